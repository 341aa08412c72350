/*
 * Static facade for gift card operations. Each method looks up the GiftCardController from
 * GiftCardCreator on every call and passes its arguments through, so this class holds no state of
 * its own. Queries return the controller's data directly, while the use, cancel, request and reset
 * calls act on the controller's state.
 */
package com.synerel.sdk.vippms;

import android.content.Context;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.vippms.model.GiftCardInfo;

/**
 * 礼品卡api
 */
public class GiftCard {

    /**
     * 获取礼品卡信息
     *
     * @return 礼品卡信息
     */
    public static GiftCardInfo getGiftCardInfo() {
        return GiftCardCreator.getGiftCardController().getGiftCardInfo();
    }

    /**
     * 礼品卡是否可用
     *
     * @return 可用 true
     */
    public static boolean isGiftCardUsable() {
        // Takes no amount, unlike canUse, which checks against a spending amount.
        return GiftCardCreator.getGiftCardController().isGiftCardUsable();
    }

    /**
     * 礼品卡是否可用
     *
     * @param consumeMoney 消费金额
     * @return 可用 true
     */
    public static boolean canUse(double consumeMoney) {
        return GiftCardCreator.getGiftCardController().canUse(consumeMoney);
    }

    /**
     * 使用礼品卡
     */
    public static void useGiftCard(Context context) {
        // Takes no card argument; which card gets used is left to the controller.
        GiftCardCreator.getGiftCardController().useGiftCard(context);
    }

    /**
     * 获取当前使用的礼品卡
     *
     * @return 当前使用的礼品卡
     */
    public static GiftCardInfo getCurrentUsedGiftCard() {
        return GiftCardCreator.getGiftCardController().getCurrentUsedGiftCard();
    }

    /**
     * 取消当前使用的礼品卡
     */
    public static void cancelUse(Context context) {
        GiftCardCreator.getGiftCardController().cancelUse(context);
    }

    /**
     * 是否正在使用礼品卡
     */
    public static boolean isUsed() {
        // Asks about the gift card state as a whole rather than about a given item, unlike
        // Coupon.isUsed.
        return GiftCardCreator.getGiftCardController().isUsed();
    }

    /**
     * 获取礼品卡信息
     *
     * @param context  android上下文
     * @param callback 结果回调
     */
    public static void getGiftCard(Context context, VipAPICallback callback) {
        GiftCardCreator.getGiftCardController().getGiftCard(context, callback);
    }

    /**
     * 请求礼品卡信息
     *
     * @param context  android上下文
     * @param callback 结果回调
     */
    public static void requestGiftCard(Context context, VipAPICallback callback) {
        GiftCardCreator.getGiftCardController().requestGiftCard(context, callback);
    }

    /**
     * 重置礼品卡，如切换账号时调用，清除上一账号的数据
     */
    public static void resetGiftCard() {
        GiftCardCreator.getGiftCardController().resetGiftCard();
    }

}
