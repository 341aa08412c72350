/*
 * Classifies an order by comparing its payStatus string with fixed codes; a null order or null
 * payStatus matches no stage. OrderManager uses isUnPaid and isUnReceive to split its cache. Two
 * methods read localized strings from the application context.
 */
package com.synerel.sdk.order.model.entity;

import android.text.TextUtils;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.cart.R;

/**
 * 根据订单的支付状态(payStatus)判断订单所处阶段
 */
public class OrderStatus {

    public static final String PAY_STATUS_CANCELED = "-1";
    public static final String PAY_STATUS_UNPAID = "0";
    public static final String PAY_STATUS_PAID = "1";
    public static final String PAY_STATUS_SHIPPED = "2";
    public static final String PAY_STATUS_RECEIVED = "3";
    public static final String PAY_STATUS_RETURNED = "6";

    private static boolean isPayStatus(Order order, String payStatus) {
        // The constant is the receiver, so a null payStatus gives false instead of throwing.
        return order != null && payStatus.equals(order.payStatus);
    }

    /** 待付款 */
    public static boolean isUnPaid(Order order) {
        return isPayStatus(order, PAY_STATUS_UNPAID);
    }

    /** 已付款或已发货，尚未确认收货 */
    public static boolean isUnReceive(Order order) {
        // Both paid ("1") and shipped ("2") count as awaiting receipt.
        return isPayStatus(order, PAY_STATUS_PAID) || isPayStatus(order, PAY_STATUS_SHIPPED);
    }

    /** 已取消 */
    public static boolean isCanceled(Order order) {
        return isPayStatus(order, PAY_STATUS_CANCELED);
    }

    /** 未付款或已付款未发货的订单可以取消 */
    public static boolean isCancelable(Order order) {
        // For example, "0" and "1" can be canceled, but "2" (shipped) cannot.
        return isPayStatus(order, PAY_STATUS_UNPAID) || isPayStatus(order, PAY_STATUS_PAID);
    }

    /** 确认收货后可以申请退货 */
    public static boolean isReturnable(Order order) {
        return isPayStatus(order, PAY_STATUS_RECEIVED);
    }

    /** 已申请退货 */
    public static boolean hasOrderApplyedReturn(Order order) {
        return isPayStatus(order, PAY_STATUS_RETURNED);
    }

    /**
     * 退货提交成功后，不等刷新先在本地改为已退货
     */
    public static void setReturnSuccessStatusLocal(Order order) {
        if (order != null) {
            // Only payStatus and statusName change. getDisplayOrderStatus then shows the new
            // statusName, since "6" is neither canceled nor unpaid.
            order.payStatus = PAY_STATUS_RETURNED;
            order.statusName = BaseApplication.getAppContext().getString(R.string.return_status_hasback);
        }
    }

    /**
     * 列表和详情中显示的状态文字：已取消、待付款时的支付状态名，其余为订单状态名
     */
    public static String getDisplayOrderStatus(Order order) {
        if (order == null) {
            return "";
        }
        // Canceled orders always use the app's own string, ignoring server names. Unpaid orders
        // use payStatusName only when it is non-empty; all other cases fall back to statusName,
        // which may be null.
        if (isCanceled(order)) {
            return BaseApplication.getAppContext().getString(R.string.order_status_name_cancel);
        }
        if (isUnPaid(order) && !TextUtils.isEmpty(order.payStatusName)) {
            return order.payStatusName;
        }
        return order.statusName;
    }
}
