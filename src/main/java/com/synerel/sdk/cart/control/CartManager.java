/*
 * Holds the client-side cart state and wraps the cart network calls so that a response can update
 * that state before the caller's callback runs. Most public request methods send a GET or POST
 * through AQueryCallbackUtil, then route success and failure to protected on…Success/on…Failed
 * hooks that subclasses can override. Fetch, quantity update and delete share
 * commonCartReloadSuccess/Failed, which store the returned CartInfo, recompute the cart ids and
 * reset the countdown base, while add-to-cart triggers a fresh fetch instead. The countdown is
 * kept as a remaining time plus the elapsed-realtime moment it was read, so getRemainingTime can
 * derive the live value without ticking. A separate recent-items list is filled by getCartHistory
 * and pruned by deleteCartHistory.
 */
package com.synerel.sdk.cart.control;

import android.os.SystemClock;
import android.text.TextUtils;

import com.synerel.sdk.api.APIConfig;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.base.utils.ObjectUtils;
import com.synerel.sdk.cart.model.entity.cart.CartDetail;
import com.synerel.sdk.cart.model.entity.cart.GoodsGroup;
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
import com.synerel.sdk.cart.model.result.AddToCartResult;
import com.synerel.sdk.cart.model.result.CartInfo;
import com.synerel.sdk.cart.model.result.DeleteProductResult;
import com.synerel.sdk.cart.model.result.ExtendCartTimeResult;
import com.synerel.sdk.cart.model.result.GetAddToCartCaptchaResult;
import com.synerel.sdk.cart.model.result.GetCartHistoryResult;
import com.synerel.sdk.cart.model.result.GetCartResult;
import com.synerel.sdk.cart.model.result.ModifyCartResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车数据层， 单一职责
 */
public class CartManager {

	/**
	 * Server status code that commonCartReloadFailed treats as an empty cart, turning it into a
	 * success with null data instead of a failure.
	 */
	protected static int CODE_EMPTY_CARD = 11008;
	protected static int CODE_CART_CAPTCHA = 11030; 
	
	/**
	 * Starts true and is set false only when a reload returns a non-null CartInfo; clearCart and
	 * the empty-cart path set it back to true.
	 */
	protected boolean mIsCardEmpty = true;
	/**
	 * Filled by getCartIdInner from the size entries; see that method for which entry wins.
	 */
	protected String mCartId;
	protected CartInfo mCartInfo;
	
	/**
	 * 购买时间-倒计剩余时间，以毫秒为单位。记录该时间的获取时间，用于计算后续实时剩余时间
	 */
	protected long mRemainingTime;
	/**
	 * 剩余时间获取时的时间。
	 */
	protected long mRemainingTimeUpdateTimeMillis;
	/**
	 * 延期购物车时的默认时间。
	 */
	protected long mDefaultExpireTime = 20 * 60 *1000; 
	/**
	 * 接口返回的最近购买商品。
	 */
	protected List<SizeInfo> mHistorySizeInfoList = new ArrayList<SizeInfo>(10); 
	/**
	 * 购物车中第一个有效商品的ID。
	 * @see #mCartId
	 */
	protected String mUserCartId;
	
	/**
	 * Takes seconds and stores milliseconds, so 600 becomes 600,000. Zero or negative input is
	 * ignored, and the previous default (1,200,000 ms unless changed) stays.
	 */
	public void setDefaultExpireTime(long expireTimeInSecond) {
		if (expireTimeInSecond > 0) {
			mDefaultExpireTime = 1000 * expireTimeInSecond;
		}
	}
	
	public boolean isCartEmpty() {
		return mIsCardEmpty;
	}
	
	public String getCartId() {
		return mCartId;
	}
	
	public String getUserCartId() {
		return mUserCartId;
	}
	
