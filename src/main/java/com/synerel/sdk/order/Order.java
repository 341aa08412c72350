/*
 * Static entry point for order features: each method forwards to the OrderController that
 * OrderCreator currently holds, so a controller set through OrderCreator.setOrderController is the
 * one these calls reach. This Order is the facade class, separate from the order entity in
 * order.model.entity that the logistics screen reads.
 */
package com.synerel.sdk.order;

import android.content.Context;

import com.synerel.sdk.api.VipAPICallback;

/**
 * 订单对外提供的能力
 */
public class Order {

    /**
     * Same string as OrderActionConstants.ORDERS_REFRESH_ACTION.
     */
    public static final String REQ_ORDERS_ACTION = OrderActionConstants.ORDERS_REFRESH_ACTION;

    /**
     * 重新拉取订单信息
     * 
     * @param context
     */
    public static void refreshOrder(Context context) {
        // Same request as requestOrders, but with no callback for the caller.
        OrderCreator.getOrderController().requestOrders(context);
    }

    /**
     * 重新拉取订单信息
     * 
     * @param context
     * @param callback
     */
    public static void requestOrders(Context context, VipAPICallback callback) {
        OrderCreator.getOrderController().requestOrders(context, callback);
    }

    /**
     * 进入查看所有订单
     * 
     * @param context
     */
    public static void showOrderAll(Context context) {
        OrderCreator.getOrderController().enterOrderAllList(context);
    }

    /**
     * 查看未付款订单
     * 
     * @param context
     */
    public static void showUnPaidOrder(Context context) {
        OrderCreator.getOrderController().enterOrderUnPaid(context);
    }

    /**
     * 查看未收货订单
     * 
     * @param context
     */
    public static void showUnReceiveOrder(Context context) {
        OrderCreator.getOrderController().enterOrderUnReceiveList(context);
    }

    /**
     * 未支付订单数量
     * 
     * @return
     */
    public static int getUnPaidNumber() {
        // The count comes from the controller as is; this class keeps no state of its own.
        return OrderCreator.getOrderController().getUnPaidNumber();
    }

    /**
     * 待收货订单数量
     * 
     * @return
     */
    public static int getUnReceiverNumber() {
        return OrderCreator.getOrderController().getUnReceiverNumber();
    }

    /**
     * 重置订单
     */
    public static void resetOrder(){
        OrderCreator.getOrderController().resetOrder();
    }
}
