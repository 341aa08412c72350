/*
 * Coordinates picking one coupon or one gift card for an order. enterSelectPMS requires a login,
 * then stores the request param and callback and opens the select screen. The screen reports back
 * through a dispatchChoosePMS overload or dispatchChoosePMSUserCanceled, and each of these clears
 * the stored param and callback, so every selection round needs a fresh enterSelectPMS. The type
 * in mSelectPMSInfo decides which sub-controller receives canUse and cancel calls. checkUsablePMS
 * asks the coupon controller first.
 */
package com.synerel.sdk.vippms.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.ObjectUtils;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.SessionActionConstants;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.vippms.CouponActionConstants;
import com.synerel.sdk.vippms.CouponCreator;
import com.synerel.sdk.vippms.GiftCardActionConstants;
import com.synerel.sdk.vippms.GiftCardCreator;
import com.synerel.sdk.vippms.VipPMSActionConstants;
import com.synerel.sdk.vippms.VipPMSCreator;
import com.synerel.sdk.vippms.control.callback.CheckUsableCouponCallback;
import com.synerel.sdk.vippms.control.callback.CheckUsablePMSCallback;
import com.synerel.sdk.vippms.control.callback.SelectPMSCallback;
import com.synerel.sdk.vippms.control.callback.SelectPMSInfo;
import com.synerel.sdk.vippms.control.callback.UsableCouponParam;
import com.synerel.sdk.vippms.control.callback.UsablePMSParam;
import com.synerel.sdk.vippms.control.callback.VipPMSType;
import com.synerel.sdk.vippms.model.CouponItem;
import com.synerel.sdk.vippms.model.GiftCardInfo;

import java.util.List;

/**
 * vippms's controller
 * 
 */
public class VipPMSController {
	
	/** 选择结果 */
	protected SelectPMSInfo mSelectPMSInfo = new SelectPMSInfo();

	/** 选择优惠券 */
	protected CouponItem mCouponItem;
	
	/** 选择礼品卡 */
	protected GiftCardInfo mGiftCardInfo;
	
	/** 请求数据 */
	protected UsablePMSParam mUsablePMSParam;

	/** 回调 */
	protected SelectPMSCallback mSelectPMSCallback;

	public VipPMSController() {
		// Field initializers run before the constructor body, so the receiver is already set when
		// it is registered.
		LocalBroadcasts.registerLocalReceiver(mBroadcastReceiver, 
				CouponActionConstants.COUPON_USE_STATE_CHANGED,
				GiftCardActionConstants.GIFTCARD_STATE_CHANGED, 
				SessionActionConstants.SESSION_LOGOUT);
	}

