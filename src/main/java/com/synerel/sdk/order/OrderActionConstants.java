/*
 * Broadcast action names and order error codes shared across the order module.
 */
package com.synerel.sdk.order;

/**
 * 订单相关广播和错误码
 */
public class OrderActionConstants {

    /**
     * Each action is this class's fully qualified name plus a dot and the action name, so renaming
     * or moving the class changes every action string.
     */
    private static final String PREFIX = OrderActionConstants.class.getName() + ".";
    /** 创建订单成功 */
    public static final String ORDER_CREATE_ACTION = PREFIX + "ORDER_CREATE_ACTION";
    /** 完成支付流程 */
    public static final String ORDER_PAY_DONE_ACTION = PREFIX + "ORDER_PAY_DONE_ACTION";
    /** 订单刷新 */
    public static final String ORDERS_REFRESH_ACTION = PREFIX + "ORDERS_REFRESH_ACTION";
    /** 取消原因 */
    public static final String ORDER_CANCEL_REASON = "10";
    /** 取消订单 */
    public static final String ORDER_CANCEL_ACTION = PREFIX + "ORDER_CANCEL_ACTION";
    /** 下单错误码-类别为空 */
    public static final int ORDER_CATE_EMPTY_STATUS_CODE = 15002;
    /** 下单错误码-仓库不一致 */
    public static final int ORDER_WAREHOUSE_STATUS_CODE = 15003;
    /** 下单错误码-券头不一致 */
    public static final int ORDER_COUPON_STATUS_CODE = 15004;

}
