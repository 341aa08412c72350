/*
 * Static facade for the combined discount feature that covers coupons and gift cards. enterPMS
 * goes through VipPMSFlow for navigation, and every other method goes to VipPMSController, both
 * looked up from VipPMSCreator on each call. Selection results come back through SelectPMSCallback
 * and availability checks through CheckUsablePMSCallback. The class itself holds no state.
 */
package com.synerel.sdk.vippms;

import android.content.Context;

import com.synerel.sdk.vippms.control.callback.CheckUsablePMSCallback;
import com.synerel.sdk.vippms.control.callback.SelectPMSCallback;
import com.synerel.sdk.vippms.control.callback.SelectPMSInfo;
import com.synerel.sdk.vippms.control.callback.UsablePMSParam;
import com.synerel.sdk.vippms.model.CouponItem;
import com.synerel.sdk.vippms.model.GiftCardInfo;

/**
 * VIP优惠折扣相关API
 */
public class VipPMS {

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private VipPMS() {
    }

    /**
     * 进入"优惠折扣"页面
     */
    public static void enterPMS(Context context) {
        // Goes through the flow rather than the controller, so the flow installed on VipPMSCreator
        // decides what opens.
        VipPMSCreator.getVipPMSFlow().enterPMS(context);
    }

    /**
     * 进入选择优惠折扣的流程
     *
     * @param context  android上下文
     * @param pmsParam 查询参数
     * @param callback 结果回调
     */
    public static void enterSelectPMS(Context context, UsablePMSParam pmsParam, SelectPMSCallback callback) {
        // Reaches the controller, not the flow, even though it starts a selection process.
        VipPMSCreator.getVipPMSController().enterSelectPMS(context, pmsParam, callback);
    }

    /**
     * 查询可用的优惠折扣
     *
     * @param context  android上下文
     * @param pmsParam 查询参数
     * @param callback 结果回调
     */
    public static void checkUsablePMS(Context context, UsablePMSParam pmsParam, CheckUsablePMSCallback callback) {
        VipPMSCreator.getVipPMSController().checkUsablePMS(context, pmsParam, callback);
    }

    /**
     * 查询是否可使用优惠折扣
     *
     * @param money 消费金额
     * @return true 可使用
     */
    public static boolean canUse(double money) {
        return VipPMSCreator.getVipPMSController().canUse(money);
    }

    /**
     * 获取当前使用的优惠折扣
     */
    public static SelectPMSInfo getCurrentUsedSelectPMSInfo() {
        return VipPMSCreator.getVipPMSController().getCurrentUsedSelectPMSInfo();
    }

    /**
     * 静默取消当前使用的优惠折扣
     */
    public static void cancelUseQuietly(Context context) {
        VipPMSCreator.getVipPMSController().cancelUseQuietly(context);
    }

    /**
     * 取消当前使用的优惠折扣/代金券
     */
    public static void cancelUse(Context context) {
        VipPMSCreator.getVipPMSController().cancelUse(context);
    }

    /**
     * 当前优惠券是否正在被使用
     *
     * @param couponItem 代金券
     */
    public static boolean isCurrentUsed(CouponItem couponItem) {
        // Overloaded with the gift card version: the argument's static type picks the check, so a
        // bare null literal will not compile without a cast.
        return VipPMSCreator.getVipPMSController().isCurrentUsed(couponItem);
    }

    /**
     * 当前礼品卡是否正在被使用
     *
     * @param giftCardInfo 礼品卡
     */
    public static boolean isCurrentUsed(GiftCardInfo giftCardInfo) {
        return VipPMSCreator.getVipPMSController().isCurrentUsed(giftCardInfo);
    }

}