	/**
	 * Walks suppliers, then their brand groups, then their sizes, skipping nulls and empty lists.
	 * The first size in a supplier with both id and cartId set is taken, and the labelled continue
	 * jumps to the next supplier. Later suppliers therefore overwrite earlier ones, and the stored
	 * pair comes from the last supplier that has such a size. Both fields are reset to null first,
	 * so a cart with no qualifying size leaves them null.
	 */
	protected void getCartIdInner() {
		mCartId = null;
		mUserCartId = null;
		List<SupplierInfo> supplierInfos = this.getSuppliers();
		if (supplierInfos == null || supplierInfos.isEmpty()) {
			return ;
		}
		
		List<GoodsGroup> goodsGroupList; 
		List<SizeInfo> sizeInfoList;
		
		nextSupplier : for (SupplierInfo supplierInfo : supplierInfos) {
			if (supplierInfo != null) {
				goodsGroupList = supplierInfo.getBrandList();		
				if (goodsGroupList == null || goodsGroupList.isEmpty()) {
					continue;
				}
				for (GoodsGroup goodsGroup : goodsGroupList) {
					if (goodsGroup != null) {
						sizeInfoList = goodsGroup.getSizeList();
						if (sizeInfoList == null || sizeInfoList.isEmpty()) {
							continue;
						}
						for (SizeInfo sizeInfo : sizeInfoList) {
							if (sizeInfo != null && !TextUtils.isEmpty(sizeInfo.id) && !TextUtils.isEmpty(sizeInfo.cartId)) {
								mUserCartId = sizeInfo.id;
								mCartId = sizeInfo.cartId;
								continue nextSupplier;
							} 
						}
					}
				}
			}
		}
		
	}
	
	
	public CartInfo getCartInfo(){
		return mCartInfo;
	}
	
	/**
	 * Both this and getSuppliers return null while no cart is loaded.
	 */
	public CartDetail getCartDetail() {
		return mCartInfo == null ? null : mCartInfo.cartInfo;
	}
	
	public List<SupplierInfo> getSuppliers() {
		return mCartInfo == null ? null : mCartInfo.supplierList;
	}
	
	/**
	 * 获取时间购物车生命时间，以毫秒为单位。 
	 */
	public long getRemainingTime() {
		// Live value: the stored remaining time minus the elapsed realtime since it was recorded.
		// For example, 1,200,000 ms stored with 300,000 ms passed gives 900,000. Once more time
		// has passed than was stored, the result clamps to 0. After clearCart both fields are 0,
		// so this also returns 0.
		long duration = SystemClock.elapsedRealtime() - mRemainingTimeUpdateTimeMillis;
		return Math.max(0, mRemainingTime - duration);
	}
	
	/**
	 * 通过请求获取的剩余时间.
	 * @return - 毫秒为单位的剩余时间. 
	 */
	protected long getRemainingTimeInner() {
		CartDetail cartDetail = getCartDetail();
		// The server value is in seconds, so "1200" becomes 1,200,000 ms; with no cart detail the
		// result is 0.
		return cartDetail != null ? NumberUtils.getLong(cartDetail.remainingTime) * 1000 : 0;
	}
	
	/**
	 * 剩余时间获取时的时间
	 */
	public long getRemainingTimeUpdateTimeMillis() {
		return mRemainingTimeUpdateTimeMillis;
	}
	
	/**
	 * 刷新购物车； 刷新型请求。
	 * @param param
	 * @param callback
	 */
	public void requestCartProducts(final GetCartParam param, final VipAPICallback callback) {
		// callback is read immediately for its network handler, so it must not be null. The
		// wrapper lets the hooks update state before the caller is told.
		AQueryCallbackUtil.get(APIConfig.CART_GET_PRODUCTS, param, GetCartResult.class, new VipAPICallback(callback.getNetworkHandler()) {
			@Override
			public void onSuccess(Object result) {
				onRequestCartProductSuccess(param, callback, result);
			}
			
			@Override
			public void onFailed(VipAPIStatus status) {
				onRequestCartProductFailed(param, callback, status);
			}
		});
	}

	
	protected void onRequestCartProductSuccess(GetCartParam param, VipAPICallback callback, Object result) {
		commonCartReloadSuccess(callback, result);
	}
	
