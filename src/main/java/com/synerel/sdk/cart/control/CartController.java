/*
 * Front for cart operations, built on the CartManager from CartCreator. Each cart request builds
 * its param from session credentials and CartSupport values. When the cached cart qualifies, the
 * param also carries the selected PMS coupon. The request goes through CartManager with a wrapper
 * callback that routes to an overridable protected success or failure hook. The success hooks for
 * listing, adding, updating and deleting run doOnCartRefreshed, restart the countdown, call the
 * caller's callback, then broadcast CART_REFRESH. The countdown is delegated to a lazily created
 * CartTimer. The constructor's receiver clears or reloads the cart on expiry, PMS change, order
 * creation and logout.
 */
package com.synerel.sdk.cart.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.api.DummyVipAPICallback;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.cart.CartConfig;
import com.synerel.sdk.cart.CartCreator;
import com.synerel.sdk.cart.model.entity.cart.CartDetail;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.cart.model.entity.cart.SupplierInfo;
import com.synerel.sdk.cart.model.request.AddToCartParam;
import com.synerel.sdk.cart.model.request.DeleteProductParam;
import com.synerel.sdk.cart.model.request.ExtendCartTimeParam;
import com.synerel.sdk.cart.model.request.GetAddToCartCaptchaParam;
import com.synerel.sdk.cart.model.request.GetCartHistoryParam;
import com.synerel.sdk.cart.model.request.GetCartParam;
import com.synerel.sdk.cart.model.request.ModifyCartParam;
import com.synerel.sdk.cart.model.request.PostDelCartHistoryParam;
import com.synerel.sdk.cart.model.result.CartInfo;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.order.OrderActionConstants;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.SessionActionConstants;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.vippms.VipPMS;
import com.synerel.sdk.vippms.VipPMSActionConstants;
import com.synerel.sdk.vippms.control.callback.SelectPMSInfo;

import java.util.List;

/**
 * 购物车CURD操作，倒计时控制
 * 
 */
public class CartController {
	/**
	 * Created on first use by getCartTimer; don't read this field directly.
	 */
	protected CartTimer mCartTimer;

	// 默认在倒计时结束前5分钟提示
	protected long mNotificationTime = 5 * 60 * 1000;

	public CartController() {
		// Registers for four actions. onReceive matches only the first three by name, and
		// everything else falls to its logout branch.
		LocalBroadcasts.registerLocalReceiver(mBroadcastReceiver, CartActionConstants.CART_TIMER_FINISH,
				VipPMSActionConstants.PMS_USE_STATE_CHANGED, OrderActionConstants.ORDER_CREATE_ACTION,
				SessionActionConstants.SESSION_LOGOUT);
	}

	private CartManager getCartManager() {
		return CartCreator.getCartManager();
	}

	/**
	 * Zero or negative values are ignored and the current value is kept, so setNotificationTime(0)
	 * leaves 300000.
	 */
	public void setNotificationTime(long mNotificationTime) {
		if (mNotificationTime > 0) {
			this.mNotificationTime = mNotificationTime;
		}
	}

	/**
	 * Opens the cart screen only if a user is logged in once the login flow calls back; if login
	 * does not complete, nothing is opened.
	 */
	public void enterCart(final Context context) {
		Session.startNormalLogin(context, new SessionCallback() {
			@Override
			public void callback(UserEntity userEntity) {
				if (Session.isLogin()) {
					CartCreator.getCartFlow().enterCart(context);
				}
			}
		});
	}

	/**
	 * 是否为空的购物车
	 * 
	 * @return <code>true</code> if shopping cart is empty,
	 *         <code>false</code> otherwise
	 */
	public boolean isCartEmpty() {
		return getCartManager().isCartEmpty();
	}

	/**
	 * 获取购物车信息
	 * 
	 * @return
	 */
	public CartInfo getCartInfo() {
		return getCartManager().getCartInfo();
	}

	/**
	 * 获取购物车信息
	 * 
	 * @return
	 */
	public CartDetail getCartDetail() {
		return getCartManager().getCartDetail();
	}

	/**
	 * 获取购物车id
	 */
	public String getCartId() {
		return getCartManager().getCartId();
	}

	/**
	 * 获取购物车id
	 */
	public String getUserCartId() {
		return getCartManager().getUserCartId();
	}

	/**
	 * 获取供应商列表
	 * 
	 * @return
	 */
	public List<SupplierInfo> getSuppliers() {
		return getCartManager().getSuppliers();
	}

