package com.synerel.sdk.vippms;

/**
 * 礼品卡广播的ACTION常量定义
 */
public class GiftCardActionConstants {

    /**
     * Class-name prefix keeps these action strings apart from the coupon and PMS actions.
     */
    private static final String PREFIX = GiftCardActionConstants.class.getName() + ".";

    public static final String GIFTCARD_REFRESH = PREFIX + "GIFTCARD_REFRESH";

    /**
     * 礼品卡使用状态变化
     */
    public static final String GIFTCARD_STATE_CHANGED = PREFIX + "GIFTCARD_STATE_CHANGED";

}