	protected void onRequestCartProductFailed(GetCartParam param, VipAPICallback callback, VipAPIStatus status) { 
        commonCartReloadFailed(callback, status);
	}
	
	/**
     * 
     * <p/>
     * 更新购物车状态，如果更新成功，一定会刷新购物车。
     */
	protected void commonCartReloadSuccess(VipAPICallback callback, Object result) {
		this.mCartInfo = (CartInfo) result;
		// 购物车空提示
		this.mIsCardEmpty = false;
		// Any non-null result counts as a non-empty cart, even one whose supplier list is empty.
		if (this.mCartInfo == null) {
			this.mIsCardEmpty = true;
		}
        // Ids and the timer base are recomputed before callback.onSuccess, so listeners that read
        // this manager see the new cart.
        getCartIdInner();
        updateRemainingTimeOnCartChanged();
		callback.onSuccess(result);
	}
	
	/**
	 * <p/>
	 * 更新购物车数量/删除商品失败时，应该调用该方法。<br/>
	 * 如果返回值是11008，表示购物车已经空，此时应该调用成功回调，回调参数为null。否则的话才是真正的失败。 
	 */
	protected void commonCartReloadFailed(VipAPICallback callback, VipAPIStatus status) {
		// 空购物车情况特殊处理
		if (status.getCode() == CODE_EMPTY_CARD) {
			// An empty cart arrives as this error status. State is reset as if cleared, and the
			// caller gets onSuccess with null, so it never sees this code as a failure.
			this.mCartInfo = null;
			this.mIsCardEmpty = true;
		    this.mCartId = null;
	        // With mCartInfo null, getRemainingTimeInner returns 0, so the countdown drops to 0.
	        updateRemainingTimeOnCartChanged();
			callback.onSuccess(this.mCartInfo);
		} else {
			callback.onFailed(status);
		}
	}
	
	protected void updateRemainingTimeOnCartChanged() {
		// Stores the server's remaining time and the moment it was read together; getRemainingTime
		// needs both to match.
		this.mRemainingTime = getRemainingTimeInner();
        updateRemainingTimeUpdateTime();
	}
	
	protected void updateRemainingTimeUpdateTime() {
		this.mRemainingTimeUpdateTimeMillis = SystemClock.elapsedRealtime();
	}
	
	public void addToCart(final AddToCartParam param, final VipAPICallback callback){
		AQueryCallbackUtil.post(APIConfig.CART_ADD_PRODUCT, param, AddToCartResult.class, new VipAPICallback() {
			@Override
			public void onSuccess(Object result) {
				onAddToCartSuccess(param, callback, result);
			}
			
			@Override
			public void onFailed(VipAPIStatus status) {
				onAddToCartFailed(param, callback, status);
			}
			
		});
	}
	
	/**
	 * The add response itself is not passed on. The cart is refetched with the same user,
	 * warehouse, channel, source and coupon fields, and the caller receives the refreshed cart.
	 */
	protected void onAddToCartSuccess(final AddToCartParam param, final VipAPICallback callback, Object result) {
		GetCartParam cartParam = new GetCartParam();
		cartParam.userSecret = param.userSecret;
		cartParam.userToken = param.userToken;
		cartParam.warehouse = param.warehouse;
		cartParam.vipChannel = param.vipChannel;
		cartParam.source = param.source;
		cartParam.couponType = param.couponType;
		cartParam.favourableId = param.favourableId;
		cartParam.brandCoupon = param.brandCoupon;
		requestCartProducts(cartParam, new VipAPICallback() {
			@Override
			public void onSuccess(Object result) {
				callback.onSuccess(result);
			}
			
			@Override
			public void onFailed(final VipAPIStatus status) {
				// If the refetch fails the add still succeeded, so the caller gets onSuccess with
				// whatever cart info is currently stored, which may be null.
				callback.onSuccess(mCartInfo);
			}
		});
	}
	