	/**
	 * 获取倒计时剩余时间
	 * 
	 * @return
	 */
	public long getRemainingTime() {
		// AlarmCartTimer adds this to SystemClock.elapsedRealtime(), so it is treated as
		// milliseconds.
		return getCartManager().getRemainingTime();
	}

	/**
	 * 请求购物车列表
	 * 
	 * @param context
	 * @param callback
	 */
	public void requestCartProducts(final Context context, final VipAPICallback callback) {
		final GetCartParam param = new GetCartParam();
		
		CartInfo info = getCartInfo();
		// Coupon fields are filled only when a cart has already been loaded and VipPMS.canUse
		// accepts its goods total. The check uses the cart cached from the previous request, not
		// the one being fetched.
		if (info != null && VipPMS.canUse(info.getVipGoodsTotal())) {
			SelectPMSInfo pmsInfo = VipPMS.getCurrentUsedSelectPMSInfo();
			param.couponType = pmsInfo.couponType;
			param.favourableId = pmsInfo.favourableId;
			param.brandCoupon = pmsInfo.brandCoupon;
		}
		
		// Session.getUserEntity() is dereferenced directly here and in every other request
		// builder, so callers need a logged-in session.
		param.userToken = Session.getUserEntity().getUserToken();
		param.userSecret = Session.getUserEntity().getUserSecret();
		param.warehouse =  CartSupport.getWarehouse(context);
		param.vipChannel = CartSupport.getVipChannel();
		param.source = CartSupport.getSource();
		// This wrapper is built with the caller's network handler, so callback must not be null.
		getCartManager().requestCartProducts(param, new VipAPICallback(callback.getNetworkHandler()) {
			@Override
			public void onSuccess(Object model) {
				onRequestCartProductSuccess(context, param, callback, model);
			}

			@Override
			public void onFailed(VipAPIStatus apiStatus) {
				onRequestCartProductFailed(context, param, callback, apiStatus);
			}
		});
	}

	/**
	 * 请求购物车列表接口的回调返回值处理
	 * 
	 * @param context
	 * @param param
	 * @param callback
	 * @param model
	 *            是{@link com.synerel.sdk.cart.model.result.CartInfo}的实例
	 */
	protected void onRequestCartProductSuccess(final Context context, GetCartParam param,
			VipAPICallback callback, Object model) {
		// Order matters. A PMS that no longer fits the refreshed cart is dropped first. Then the
		// timer is rescheduled and CART_TIMER_REFRESH is sent. The caller runs only after that,
		// and CART_REFRESH comes last.
		doOnCartRefreshed(context);

		// 更新购物车剩余时间
		updateRemainingTimeOnCartChanged(context);

		callback.onSuccess(model);

		// 请求产品列表成功，发送广播
		LocalBroadcasts.sendLocalBroadcast(CartActionConstants.CART_REFRESH);
	}

	/**
	 * 请求购物车列接口失败的回调返回值处理
	 * 
	 * @param context
	 * @param param
	 * @param callback
	 * @param apiStatus
	 */
	protected void onRequestCartProductFailed(final Context context, GetCartParam param,
			VipAPICallback callback, VipAPIStatus apiStatus) {
		callback.onFailed(apiStatus);
	}

	/**
	 * 加入购物车（无验证码）
	 * 
	 * @param context
	 * @param skuId
	 * @param qty
	 * @param callback
	 *            参考 {@link com.synerel.sdk.cart.model.result.CartInfo}
	 */
	public void addToCart(final Context context, String skuId, String qty, VipAPICallback callback) {
		// Passes a null captcha and uuid, so a captcha demand from the server can route into the
		// captcha flow in checkAddToCartCaptchaIfNeeded.
		addToCart(context, skuId, qty, null, null, callback);
	}