	/**
	 * 退出登录时取消当前选择
	 */
	protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the logout action passes this test; the coupon and gift card state-change
			// actions are registered but have no effect.
			if (!CouponActionConstants.COUPON_USE_STATE_CHANGED.equals(action)
					&& !GiftCardActionConstants.GIFTCARD_STATE_CHANGED.equals(action)
					&& SessionActionConstants.SESSION_LOGOUT.equals(action)) {
				cancelUse(context);
			}
		}
	};
	
	/**
	 * vippms页面入口，提供给app使用
	 * @param context
	 */
	public void enterPMS(final Context context) {
		Session.startNormalLogin(context, new SessionCallback() {

			@Override
			public void callback(UserEntity userEntity) {
				// Checked again inside the callback, so nothing opens unless the login flow left a
				// logged-in session.
				if (Session.isLogin()) {
					VipPMSCreator.getVipPMSFlow().enterPMS(context);
				}
			}
		});
	}
	
	/**
	 * vippms选择入口，提供给app使用
	 * @param context
	 */
	public void enterSelectPMS(final Context context, final UsablePMSParam pmsParam, final SelectPMSCallback callback) {
		Session.startNormalLogin(context, new SessionCallback() {

			@Override
			public void callback(UserEntity userEntity) {
				if (Session.isLogin()) {
					// Stored only after login succeeds and kept until a dispatch method clears
					// them; a second call replaces the first caller's callback.
					mUsablePMSParam = pmsParam;
					mSelectPMSCallback = callback;
					VipPMSCreator.getVipPMSFlow().enterSelectPMS(context);
				}
			}
		});
	}
	
	/**
	 * 对外接口，检查是否有可用的抵用券或者礼品卡，先检查多品券，如无再检查礼品卡
	 * @param context
	 * @param pmsParam
	 * @param callback
	 */
	public void checkUsablePMS(final Context context, final UsablePMSParam pmsParam, final CheckUsablePMSCallback callback) {
		CouponCreator.getCouponController().checkUsableCoupon(context, new UsableCouponParam(pmsParam), new CheckUsableCouponCallback() {
			
			@Override
			public void callback(boolean isHaveUsables, List<CouponItem> couponItemList) {
				if (isHaveUsables) { // 有券
					// Coupons take priority: when any coupon is usable the gift card is not
					// checked, and the third argument is null.
					callback.callback(true, couponItemList, null);
				} else { // 无券，检查是否有礼品卡
					// couponItemList is passed as null, so the gift card result always comes with
					// no coupon list.
					checkUsableGiftCard(context,  pmsParam, null, callback);
				}
			}
		});
	}
	
	/**
	 * 检查礼品卡
	 * @param context
	 * @param callback
	 */
	protected void checkUsableGiftCard(final Context context, final UsablePMSParam pmsParam, 
			final List<CouponItem> couponItemList, final CheckUsablePMSCallback callback) {
		GiftCardCreator.getGiftCardController().getGiftCard(context, new VipAPICallback() {
			
			@Override
			public void onSuccess(Object responseObj) {
				// Fetching the card is not enough, because it must also pass the usability check;
				// otherwise the result is false with no card.
				if (GiftCardCreator.getGiftCardController().isGiftCardUsable()) {
					callback.callback(true, couponItemList, responseObj);
				} else {
					callback.callback(false, couponItemList, null);
				}
			}
			
			@Override
			public void onFailed(VipAPIStatus apiStatus) {
				// A fetch failure is reported as no usable PMS rather than as an error.
				callback.callback(false, couponItemList, null);
			}
		});
	}
	
	/**
	 * vippms可否使用
	 * @return
	 */
	public boolean canUse(double money) {
		boolean canUse = false;
		VipPMSType vipPMSType = mSelectPMSInfo.getType();
		switch (vipPMSType) {
		case Coupon:
			canUse = CouponCreator.getCouponController().canUse(mCouponItem, money);
			break;
		case GiftCard:
			canUse = GiftCardCreator.getGiftCardController().canUse(money);
			break;
		// None and any other type fall through here, so with nothing selected canUse returns
		// false.
		default:
			break;
		}
		
		return canUse;
	}
	
	/**
	 * 获取当前选择的礼品卡或优惠券 请求参数
	 * @return 无则返回null
	 */
	public SelectPMSInfo getCurrentUsedSelectPMSInfo() {
		return (mSelectPMSInfo.isValid() ? mSelectPMSInfo.copyOf() : null);
	}
	
	/**
	 * 取消使用当前选择的优惠券或礼品卡，不发送广播
	 * @param context
	 */
	public void cancelUseQuietly(Context context) {
		VipPMSType vipPMSType = mSelectPMSInfo.getType();
		switch (vipPMSType) {
		case Coupon:
			CouponCreator.getCouponController().cancelUse(context);
			break;
		case GiftCard:
			// The gift card controller still broadcasts GIFTCARD_STATE_CHANGED when this really
			// cancels the card; "quietly" only means this method sends no PMS_USE_STATE_CHANGED.
			GiftCardCreator.getGiftCardController().cancelUse(context);
			break;
		default:
			break;
		}
		
		mCouponItem = null;
		mGiftCardInfo = null;
		mSelectPMSInfo.clear();
	}
	
	/**
	 * 取消使用当前选择的优惠券或礼品卡，并发送广播
	 * @param context
	 */
	public void cancelUse(Context context) {
		//有效的才广播
		VipPMSType vipPMSType = mSelectPMSInfo.getType();

		// The type is read before cancelUseQuietly calls clear() on the selection, so the
		// broadcast decision reflects what was selected before.
		cancelUseQuietly(context);
		
		// Cancelling when nothing is selected, or when the type is null, sends no broadcast.
		if (vipPMSType != null && vipPMSType != VipPMSType.None) {
			LocalBroadcasts.sendLocalBroadcast(VipPMSActionConstants.PMS_USE_STATE_CHANGED);
		}
	}

	/**
	 * 当前使用的是否是这个coupon
	 * @param couponItem
	 */
	public boolean isCurrentUsed(CouponItem couponItem) {
		// mCouponItem is not cleared when a gift card is chosen, so the type check keeps an old
		// coupon from matching.
		return mSelectPMSInfo.getType() == VipPMSType.Coupon 
				&& mCouponItem != null && ObjectUtils.equals(mCouponItem, couponItem);
	}
	
	/**
	 * 当前使用的是否是这个giftCard
	 * @param giftCardInfo
	 */
	public boolean isCurrentUsed(GiftCardInfo giftCardInfo) {
		return mSelectPMSInfo.getType() == VipPMSType.GiftCard
				&& mGiftCardInfo != null && ObjectUtils.equals(mGiftCardInfo, giftCardInfo);
	}
	
	/**
	 * 获取使用请求对象
	 * @return
	 */
	public UsablePMSParam getSelectPMSParam() {
		return mUsablePMSParam;
	}
	
	/**
	 * 分發結果-多品券, 内部使用
	 * @param couponItem
	 */
	public void dispatchChoosePMS(Context context, CouponItem couponItem) {
		if (couponItem != null) { // 选中分發結果
			mCouponItem = couponItem;
			mSelectPMSInfo.setType(VipPMSType.Coupon);
			// For a coupon, brandCoupon carries the coupon serial and favourableId is cleared, the
			// reverse of the gift card branch.
			mSelectPMSInfo.couponType = couponItem.pmsCouponType;
			mSelectPMSInfo.favourableId = null;
			mSelectPMSInfo.brandCoupon = couponItem.couponSn;
			// 回调
			if (mSelectPMSCallback != null) {
				mSelectPMSCallback.onSelected(mSelectPMSInfo);
			}
			
			LocalBroadcasts.sendLocalBroadcast(VipPMSActionConstants.PMS_USE_STATE_CHANGED);
		} else { // 未選中分發結果
			// A null choice cancels only when a coupon is the current selection, so a selected
			// gift card stays in place.
			if (mSelectPMSInfo.getType() == VipPMSType.Coupon) {
				cancelUse(context);
			}
		}
		
		// Cleared on every outcome, so the callback fires at most once per enterSelectPMS.
		mUsablePMSParam = null;
		mSelectPMSCallback = null;
	}
	
	/**
	 * 分發結果-礼品卡, 内部使用
	 * @param giftCardInfo
	 */
	public void dispatchChoosePMS(Context context, GiftCardInfo giftCardInfo) {
		if (giftCardInfo != null) { // 选中分發結果
			mGiftCardInfo = giftCardInfo;
			mSelectPMSInfo.setType(VipPMSType.GiftCard);
			mSelectPMSInfo.couponType = giftCardInfo.type;
			// A gift card selection is identified by its fid in favourableId, and brandCoupon is
			// cleared.
			mSelectPMSInfo.favourableId = giftCardInfo.fid;
			mSelectPMSInfo.brandCoupon = null;
			// 回调
			if (mSelectPMSCallback != null) {
				mSelectPMSCallback.onSelected(mSelectPMSInfo);
			}
			
			LocalBroadcasts.sendLocalBroadcast(VipPMSActionConstants.PMS_USE_STATE_CHANGED);
		} else { // 未選中分發結果
			if (mSelectPMSInfo.getType() == VipPMSType.GiftCard) {
				cancelUse(context);
			}
		}
		
		mUsablePMSParam = null;
		mSelectPMSCallback = null;
	}
	
	/**
	 * 分发结果-用户取消, 内部使用
	 */
	public void dispatchChoosePMSUserCanceled() {
		// 回调
		if (mSelectPMSCallback != null) {
			// Closing the screen without a choice keeps the current selection; only the callback
			// and the request param are dropped.
			mSelectPMSCallback.onUserCancel();
		}
		
		mUsablePMSParam = null;
		mSelectPMSCallback = null;
	}
}
