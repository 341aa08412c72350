/*
 * Shows the shopping cart screen: a goods list fed by an adapter from CartAdapterCreator, price
 * totals, a countdown ticker and an empty-cart panel. initData fetches the cart through the shared
 * CartController, but the list and totals are redrawn from that controller only when a
 * CART_REFRESH or HISTORY_REFRESH broadcast is handled, not from the callback data. Tapping the
 * account area runs a gift-card minimum check, then extends the cart time and opens checkout once
 * that succeeds. CREATE_IN_MAIN decides whether the title bar's left button shows and whether a
 * paid order closes the host activity. Network errors can be routed to a load-fail view whose
 * retry reloads the cart.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.CartConfig;
import com.synerel.sdk.cart.CartCreator;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.common.view.TimeTickerView;
import com.synerel.sdk.cart.control.CartActionConstants;
import com.synerel.sdk.cart.control.CartController;
import com.synerel.sdk.cart.model.entity.cart.CartDetail;
import com.synerel.sdk.cart.model.result.CartInfo;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.checkout.CheckoutCreator;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.dialog.SDKLoadFailView;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.order.OrderActionConstants;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.sdk.vippms.VipPMSCreator;

/**
 * 购物车主界面
 * 
 */
public class CartFragment extends BaseFragment implements VipAPICallback.NetWorkErrorHandler{
	
	// 商品列表数据适配器
	protected BaseAdapter mGoodsAdapter;
	
	/**
	 * Bound in initView to the same view id as mPriceInfo_Layout, so both fields toggle one layout
	 * and the later visibility call wins.
	 */
	protected View mCartInfo_RL;
	protected View mCartEmpty_RL;
	protected View mPriceInfo_Layout;
	protected TextView mPriceTotal_TV;
	protected TextView mPriceSaved_TV;
	
	/**
	 * Started with the controller's remaining time in refreshTimerTicker and stopped in
	 * onDestroyView.
	 */
	protected TimeTickerView mTimeTicker_TTV;
	protected TextView mSubmitLabel_TV;
	protected ListView mGoods_LV;
	protected TextView mGoHome_TV;
	
	protected View mAccount_LL;

	// 控制器
	protected CartController cartController;
	
	// 是否在帮助页mainActivity创建的
	protected boolean CREATE_IN_MAIN = true;
	
	/**
	 * 是否第一次创建Fragment
	 */
	protected boolean isFirstCreated = true;
	
	/**
	 * Arguments key for choosing the loading style; when an arguments bundle exists, its value,
	 * defaulting to true, replaces CartConfig.useBlockUIProgress.
	 */
	public static final String CART_USE_BLOCK_UI_PROGRESS = "cart_use_block_ui_progress";
	
