/*
 * Holds the fetched gift card and a flag for whether it is in use, and fetches the card over the
 * API. The card is exposed only when its fid is valid, and the use flag counts only while that
 * card is usable, so reads go through getGiftCardInfo and isGiftCardUsable rather than the raw
 * fields. resetGiftCard drops the card and restores the flag to its default.
 */
package com.synerel.sdk.vippms.control;

import com.synerel.sdk.api.APIConfig;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.vippms.model.GiftCardInfo;
import com.synerel.sdk.vippms.model.request.GetGiftCardParam;
import com.synerel.sdk.vippms.model.result.GiftCardInfoResult;

/**
 * giftcard's manager
 * 
 */
public class GiftCardManager {

	/** 是否默认使用，true默认使用，false默认不使用。默认false */
	protected boolean isDefaultUse = false;
	
	/**
	 * 设置默认是否使用礼品卡。
	 * <p>
	 * 已弃用，调用无效果。
	 */
	@Deprecated
	public void setDefaultUse(boolean isDefaultUse) {
	}
	
	/** 是否已经使用礼品卡 */
	protected boolean isUsed = isDefaultUse;

	/** 礼品卡 */
	protected GiftCardInfo mGiftCardInfo;
	
	/**
	 * inside get
	 */
	public GiftCardInfo getGiftCardInfo() {
		if (mGiftCardInfo != null && mGiftCardInfo.isValidGiftCardFid()) {
			return mGiftCardInfo;
		}
		return null;
	}
	
	/**
	 * giftcard can use
	 * @return
	 */
	public boolean isGiftCardUsable() {
		return (getGiftCardInfo() != null && getGiftCardInfo().isGiftCardUsable());
	}
	
	/**
	 * 判断指定金额是否可以使用该礼品卡.
	 */
	public boolean canUse(double consumeMoney) {
		return (getGiftCardInfo() != null && getGiftCardInfo().canUse(consumeMoney));
	}
	
	/**
	 * 使用礼品卡
	 */
	public boolean useGiftCard() {
		// Returns true only on a change from unused to used; the local variable shadows the field,
		// and the field is set only in that case.
		boolean isUsed = (isGiftCardUsable() && (!this.isUsed));
		if (isUsed) {
			this.isUsed = true;
		}
		
		return isUsed;
	}
	
	/**
	 * 获取当前选择的礼品卡
	 */
	public GiftCardInfo getCurrentUsedGiftCard() {
		return (isUsed() ? getGiftCardInfo() : null);
	}
	
	/**
	 * 取消使用礼品卡
	 */
	public boolean cancelUse() {
		boolean isCanceled = false;
		// Tests the raw field, so true means the flag really went from set to cleared on a usable
		// card.
		if (isGiftCardUsable() && isUsed) {
			this.isUsed = false;
			isCanceled = true;
		}
		
		return isCanceled;
	}	
	
	/**
	 * 是否已经使用了礼品卡
	 * @return
	 */
	public boolean isUsed() {
		// A flag still set after the card became unusable, or after it was replaced by one with an
		// invalid fid, reads as not used.
		return (isGiftCardUsable() && isUsed);
	}
	
	/**
	 * 请求礼品卡信息
	 * @param callback
	 */
	public void requestGiftCard(final GetGiftCardParam param, VipAPICallback callback) {		
		AQueryCallbackUtil.get(APIConfig.GET_GIFTCARD, param, 
				GiftCardInfoResult.class, new VipAPICallback() {
			
			@Override
			public void onSuccess(Object responseObj) {
				onRequestGiftCardSuccess(param, callback, responseObj);
			}
			
			@Override
			public void onFailed(VipAPIStatus apiStatus) {
				onRequestGiftCardFailed(param, callback, apiStatus);
			}
		});		
	}
	
	/**
	 * request giftcard on success
	 */
	protected void onRequestGiftCardSuccess(GetGiftCardParam param, VipAPICallback callback, Object responseObj) {
		// The raw response is cached, but the callback gets the fid-checked card, which is null
		// when the fid is invalid.
		mGiftCardInfo = (GiftCardInfo) responseObj;
		if (callback != null) {
			callback.onSuccess(getGiftCardInfo());
		}
	}

	/**
	 * request giftcard on failed
	 */
	protected void onRequestGiftCardFailed(GetGiftCardParam param, VipAPICallback callback, VipAPIStatus apiStatus) {
		// Codes above zero get the localized fetch-failure message, while zero or negative codes
		// keep their own message.
		if (apiStatus.getCode() > 0) {
			apiStatus.message(BaseApplication.getAppContext().getString(R.string.sdk_cart_giftcard_getgiftcard_fail));
		}
		if (callback != null) {
			callback.onFailed(apiStatus);
		}
	}	
	
	/**
	 * 重置礼品卡
	 */
	public void resetGiftCard() {
		isUsed = isDefaultUse;
		mGiftCardInfo = null;
	}
}
