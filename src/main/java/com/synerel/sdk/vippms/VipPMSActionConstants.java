/*
 * Holds the local broadcast action for changes to the coupon or gift card in use; its prefix is
 * taken from CouponActionConstants' class name.
 */
package com.synerel.sdk.vippms;

/**
 * 优惠折扣广播的ACTION常量定义
 */
public class VipPMSActionConstants {

    private static final String PREFIX = CouponActionConstants.class.getName() + ".";

    /**
     * 代金券和礼品卡使用状态发生了变化
     */
    public static final String PMS_USE_STATE_CHANGED = PREFIX + "PMS_USE_STATE_CHANGED";

}
