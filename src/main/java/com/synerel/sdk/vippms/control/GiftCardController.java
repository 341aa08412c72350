/*
 * Exposes the gift card state held by the shared manager from GiftCardCreator and turns its
 * changes into local broadcasts. Use and cancel calls send GIFTCARD_STATE_CHANGED only when the
 * manager reports a real change. Fetches and resets send GIFTCARD_REFRESH. getGiftCard serves the
 * cached card when there is one and otherwise falls back to requestGiftCard, which builds the
 * request from the session user's token and secret. Creating an order or logging out resets the
 * cached card through the registered receiver.
 */
package com.synerel.sdk.vippms.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.order.OrderActionConstants;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.SessionActionConstants;
import com.synerel.sdk.vippms.GiftCardActionConstants;
import com.synerel.sdk.vippms.GiftCardCreator;
import com.synerel.sdk.vippms.model.GiftCardInfo;
import com.synerel.sdk.vippms.model.request.GetGiftCardParam;

/**
 * giftcard's controller
 * 
 */
public class GiftCardController {

	/**
	 * giftcard's manager
	 * @return
	 */
	protected final GiftCardManager getGiftCardManager() {
		return GiftCardCreator.getGiftCardManager();
	}

	public GiftCardController() {
		// Field initializers run before the constructor body, so the receiver is already non-null
		// when it is registered here; each controller instance registers its own receiver.
		LocalBroadcasts.registerLocalReceiver(mBroadcastReceiver, OrderActionConstants.ORDER_CREATE_ACTION, 
				SessionActionConstants.SESSION_LOGOUT);
	}
	
	/**
	 * 下单或退出登录时重置礼品卡
	 */
	protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Clears the manager's card and use flag, then broadcasts GIFTCARD_REFRESH; this
			// happens for both the order-created and the logout actions.
			resetGiftCard();
		}
	};
	
	/**
	 * 获取已经保存的礼品卡
	 * @return 如未保存则返回null
	 */
	public GiftCardInfo getGiftCardInfo() {
		return getGiftCardManager().getGiftCardInfo();
	}
		
	/**
	 * giftcard can use
	 * @return
	 */
	public boolean isGiftCardUsable() {
		return getGiftCardManager().isGiftCardUsable();
	}	
	
	/**
	 * 判断指定金额是否可以使用该礼品卡.
	 */
	public boolean canUse(double consumeMoney) {
		return getGiftCardManager().canUse(consumeMoney);
	}
	
	/**
	 * 使用礼品卡
	 * @param context
	 */
	public void useGiftCard(Context context) {
		boolean isUsed = getGiftCardManager().useGiftCard();
		if (isUsed) {
			// Sent only when the card was usable and not already in use; a repeat call gets false
			// from the manager and sends nothing.
			LocalBroadcasts.sendLocalBroadcast(GiftCardActionConstants.GIFTCARD_STATE_CHANGED);
		}
	}	
	
	/**
	 * 获取当前选择的礼品卡。
	 * @return 无则返回null
	 */
	public GiftCardInfo getCurrentUsedGiftCard() {
		return getGiftCardManager().getCurrentUsedGiftCard();
	}
	
	/**
	 * 取消使用礼品卡
	 * @param context
	 */
	public void cancelUse(Context context) {
		boolean isUsed = getGiftCardManager().cancelUse();
		if (isUsed) {
			LocalBroadcasts.sendLocalBroadcast(GiftCardActionConstants.GIFTCARD_STATE_CHANGED);
		}
	}
	
	/**
	 * 是否已经使用了礼品卡
	 */
	public boolean isUsed() {
		return getGiftCardManager().isUsed();
	}
	
	/**
	 * 获取礼品卡信息，如未请求过则自动请求一次
	 * @param context
	 * @param useCallback
	 */
	public void getGiftCard(final Context context,	final VipAPICallback useCallback) {
		// A cached card with an invalid fid reads as null here, so it also triggers a new request;
		// a cache hit calls back synchronously, before this method returns.
		if (getGiftCardInfo() != null) {
			useCallback.onSuccess(getGiftCardInfo());
		} else {
			requestGiftCard(context, useCallback);
		}
	}
	
	/**
	 * 请求礼品卡信息
	 * @param context
	 * @param callback
	 */
	public void requestGiftCard(final Context context, VipAPICallback callback) {
		final GetGiftCardParam param = new GetGiftCardParam();
		param.userToken = Session.getUserEntity().getUserToken();
		param.userSecret = Session.getUserEntity().getUserSecret();
		getGiftCardManager().requestGiftCard(param, 
				new VipAPICallback() {
			
			@Override
			public void onSuccess(Object responseObj) {
				// responseObj is the manager's fid-checked card, which is null when the fetched
				// card fails that check.
				onRequestGiftCardSuccess(context, param, callback, responseObj);
			}
			
			@Override
			public void onFailed(VipAPIStatus apiStatus) {
				onRequestGiftCardFailed(context, param, callback, apiStatus);
			}
		});
	}
	
	/**
	 * request giftcard on success
	 */
	protected void onRequestGiftCardSuccess(Context context, GetGiftCardParam param, VipAPICallback callback, Object responseObj) {
		callback.onSuccess(responseObj);
		// The caller's callback runs before GIFTCARD_REFRESH goes out, and a failed request sends
		// no broadcast at all.
		LocalBroadcasts.sendLocalBroadcast(GiftCardActionConstants.GIFTCARD_REFRESH);
	}

	/**
	 * request giftcard on failed
	 */
	protected void onRequestGiftCardFailed(Context context, GetGiftCardParam param, VipAPICallback callback, VipAPIStatus apiStatus) {
		callback.onFailed(apiStatus);
	}
	
	/**
	 * 重置礼品卡
	 */
	public void resetGiftCard() {
		getGiftCardManager().resetGiftCard();
		LocalBroadcasts.sendLocalBroadcast(GiftCardActionConstants.GIFTCARD_REFRESH);
	}
}
