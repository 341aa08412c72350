/*
 * Action strings for local coupon broadcasts, each made of this class's fully qualified name, a
 * dot and a suffix.
 */
package com.synerel.sdk.vippms;

/**
 * 优惠券广播的ACTION常量定义
 */
public class CouponActionConstants {

    private static final String PREFIX = CouponActionConstants.class.getName() + ".";

    /**
     * Sent by CouponController after a successful full-list request and after a reset.
     */
    public static final String COUPON_LIST_REFRESH = PREFIX + "COUPON_LIST_REFRESH";

    /**
     * 使用的代金券发生了变化
     */
    public static final String COUPON_USE_STATE_CHANGED = PREFIX + "COUPON_USE_STATE_CHANGED";

}