	protected void onAddToCartFailed(final AddToCartParam param, final VipAPICallback callback, VipAPIStatus status) {
		callback.onFailed(status);
	}

	/**
	 *  获取加购验证码。
	 */
	public void requestCaptcha(GetAddToCartCaptchaParam param, VipAPICallback callback) {
		// Passes the caller's callback straight through; no cart state changes here.
		AQueryCallbackUtil.get(APIConfig.CART_ADD_CAPTCHA, param, GetAddToCartCaptchaResult.class, callback);
	}
	
	public void updateProductNumber(final ModifyCartParam param, VipAPICallback callback) {
		AQueryCallbackUtil.post(APIConfig.CART_UPDATE_PRODUCT, param, ModifyCartResult.class, new VipAPICallback() {
			@Override
			public void onSuccess(Object result) {
				onUpdateProductNumberSuccess(param, callback, result);
			}
			
			@Override
			public void onFailed(VipAPIStatus status) {
				onUpdateProductNumberFailed(param, callback, status);
			}
		});
	}
	
	/**
	 * The quantity-update response is stored as the new cart through the shared reload handling.
	 */
	protected void onUpdateProductNumberSuccess(ModifyCartParam param, VipAPICallback callback, Object data) {
		commonCartReloadSuccess(callback, data);
	}
	
	protected void onUpdateProductNumberFailed(ModifyCartParam param, VipAPICallback callback, VipAPIStatus status) {
		commonCartReloadFailed(callback, status);
	}
	
	public void deleteProduct(DeleteProductParam param, VipAPICallback callback) {
		AQueryCallbackUtil.post(APIConfig.CART_DELETE_PRODUCT, param, DeleteProductResult.class, new VipAPICallback() {
			@Override
			public void onSuccess(Object result) {
				onDeleteProductSuccess(param, callback, result);
			}
			
			@Override
			public void onFailed(VipAPIStatus status) {
				onDeleteProductFailed(param, callback, status);
			}
		});
	}
	
	/**
	 * Deletion likewise replaces the stored cart with the response.
	 */
	protected void onDeleteProductSuccess(DeleteProductParam param, VipAPICallback callback, Object result) {
		commonCartReloadSuccess(callback, result);
	}
	
	protected void onDeleteProductFailed(DeleteProductParam param, VipAPICallback callback, VipAPIStatus status) {
		commonCartReloadFailed(callback, status);
	}
	
	/**
	 * 购物车延期，刷新型请求: 当extendTime小于等于0时，直接使用默认延期时间。
	 * @param param - 延长时间；
	 * @param callback - 回调；
	 */
	public void extendCartTime(final ExtendCartTimeParam param, final VipAPICallback callback) {
		// Only a non-null value that parses to zero or less is replaced, using the default in
		// milliseconds (1,200,000 unless changed). A null extendTime is sent as it is.
		if (param.extendTime != null && NumberUtils.getLong(param.extendTime) <= 0) {
			param.extendTime = String.valueOf(mDefaultExpireTime);
		}
		AQueryCallbackUtil.get(APIConfig.CART_EXTENDCARTTIME, param, ExtendCartTimeResult.class, new VipAPICallback() {
			@Override
			public void onSuccess(Object result) {
				onExtendCartTimeSuccess(param, callback, result);
			}
			
			@Override
			public void onFailed(VipAPIStatus status) {
				onExtendCartTimeFailed(param, callback, status);
			}
		});
	}
	
	protected void onExtendCartTimeSuccess(ExtendCartTimeParam param, VipAPICallback callback, Object result) {
        // The countdown restarts from the default expire time, not from a server value, and the
        // timer base is reset to now.
        mRemainingTime = mDefaultExpireTime;
        updateRemainingTimeUpdateTime();
		callback.onSuccess(result);
	}
	