	/**
	 * 加入购物车
	 * 
	 * @param context
	 * @param skuId
	 * @param qty
	 * @param captcha
	 * @param uuid
	 * @param callback
	 *            参考 {@link com.synerel.sdk.cart.model.result.CartInfo}
	 */
	public void addToCart(final Context context, String skuId, String qty, String captcha, String uuid,
			VipAPICallback callback) {
		final AddToCartParam param = new AddToCartParam();
		
		CartInfo info = getCartInfo();
		if (info != null && VipPMS.canUse(info.getVipGoodsTotal())) {
			SelectPMSInfo pmsInfo = VipPMS.getCurrentUsedSelectPMSInfo();
			param.couponType = pmsInfo.couponType;
			param.favourableId = pmsInfo.favourableId;
			param.brandCoupon = pmsInfo.brandCoupon;
		}
		
		param.userToken = Session.getUserEntity().getUserToken();
		param.userSecret = Session.getUserEntity().getUserSecret();
		param.warehouse = CartSupport.getWarehouse(context);
		param.vipChannel = CartSupport.getVipChannel();
		param.sizeId = skuId;
		param.sizeNum = qty;
		param.captcha = captcha;
		param.uuid = uuid;
		param.source = CartSupport.getSource();

		// Both outcomes go to the protected hooks, so subclasses can change the post-add handling
		// without touching request building.
		getCartManager().addToCart(param, new VipAPICallback() {
			@Override
			public void onSuccess(Object model) {
				onAddToCardSuccess(context, param, callback, model);
			}

			@Override
			public void onFailed(VipAPIStatus apiStatus) {
				onAddToCardFailed(context, param, callback, apiStatus);
			}
		});
	}

	protected void onAddToCardSuccess(Context context, AddToCartParam param, VipAPICallback callback,
			Object model) {
		doOnCartRefreshed(context);

		// 更新购物车剩余时间
		updateRemainingTimeOnCartChanged(context);

		callback.onSuccess(model);

		// 添加成功，发送广播
		LocalBroadcasts.sendLocalBroadcast(CartActionConstants.CART_REFRESH);
	}

	protected void onAddToCardFailed(Context context, AddToCartParam param, VipAPICallback callback,
			VipAPIStatus apiStatus) {
		// When the captcha flow takes over, the caller's callback is answered later by that flow,
		// not here; otherwise the failure passes straight through.
		if (!checkAddToCartCaptchaIfNeeded(context, param, callback, apiStatus)) {
			callback.onFailed(apiStatus);
		}
	}

	/**
	 * 
	 * @param context
	 * @param param
	 * @param callback
	 * @param apiStatus
	 * @return
	 */
	protected boolean checkAddToCartCaptchaIfNeeded(final Context context, AddToCartParam param,
			final VipAPICallback callback, final VipAPIStatus apiStatus) {
		// 显示输入框
		if (CartConfig.useAddToCartCaptcha && !param.hasCaptcha() && apiStatus.getCode() == CartManager.CODE_CART_CAPTCHA) {
			// The captcha screen starts only if the captcha feature is on, this attempt carried no
			// captcha, and the server answered with CartManager.CODE_CART_CAPTCHA. The item and
			// quantity travel as sizeId and sizeNum extras.
			CartCreator.getCartFlow().confirmAddToCart(context,
					new Intent().putExtra("sizeId", param.sizeId).putExtra("sizeNum", param.sizeNum),
					new ConfirmAddToCardCallback() {
						@Override
						public void onAddToCartSuccess(Object model) {
							// The caller is told directly here, without the PMS check, timer
							// restart and CART_REFRESH broadcast that onAddToCardSuccess performs.
							callback.onSuccess(model);
						}

						@Override
						public void onCanceled(VipAPIStatus apiStatus1) {
							// A cancel without its own status reports the original
							// captcha-required status; otherwise the newer status wins.
							if (apiStatus1 == null) {
								callback.onFailed(apiStatus);
							} else {
								callback.onFailed(apiStatus1);
							}
						}
					});

			// Returning true tells onAddToCardFailed that the captcha flow now owns the callback.
			return true;
		}
		return false;
	}

	/**
	 * 请求验证码
	 * 
	 * @param context
	 * @param callback
	 */
	public void requestCaptcha(final Context context, VipAPICallback callback) {
		// Sends only the credentials and hands the caller's callback straight to CartManager, with
		// no hook or broadcast.
		GetAddToCartCaptchaParam param = new GetAddToCartCaptchaParam();
		param.userToken = Session.getUserEntity().getUserToken();
		param.userSecret = Session.getUserEntity().getUserSecret();
		getCartManager().requestCaptcha(param, callback);
	}

