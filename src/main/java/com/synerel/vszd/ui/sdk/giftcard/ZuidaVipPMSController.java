package com.synerel.vszd.ui.sdk.giftcard;

import android.content.Context;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.vippms.CouponCreator;
import com.synerel.sdk.vippms.GiftCardCreator;
import com.synerel.sdk.vippms.control.VipPMSController;
import com.synerel.sdk.vippms.control.callback.CheckUsableCouponCallback;
import com.synerel.sdk.vippms.control.callback.CheckUsablePMSCallback;
import com.synerel.sdk.vippms.control.callback.UsableCouponParam;
import com.synerel.sdk.vippms.control.callback.UsablePMSParam;
import com.synerel.sdk.vippms.model.CouponItem;
import com.synerel.sdk.vippms.model.GiftCardInfo;

import java.util.List;

/**
 * Decides which promotion to offer at payment: a usable gift card first, otherwise usable coupons.
 * Gift card data is fetched first. The coupon check runs only when that request fails, the card is
 * not usable, or canUse rejects the pay total.
 */
public class ZuidaVipPMSController extends VipPMSController {

    @Override
    public void checkUsablePMS(final Context context, final UsablePMSParam pmsParam, final CheckUsablePMSCallback callback) {
        // 检查是否有可以用的礼品卡
        GiftCardCreator.getGiftCardController().getGiftCard(context, new VipAPICallback() {
            @Override
            public void onSuccess(Object object) {
                // The pay total is parsed to a double before canUse. On success the gift card is
                // dispatched as the chosen promotion before the caller is told, with a null coupon
                // list.
                if (GiftCardCreator.getGiftCardController().isGiftCardUsable() && GiftCardCreator.getGiftCardController().canUse(NumberUtils.getDouble(pmsParam.payTotal))) {
                    GiftCardInfo giftCardInfo = GiftCardCreator.getGiftCardController().getGiftCardInfo();
                    dispatchChoosePMS(context, giftCardInfo);
                    callback.callback(true, null, giftCardInfo);
                } else {
                    checkUsableCoupon(context, pmsParam, callback);
                }
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                // A failed gift card request is not reported to the caller; it falls through to
                // the coupon check.
                checkUsableCoupon(context, pmsParam, callback);
            }
        });
    }

    protected void checkUsableCoupon(Context context, UsablePMSParam pmsParam, final CheckUsablePMSCallback callback) {
        // 检查是否有可用的优惠券
        CouponCreator.getCouponController().checkUsableCoupon(context, new UsableCouponParam(pmsParam), new CheckUsableCouponCallback() {
            @Override
            public void callback(boolean usable, List<CouponItem> usableCouponList) {
                // The gift card is null in both cases, and the coupon list is passed only when
                // coupons are usable.
                if (usable) {
                    callback.callback(true, usableCouponList, null);
                } else {
                    callback.callback(false, null, null);
                }
            }
        });
    }
}