	protected void onExtendCartTimeFailed(ExtendCartTimeParam param, VipAPICallback callback, VipAPIStatus status) {
		callback.onFailed(status);
	}
	
	/**
	 * Returns the live list, not a copy; it is cleared and refilled in place and never reassigned.
	 */
	public List<SizeInfo> getHistorySizeInfoList() {
		return mHistorySizeInfoList;
	}

	/**
	 * 获取历史购物车中商品，刷新请求。<br/>
	 * 结果保存到历史商品列表后，回调该列表。 
	 */
	public void getCartHistory(final GetCartHistoryParam param, final VipAPICallback callback) {
		AQueryCallbackUtil.get(APIConfig.GET_CART_HISTORY, param, GetCartHistoryResult.class, new VipAPICallback() {
			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				onGetCartHistorySuccess(param, callback, result);
			}
			
			@Override
			public void onFailed(VipAPIStatus status) {
				super.onFailed(status);
				onGetCartHistoryFailed(param, callback, status);
			}
		});
	}
	
	protected void onGetCartHistorySuccess(GetCartHistoryParam param, VipAPICallback callback, Object result) {
		// Cleared before refilling, so a null result leaves the list empty instead of keeping old
		// entries.
		this.mHistorySizeInfoList.clear();
		@SuppressWarnings("unchecked")
		List<SizeInfo> resultList = (List<SizeInfo>) result;
		if (resultList != null) {
			mHistorySizeInfoList.addAll(resultList);
		}
		// The callback receives the same list instance that getHistorySizeInfoList returns.
		callback.onSuccess(mHistorySizeInfoList);
	}
	
	protected void onGetCartHistoryFailed(GetCartHistoryParam param, VipAPICallback callback, VipAPIStatus status) {
		callback.onFailed(status);
	}
	
	/**
	 * 删除历史购物车中的商品，使用{@link com.synerel.sdk.cart.model.result.GetCartHistoryResult}作为结果结构。 
	 */
	public void deleteCartHistory(final PostDelCartHistoryParam param, final VipAPICallback callback) {
		AQueryCallbackUtil.post(APIConfig.POST_DELETE_CART_HISTORY, param, GetCartHistoryResult.class, new VipAPICallback() {
			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				onDeleteCartHistorySuccess(param, callback, result);
			}
			
			@Override
			public void onFailed(VipAPIStatus status) {
				super.onFailed(status);
				onDeleteCartHistoryFailed(param, callback, status);
			}
		});
	}
	
	protected void onDeleteCartHistorySuccess(PostDelCartHistoryParam param, VipAPICallback callback, Object result) {
		// Removes only the first entry whose product sizeId equals the request's sizeId, and
		// entries without productInfo are skipped. The break right after remove(i) ends the loop,
		// so the index shift caused by removal never matters.
		for(int i=0 ; i<this.mHistorySizeInfoList.size(); i++) {
			SizeInfo sizeInfo = this.mHistorySizeInfoList.get(i);
			if (sizeInfo != null && sizeInfo.productInfo != null) {
				if (ObjectUtils.equals(sizeInfo.productInfo.sizeId, param.sizeId)) {
					this.mHistorySizeInfoList.remove(i);
					break;
				}
			}
		}
		// The caller gets the raw server result, not the pruned list.
		callback.onSuccess(result);
	}
	
	protected void onDeleteCartHistoryFailed(PostDelCartHistoryParam param, VipAPICallback callback, VipAPIStatus status) {
		callback.onFailed(status);
	}
	
	/**
	 * Resets the cart data and the countdown locally without a network call; mUserCartId and the
	 * history list are left as they are.
	 */
	public void clearCart(){
		mCartInfo = null;
		mCartId = null;
		mIsCardEmpty = true;
		mRemainingTime = 0;
		mRemainingTimeUpdateTimeMillis = 0;
	}
	
	
}