	/**
	 * 新建Fragment
	 * 
	 * @param isInMain 是否在帮助页mainActivity创建的
	 * @return 购物车Fragment实例
	 * @deprecated 
	 * 增加对Tab模式创建的区分。
	 * 以前的版本保持兼容
	 */
	@Deprecated
	public static CartFragment newInstance(boolean isInMain) {
		// The cast throws ClassCastException if the registered creator returns something other
		// than a CartFragment; the flag is set after the instance is obtained.
		CartFragment fragment = (CartFragment) FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_CartFragment);
		fragment.CREATE_IN_MAIN = isInMain;
		return fragment;
	}
	
	/**
	 * 以单独activity方式创建购物车的Fragment
	 * @return
	 */
	public static CartFragment newInstanceForSingleActivity() {
		CartFragment fragment = (CartFragment) FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_CartFragment);
		// False shows the left title button and lets an ORDER_PAY_DONE broadcast finish the host
		// activity.
		fragment.CREATE_IN_MAIN = false;
		return fragment;
	}
	
	/**
	 * 以tab方式创建购物车的Fragment
	 * @return
	 */
	public static CartFragment newInstanceAsTab() {
		CartFragment fragment = (CartFragment) FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_CartFragment);
		// True hides the left title button and keeps the activity open after payment.
		fragment.CREATE_IN_MAIN = true;
		return fragment;
	}

	/*
	 * (non-Javadoc)
	 * @see com.synerel.sdk.customui.fragment.BaseFragment#provideLayoutResId()
	 */
	@Override
	protected int provideLayoutResId() {
		return R.layout.sdk_fragment_cart_main;
	}

	/*
	 * (non-Javadoc)
	 * @see com.synerel.sdk.customui.fragment.BaseFragment#initView()
	 */
	@Override
	protected void initView(View rootView) {
		mGoods_LV = (ListView) rootView.findViewById(R.id.cart_main_lv);
		
		mCartInfo_RL = rootView.findViewById(R.id.cart_main_info_rl);
		mCartEmpty_RL = rootView.findViewById(R.id.cart_main_empty_rl);
		
		mPriceInfo_Layout = rootView.findViewById(R.id.cart_main_info_rl);
		mPriceTotal_TV = (TextView) rootView.findViewById(R.id.cart_main_info_price_total_tv);
		mPriceSaved_TV = (TextView) rootView.findViewById(R.id.cart_main_info_price_save_tv);
		mTimeTicker_TTV = (TimeTickerView) rootView.findViewById(R.id.cart_main_info_account_ttv);
		// Looked up inside the price layout rather than the root view.
		mSubmitLabel_TV = (TextView) mPriceInfo_Layout.findViewById(R.id.cart_main_info_account_label);
		
		mAccount_LL = rootView.findViewById(R.id.cart_main_account_layout);
		mGoHome_TV = (TextView) rootView.findViewById(R.id.tv_cart_main_empty_gohome);
		
		mSubmitLabel_TV.setText(R.string.cart_goto_checkout_label);
		
		// All panels start hidden; the first refresh broadcast decides which to show.
		mCartInfo_RL.setVisibility(View.GONE);
		mCartEmpty_RL.setVisibility(View.GONE);
		mPriceInfo_Layout.setVisibility(View.GONE);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.synerel.sdk.customui.fragment.BaseFragment#initSDKTitleBar()
	 */
	@Override
	protected void initSDKTitleBar() {
		// A standalone screen needs the left button to go back; as a tab it is hidden.
		if(!CREATE_IN_MAIN){
			if (hasSDKTitleBar()) {
				getSDKTitleBar().setLeftVisibility(View.VISIBLE);
			}
			
		}else{
			if (hasSDKTitleBar()) {
				getSDKTitleBar().setLeftVisibility(View.GONE);
			}
			
		}
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.synerel.sdk.customui.fragment.BaseFragment#initListener()
	 */
	@Override
	protected void initListener() {
		mAccount_LL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				submitCheckout();
			}
		});
		
		mGoHome_TV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				CartSupport.goHome(getActivity());
			}
		});
		
		// Passes a null listener, so this class adds no reaction of its own when the countdown
		// ends.
		mTimeTicker_TTV.setTimerListener(null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.synerel.sdk.customui.fragment.BaseFragment#initData()
	 */
	@Override
	protected void initData(View rootView, Bundle savedInstanceState) {
		// The controller must be set before loadCartGoodsList and before any broadcast handler
		// reads it; the list is bound to the adapter before loading starts.
		cartController = CartCreator.getCartController();
		mGoodsAdapter = (BaseAdapter) CartAdapterCreator.getInstance().createAdapter(
				getActivity(),ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_CART_GOODS_LIST);
		mGoods_LV.setAdapter(mGoodsAdapter);
		// 加载新数据
		loadCartGoodsList();
	}

	/*
	 * (non-Javadoc)
	 * @see com.synerel.sdk.customui.fragment.BaseFragment#provideBroadcastActions()
	 */
	@Override
	protected String[] provideBroadcastActions() {
		// Each of these five actions is dispatched to its own handler in onReceiveBroadcast.
		return new String[] { 
				CartActionConstants.CART_REFRESH, 
				CartActionConstants.CART_TIMER_REFRESH,
				OrderActionConstants.ORDER_CREATE_ACTION, 
				OrderActionConstants.ORDER_PAY_DONE_ACTION, 
				CartActionConstants.HISTORY_REFRESH };
	}

	/*
	 * (non-Javadoc)
	 * @see com.synerel.sdk.customui.fragment.BaseFragment#onReceiveBroadcast(java.lang.String, android.content.Intent)
	 */
	@Override
	protected void onReceiveBroadcast(String action, Intent intent) {
		// Any other action is ignored.
		if (CartActionConstants.CART_REFRESH.equals(action)) {
			onCartRefreshed();
		} else if (CartActionConstants.CART_TIMER_REFRESH.equals(action)) {
			onCartTimerRefreshed();
		} else if (OrderActionConstants.ORDER_CREATE_ACTION.equals(action)) {
			onOrderCreated();
		} else if (OrderActionConstants.ORDER_PAY_DONE_ACTION.equals(action)) {
			onOrderPayDone();
		} else if (CartActionConstants.HISTORY_REFRESH.equals(action)) {
			onCartHistoryRefreshed();
		}
	}
	
	/**
	 * Two loading styles: the blocking progress dialog from CartSupport, or an inline loading
	 * layout that swaps with the goods list. Example: arguments holding the key as false give the
	 * inline style even if CartConfig.useBlockUIProgress is true; a bundle without the key gives
	 * the blocking style; no arguments at all fall back to the config value.
	 */
	protected void showLoadingView(Context context, boolean isShow) {
		boolean useBlockUIProgress = CartConfig.useBlockUIProgress;
		Bundle bundle = getArguments();
		if (bundle != null) {
			useBlockUIProgress = bundle.getBoolean(CART_USE_BLOCK_UI_PROGRESS, true);
		}
		if (useBlockUIProgress) {
			if (isShow) {
				CartSupport.showProgress(context);
			} else {
				CartSupport.hideProgress(context);
			}
		} else {
			// The inline style does nothing when the fragment is detached, and it searches the
			// whole activity, not this fragment's root view.
			Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			View layout = activity.findViewById(R.id.sdk_cart_loading_layout_id);
			if (layout != null) {
				if (isShow) {
					layout.setVisibility(View.VISIBLE);
				} else {
					layout.setVisibility(View.GONE);
				}
			}
			View listview = activity.findViewById(R.id.cart_main_lv);
			if (listview != null) {
				if (isShow) {
					// INVISIBLE keeps the list's space so the layout does not jump while loading.
					listview.setVisibility(View.INVISIBLE);
				} else {
					listview.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	
	/**
	 * 获取购物车商品
	 */
	protected void loadCartGoodsList() {
		// The context is captured once, and both callbacks hide the loading view with that same
		// context.
		final Context context = getActivity();
		showLoadingView(context, true);
		// This fragment is passed in as the network-error handler; onNetWorkError only defers to
		// the base callback and does not hide the loading view itself, while handleNetWorkError
		// below hides it when the load-fail view is enabled.
		cartController.requestCartProducts(context, new VipAPICallback(this) {

			@Override
			public void onSuccess(Object data) {
				// The default success hook does nothing; the visible cart is updated when the
				// CART_REFRESH broadcast is handled.
				showLoadingView(context, false);
				onLoadCartGoodsListSuccess(context, data);
			}

			@Override
			public void onNetWorkError(VipAPIStatus exception) {
				super.onNetWorkError(exception);
			}

			@Override
			public void onFailed(VipAPIStatus exception) {
				showLoadingView(context, false);
				onLoadCartGoodsListFailed(context, exception);
			}
		});
	}

	/**
	 * Hook for subclasses; empty here.
	 */
	protected void onLoadCartGoodsListSuccess(Context context, Object data) {
		
	}
	
	protected void onLoadCartGoodsListFailed(Context context, VipAPIStatus exception){
		CartSupport.showError(context, exception.getMessage());
	}
	
	/**
	 * 获取历史购物车商品
	 */
	protected void loadCartHistoryGoodsList() {
		// Uses the controller from CartCreator directly, shows no loading view, and both result
		// hooks are empty here.
		final Context context = getActivity();
		CartCreator.getCartController().getCartHistory(context,
				new VipAPICallback(this) {

					@Override
					public void onSuccess(Object data) {
						onLoadCartHistoryGoodsListSuccess(context, data);
					}

					@Override
					public void onFailed(VipAPIStatus exception) {
						onLoadCartHistoryGoodsListFailed(context, exception);
					}
		});
	}
	
	protected void onLoadCartHistoryGoodsListSuccess(Context context, Object data) {
		
	}
	
	
	protected void onLoadCartHistoryGoodsListFailed(Context context, VipAPIStatus exception) {
		
	}

	/**
	 * 去结算
	 */
	protected void submitCheckout() {
		// The gift-card check applies only when the cart has VIP-supplied goods and a PMS
		// selection exists. Example: VIP goods totalling 80 and canUse(80) returning false show
		// cart_tip_giftcard_below_min and send no extend request.
		boolean hasSuppliersFromVip = hasSuppliersFromVip();
		if(hasSuppliersFromVip){
			double vipGoodsTotal = getVipGoodsTotal();
			if(VipPMSCreator.getVipPMSController().getCurrentUsedSelectPMSInfo()!=null && !VipPMSCreator.getVipPMSController().canUse(vipGoodsTotal)){
				CartSupport.showError(getActivity(), getString(R.string.cart_tip_giftcard_below_min));
				return;
			}
		}
		
		// Checkout is opened only from the success path of this request.
		extendCartTime();
	}
	
	/**
	 * 延长有效期
	 */
	protected void extendCartTime() {
		final Context context = getActivity();
		showLoadingView(context, true);
		cartController.extendCartTime(getActivity(), new VipAPICallback(this) {

			@Override
			public void onSuccess(Object data) {
				showLoadingView(context, false);
				onExtendCartTimeSuccess(context, data);
			}

			@Override
			public void onFailed(VipAPIStatus exception) {
				showLoadingView(context, false);
				onExtendCartTimeFailed(context, exception);
			}
		});
	}
	
	protected void onExtendCartTimeSuccess(Context context, Object data) {
		// Reached only after the cart time was extended.
		CheckoutCreator.getCheckoutController().gotoCheckout(context);
	}
	
	protected void onExtendCartTimeFailed(Context context, VipAPIStatus exception) {
		CartSupport.showError(context, exception.getMessage());
	}

	/******************* 以下为广播Action处理 *******************/

	protected void onCartRefreshed() {
		// The first refresh records the page view and clears the flag; from then on each onResume
		// records it, so the first resume, which comes before any refresh, is not counted twice.
		if (isFirstCreated) {
			cpPageCart();
			isFirstCreated = false;
		}
		// 获取历史购物车
		loadCartHistoryGoodsList();
		mGoodsAdapter.notifyDataSetChanged();
		updateGoodsListToUI();
	}
	
	protected void onCartHistoryRefreshed(){
		mGoodsAdapter.notifyDataSetChanged();
		updateGoodsListToUI();
	}

	/**
	 * The empty panel is set more than once and the last check on the adapter wins. Example: the
	 * controller reports an empty cart but the adapter holds history rows, so the empty panel ends
	 * up hidden and the list shown. Because mCartInfo_RL and mPriceInfo_Layout share a view, a
	 * null cart detail hides it even when the cart is not empty.
	 */
	protected void updateGoodsListToUI() {
		if (cartController.isCartEmpty()) {
			mCartEmpty_RL.setVisibility(View.VISIBLE);
			mCartInfo_RL.setVisibility(View.GONE);
		} else {
			mCartEmpty_RL.setVisibility(View.GONE);
			mCartInfo_RL.setVisibility(View.VISIBLE);
		}

		CartDetail cartDetail = cartController.getCartDetail();
		if (cartDetail == null) {
			mPriceInfo_Layout.setVisibility(View.GONE);
			mPriceTotal_TV.setText(null);
			mPriceSaved_TV.setText(null);
		} else {
			mPriceInfo_Layout.setVisibility(View.VISIBLE);
			// Both amounts are formatted through the cart_money string resource.
			mPriceTotal_TV.setText(getString(R.string.cart_money,
					cartDetail.amounts.payTotal));
			mPriceSaved_TV.setText(getString(R.string.cart_money,
					cartDetail.savingGoodsTotal));
		}
		
		// 根据列表是否为空控制显示
		if(mGoodsAdapter.isEmpty()){
			mCartEmpty_RL.setVisibility(View.VISIBLE);
			mGoods_LV.setVisibility(View.GONE);
		}else{
			mCartEmpty_RL.setVisibility(View.GONE);
			mGoods_LV.setVisibility(View.VISIBLE);
		}
		
	}
	
	protected void onCartTimerRefreshed() {
		refreshTimerTicker();
	}

	protected void onOrderCreated() {
		if (!CREATE_IN_MAIN) {
		}
	}

	protected void onOrderPayDone() {
		// Only the standalone screen closes itself after payment.
		if (!CREATE_IN_MAIN) {
			finish();
		}
	}
	
	@Override
	public void onLeftClicked() {
		finish();
	}
	
	public void finish() {
		// Does nothing when the fragment is detached.
		if (null != getActivity()) {
			getActivity().finish();
		}
	}
	
	/**
	 * Returns 0 when the controller holds no cart info.
	 */
	protected double getVipGoodsTotal() {
		CartInfo cartInfo = cartController.getCartInfo();
		if(cartInfo!=null){
			return cartInfo.getVipGoodsTotal();
		}
		return 0;
	}
	
	protected boolean hasSuppliersFromVip(){
		CartInfo cartInfo = cartController.getCartInfo();
		if(cartInfo!=null){
			return cartInfo.hasSuppliersFromVip();
		}
		return false;
	}
	
	/**
	 * Restarts the countdown from the controller's current remaining time; called on every resume
	 * and on each timer broadcast.
	 */
	protected void refreshTimerTicker() {
		if (mTimeTicker_TTV != null) {
			mTimeTicker_TTV.startInTimeMillis(cartController.getRemainingTime());
		}
	}
	
	protected void stopTimerTicker() {
		if (mTimeTicker_TTV != null) {
			mTimeTicker_TTV.stop();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The ticker is stopped in onDestroyView, so each resume restarts it from the current
		// remaining time.
		refreshTimerTicker();
		if (!isFirstCreated) {
			cpPageCart();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		stopTimerTicker();
	}

	/**
	 * Records a cart page-view event whose name is CpConfig.page_prefix plus "cart", with the cart
	 * id as a property; "-99" is sent when the id is null or empty.
	 */
	protected void cpPageCart() {
		final String cart_id_head = "cart_id";
		String cart_id = cartController.getCartId();
		if (TextUtils.isEmpty(cart_id)) {
			cart_id = "-99";
		}
		CpPage cpPage = new CpPage(CpConfig.page_prefix+"cart");
		CpPage.property(cpPage,CpEvent.JsonKeyValuePairToString(cart_id_head,
				cart_id));
		CpPage.enter(cpPage);
	}
	
	@Override
	public boolean handleNetWorkError() {
		// Returns true only when the load-fail view is enabled, the fragment is attached and the
		// fail view is found; in every other case it returns false.
		boolean handlerOK = false;
		if (CartConfig.useLoadFailView) {
			showLoadingView(getActivity(), false);
			Activity activity = getActivity();
			if (activity != null) {
				final SDKLoadFailView failView = (SDKLoadFailView) activity
						.findViewById(R.id.sdk_load_fail_layout_id);
				if (failView != null) {
					failView.setVisibility(View.VISIBLE);
					failView.showNetworkError();
					failView.setCallback(new SDKLoadFailView.LoadFailCallback() {

						@Override
						public void onRefresh() {
							// Retry hides the fail view and reloads the cart, which shows the
							// loading view again.
							failView.setVisibility(View.GONE);
							refresh();
						}

						@Override
						public void onClickTellUs() {

						}
					});
					handlerOK = true;
				}
			}
		}
		return handlerOK;
	}
	
	/**
	 * Subclasses can override this to change what the retry reloads.
	 */
	protected void refresh() {
		loadCartGoodsList();
	}

}