	/**
	 * 更新商品数量
	 * 
	 * @param sizeId
	 * @param qty
	 * @param callback
	 *            参考 {@link com.synerel.sdk.cart.model.result.CartInfo}
	 */
	public void updateProductNumber(final Context context, String sizeId, String qty,
			VipAPICallback callback) {
		final ModifyCartParam param = new ModifyCartParam();
		
		CartInfo info = getCartInfo();
		if (info != null && VipPMS.canUse(info.getVipGoodsTotal())) {
			SelectPMSInfo pmsInfo = VipPMS.getCurrentUsedSelectPMSInfo();
			param.couponType = pmsInfo.couponType;
			param.favourableId = pmsInfo.favourableId;
			param.brandCoupon = pmsInfo.brandCoupon;
		}
		
		param.userToken = Session.getUserEntity().getUserToken();
		param.userSecret = Session.getUserEntity().getUserSecret();
		param.warehouse = CartSupport.getWarehouse(context);
		param.vipChannel = CartSupport.getVipChannel();
		param.sizeNum = qty;
		param.sizeId = sizeId;
		param.source = CartSupport.getSource();

		// Same hook pattern as addToCart, but a failure goes straight back with no captcha
		// handling.
		getCartManager().updateProductNumber(param, new VipAPICallback() {
			@Override
			public void onSuccess(Object model) {
				onUpdateProductNumberSuccess(context, param, callback, model);
			}

			@Override
			public void onFailed(VipAPIStatus apiStatus) {
				onUpdateProductNumberFailed(context, param, callback, apiStatus);
			}
		});
	}

	/**
	 * 
	 * @param context
	 * @param param
	 * @param callback
	 * @param model
	 */
	protected void onUpdateProductNumberSuccess(Context context, ModifyCartParam param,
			VipAPICallback callback, Object model) {
		doOnCartRefreshed(context);

		// 更新购物车剩余时间
		updateRemainingTimeOnCartChanged(context);

		callback.onSuccess(model);

		// 更新成功，发送广播
		LocalBroadcasts.sendLocalBroadcast(CartActionConstants.CART_REFRESH);
	}

	/**
	 * 
	 * @param context
	 * @param param
	 * @param callback
	 * @param apiStatus
	 */
	protected void onUpdateProductNumberFailed(Context context, ModifyCartParam param,
			VipAPICallback callback, VipAPIStatus apiStatus) {
		callback.onFailed(apiStatus);
	}

	/**
	 * 删除商品
	 * 
	 * @param sizeId
	 * @param callback
	 *            参考 {@link com.synerel.sdk.cart.model.result.CartInfo}
	 */
	public void deleteProduct(final Context context, String sizeId, VipAPICallback callback) {
		final DeleteProductParam param = new DeleteProductParam();
		
		CartInfo info = getCartInfo();
		if (info != null && VipPMS.canUse(info.getVipGoodsTotal())) {
			SelectPMSInfo pmsInfo = VipPMS.getCurrentUsedSelectPMSInfo();
			param.couponType = pmsInfo.couponType;
			param.favourableId = pmsInfo.favourableId;
			param.brandCoupon = pmsInfo.brandCoupon;
		}
		
		param.userToken = Session.getUserEntity().getUserToken();
		param.userSecret = Session.getUserEntity().getUserSecret();
		param.sizeId = sizeId;
		param.warehouse = CartSupport.getWarehouse(context);
		param.vipChannel = CartSupport.getVipChannel();
		param.source = CartSupport.getSource();

		// A successful delete runs the same refresh, timer and broadcast steps as add and update.
		getCartManager().deleteProduct(param, new VipAPICallback() {
			@Override
			public void onSuccess(Object model) {
				onDeleteProductSuccess(context, param, callback, model);
			}

			@Override
			public void onFailed(VipAPIStatus apiStatus) {
				onDeleteProductFailed(context, param, callback, apiStatus);
			}
		});
	}

	protected void onDeleteProductSuccess(Context context, DeleteProductParam param, VipAPICallback callback,
			Object model) {
		doOnCartRefreshed(context);

		// 更新购物车剩余时间
		updateRemainingTimeOnCartChanged(context);

		callback.onSuccess(model);

		// 删除成功，发送广播
		LocalBroadcasts.sendLocalBroadcast(CartActionConstants.CART_REFRESH);
	}

	/**
	 * 
	 * @param context
	 * @param param
	 * @param callback
	 * @param apiStatus
	 */
	protected void onDeleteProductFailed(Context context, DeleteProductParam param, VipAPICallback callback,
			VipAPIStatus apiStatus) {
		callback.onFailed(apiStatus);
	}

