/*
 * Static facade for coupon operations. Each method fetches the CouponController from CouponCreator
 * on every call and passes its arguments through unchanged, so this class keeps no state. All
 * coupon data lives in the controller and the CouponManager behind it. Queries return the
 * manager's lists and selection directly, while the use, cancel and request calls can send local
 * broadcasts through the controller.
 */
package com.synerel.sdk.vippms;

import android.content.Context;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.vippms.control.callback.CheckUsableCouponCallback;
import com.synerel.sdk.vippms.control.callback.UsableCouponParam;
import com.synerel.sdk.vippms.model.CouponItem;

import java.util.List;

/**
 * 代金券api
 */
public class Coupon {

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private Coupon() {
    }

    /**
     * 获取全部代金券列表
     */
    public static List<CouponItem> getCouponList() {
        // Returns the manager's own list object, not a copy, so its contents change when the list
        // is refreshed or reset.
        return CouponCreator.getCouponController().getCouponList();
    }

    /**
     * 获取可用代金券列表
     */
    public static List<CouponItem> getUseableCouponList() {
        // Filled from the full list at the last successful list request, taking each item that
        // reports itself usable.
        return CouponCreator.getCouponController().getUseableCouponList();
    }

    /**
     * 获取不可用代金券列表
     */
    public static List<CouponItem> getUselessCouponList() {
        return CouponCreator.getCouponController().getUselessCouponList();
    }

    /**
     * 是否可以使用当前代金券：如果代金券为空,或者为不可用代金券,则返回false
     *
     * @param couponItem 代金券
     * @param money      使用代金券时的消费金额
     */
    public static boolean canUse(CouponItem couponItem, double money) {
        // A null coupon gives false; otherwise the coupon's own minimum-money check against money
        // decides.
        return CouponCreator.getCouponController().canUse(couponItem, money);
    }

    /**
     * 使用优惠券
     *
     * @param couponItem 要使用的代金券
     */
    public static void useCoupon(Context context, CouponItem couponItem) {
        // The state-change broadcast goes out only when this coupon differs from the one already
        // in use.
        CouponCreator.getCouponController().useCoupon(context, couponItem);
    }

    /**
     * 获取正在使用的代金券
     */
    public static CouponItem getCurrentUsedCoupon() {
        return CouponCreator.getCouponController().getCurrentUsedCoupon();
    }

    /**
     * 取消当前使用的代金券
     */
    public static void cancelUse(Context context) {
        // No broadcast is sent when no coupon was in use.
        CouponCreator.getCouponController().cancelUse(context);
    }

    /**
     * 是否正在使用某张代金券
     */
    public static boolean isUsed(CouponItem couponItem) {
        return CouponCreator.getCouponController().isUsed(couponItem);
    }

    /**
     * 查询可用的代金券
     *
     * @param context  android上下文
     * @param param    查询参数
     * @param callback 结果回调
     */
    public static void checkUsableCoupon(Context context, UsableCouponParam param, CheckUsableCouponCallback callback) {
        // The callback gets true and the list only for a non-empty list result; an empty result or
        // a failure gives false and null.
        CouponCreator.getCouponController().checkUsableCoupon(context, param, callback);
    }

    /**
     * 请求代金券列表
     */
    public static void requestCouponList(Context context, VipAPICallback callback) {
        // With the default controller, the manager's three lists are rebuilt before the callback
        // runs, and COUPON_LIST_REFRESH is broadcast after it.
        CouponCreator.getCouponController().requestCouponList(context, callback);
    }

    /**
     * 请求可用代金券列表
     */
    public static void requestUsableCoupon(Context context, String supplierId, VipAPICallback callback) {
        // The usable list from this request goes to the callback but is not stored in the
        // manager's lists.
        CouponCreator.getCouponController().requestUsableCoupon(context, supplierId, callback);
    }

    /**
     * 重置代金券，如切换账号时调用，清除上一账号的数据
     */
    public static void resetCoupon() {
        // Clears the three lists and the currently used coupon.
        CouponCreator.getCouponController().resetCoupon();
    }

}
