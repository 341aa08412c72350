package com.synerel.sdk.cart.common;

/**
 * @Description: 购物车常量
 */
public class CartConstant {

    /**
     * 订单的状态缺省值（空，表示有效订单）
     */
    public static final String ORDER_STATUS_UNRECEIVER = "";

    /**
     * 订单的状态（未支付订单）
     */
    public static final String ORDER_STATUS_UNPAID = "0";
}