	/**
	 * 当购物车刷新时更新计时时间
	 * 
	 * @param context
	 */
	protected void updateRemainingTimeOnCartChanged(Context context) {
		// 更新购物车剩余时间
		LocalBroadcasts.sendLocalBroadcast(CartActionConstants.CART_TIMER_REFRESH);
		// The timer broadcast goes out before rescheduling. startTickTimer then cancels the old
		// alarms and schedules from the current getRemainingTime, setting nothing if the cart is
		// empty or the time is zero or less.
		startTickTimer(context);
	}

	/**
	 * 购物车刷新后处理
	 * 
	 * @param context
	 */
	protected void doOnCartRefreshed(Context context) {
		// 如果正在使用pms，而购物车为空或不适用当前pms，则静默取消使用
		CartInfo cartInfo = getCartInfo();
		// For example, if a coupon is selected and the cart is now gone or its goods total no
		// longer passes VipPMS.canUse, the coupon is dropped without prompting.
		if (VipPMS.getCurrentUsedSelectPMSInfo() != null
				&& (cartInfo == null || !VipPMS.canUse(cartInfo.getVipGoodsTotal()))) {
			VipPMS.cancelUseQuietly(context);
		}
	}

	/**
	 * 延时购物车有效时间
	 * 
	 * @param callback
	 */
	public void extendCartTime(final Context context, VipAPICallback callback) {
		// Unlike the other cart requests, this one carries no coupon fields and no vipChannel.
		final ExtendCartTimeParam param = new ExtendCartTimeParam();
		param.userToken = Session.getUserEntity().getUserToken();
		param.userSecret = Session.getUserEntity().getUserSecret();
		param.warehouse = CartSupport.getWarehouse(context);
		param.source = CartSupport.getSource();
		
		getCartManager().extendCartTime(param, new VipAPICallback() {
			@Override
			public void onSuccess(Object model) {
				onExtendCartTimeSuccess(context, param, callback, model);
			}

			@Override
			public void onFailed(VipAPIStatus apiStatus) {
				onExtendCartTimeFailed(context, param, callback, apiStatus);
			}
		});
	}

	/**
	 * 
	 * @param context
	 * @param param
	 * @param callback
	 * @param model
	 */
	protected void onExtendCartTimeSuccess(Context context, ExtendCartTimeParam param,
			VipAPICallback callback, Object model) {
		// Here the caller is notified before the timer is rescheduled. No PMS check and no
		// CART_REFRESH broadcast follow an extension.
		callback.onSuccess(model);
		updateRemainingTimeOnCartChanged(context);
	}

	/**
	 * 
	 * @param context
	 * @param param
	 * @param callback
	 * @param apiStatus
	 */
	protected void onExtendCartTimeFailed(Context context, ExtendCartTimeParam param,
			VipAPICallback callback, VipAPIStatus apiStatus) {
		callback.onFailed(apiStatus);
	}
	
	/**
	 * 获取历史购物车信息集合
	 */
	public List<SizeInfo> getHistorySizeInfoList() {
		return getCartManager().getHistorySizeInfoList();
	}
	
	/**
	 * 请求历史购物车列表
	 * 
	 * @param context
	 * @param callback
	 */
	public void getCartHistory(final Context context, VipAPICallback callback) {
		final GetCartHistoryParam param = new GetCartHistoryParam();
		param.userSecret = Session.getUserEntity().getUserSecret();
		param.userToken = Session.getUserEntity().getUserToken();
		param.warehouse = CartSupport.getWarehouse(context);
		
		// History requests leave the timer and PMS state untouched; their success hooks broadcast
		// HISTORY_REFRESH instead of CART_REFRESH.
		getCartManager().getCartHistory(param, new VipAPICallback() {
			@Override
			public void onSuccess(Object model) {
				super.onSuccess(model);
				onGetCartHistorySuccess(context, param, callback, model);
			}

			@Override
			public void onFailed(VipAPIStatus apiStatus) {
				super.onFailed(apiStatus);
				onGetCartHistoryFailed(context, param, callback, apiStatus);
			}
		});
	}

	/**
	 * 请求历史购物车接口的回调返回值处理
	 * 
	 * @param context
	 * @param param
	 * @param callback
	 * @param model
	 */
	protected void onGetCartHistorySuccess(Context context, GetCartHistoryParam param,
			VipAPICallback callback, Object model) {
		callback.onSuccess(model);

		// 请求历史购物车成功，发送广播
		LocalBroadcasts.sendLocalBroadcast(CartActionConstants.HISTORY_REFRESH);
	}

	/**
	 * 请求历史购物车接口失败的回调返回值处理
	 * 
	 * @param context
	 * @param param
	 * @param callback
	 * @param apiStatus
	 */
	protected void onGetCartHistoryFailed(Context context, GetCartHistoryParam param,
			VipAPICallback callback, VipAPIStatus apiStatus) {
		callback.onFailed(apiStatus);
	}
	
	/**
	 * 删除历史购物车商品
	 * 
	 * @param sizeId
	 * @param callback
	 */
	public void deleteCartHistory(final Context context, String sizeId, VipAPICallback callback) {
		final PostDelCartHistoryParam param = new PostDelCartHistoryParam();
		param.userSecret = Session.getUserEntity().getUserSecret();
		param.userToken = Session.getUserEntity().getUserToken();
		param.warehouse = CartSupport.getWarehouse(context);
		param.sizeId = sizeId;
		
		// Like getCartHistory, this affects only the history list and its HISTORY_REFRESH
		// listeners.
		getCartManager().deleteCartHistory(param, new VipAPICallback() {
			@Override
			public void onSuccess(Object model) {
				super.onSuccess(model);
				onDeleteCartHistorySuccess(context, param, callback, model);
			}

			@Override
			public void onFailed(VipAPIStatus apiStatus) {
				super.onFailed(apiStatus);
				onDeleteCartHistoryFailed(context, param, callback, apiStatus);
			}
		});
	}

	/**
	 * 
	 * @param context
	 * @param param
	 * @param callback
	 * @param model
	 */
	protected void onDeleteCartHistorySuccess(Context context, PostDelCartHistoryParam param,
			VipAPICallback callback, Object model) {
		callback.onSuccess(model);

		// 删除成功，发送广播
		LocalBroadcasts.sendLocalBroadcast(CartActionConstants.HISTORY_REFRESH);
	}

	/**
	 * 
	 * @param context
	 * @param param
	 * @param callback
	 * @param apiStatus
	 */
	protected void onDeleteCartHistoryFailed(Context context, PostDelCartHistoryParam param,
			VipAPICallback callback, VipAPIStatus apiStatus) {
		callback.onFailed(apiStatus);
	}
	

	/**
	 * 获得计时器对象
	 * 
	 * @return
	 */
	protected synchronized CartTimer getCartTimer() {
		// Synchronized so concurrent first callers share one timer. Every start and stop goes
		// through this method.
		if (mCartTimer == null) {
			mCartTimer = CartTimer.createInstance(this);
		}
		return mCartTimer;
	}

	/**
	 * 启动倒计时
	 */
	protected void startTickTimer(Context context) {
		getCartTimer().startTickTimer(context);
	}

	/**
	 * 停止倒计时
	 */
	protected void stopCountDownTimer() {
		getCartTimer().stopCountDownTimer();
	}

	/**
	 * 清空购物车
	 */
	public void clearCart() {
		// Cancels the alarms first so a pending finish alarm cannot fire for a cart that has
		// already been cleared.
		stopCountDownTimer();
		getCartManager().clearCart();

		// Uses the application context because clearCart can be called from the receiver without a
		// caller context.
		doOnCartRefreshed(BaseApplication.getAppContext());

		// 发送购物车清空的广播
		LocalBroadcasts.sendLocalBroadcast(CartActionConstants.CART_REFRESH);
	}

	/**
	 * 为购物车接收相关广播事件
	 */
	protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		// Background refreshes pass DummyVipAPICallback.INSTANCE, so their results reach the UI
		// only through the CART_REFRESH broadcast. On expiry the cart is cleared first and then
		// reloaded so the screen reflects the server's state. The final else covers
		// SESSION_LOGOUT, the only registered action left.
		@Override
		public void onReceive(Context context, Intent intent) {
			// pms使用状态改变，刷新购物车
			if (VipPMSActionConstants.PMS_USE_STATE_CHANGED.equals(intent.getAction())) {
				requestCartProducts(context, DummyVipAPICallback.INSTANCE);
			}
			// 购物车过期
			else if (CartActionConstants.CART_TIMER_FINISH.equals(intent.getAction())) {
				// 清空购物车
				clearCart();
				// 刷新购物车
				requestCartProducts(context, DummyVipAPICallback.INSTANCE);
			}
			// 订单生成。 清空购物车
			else if (OrderActionConstants.ORDER_CREATE_ACTION.equals(intent.getAction())) {
				clearCart();
			}
			// 退出登录
			else {
				clearCart();
			}
		}
	};
}
