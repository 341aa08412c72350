/*
 * Request parameters for listing orders, filtered by order type, order status, order number and
 * payment status; every filter is passed as a string.
 */
package com.synerel.sdk.order.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class GetOrderAllParam extends VipBaseSecretParam {

	/**
	 * 订单类型
	 */
	public String orderTypeList;

	/**
	 * 订单状态
	 */
	public String statusList;

	/**
	 * 订单编号
	 */
	public String ordersnList;

	/**
	 * 支付状态(-1:已取消,0:待付款,1:已付款,2:已发货,3:确认收货,4:拒收,5:客户关闭,6:退货成功)
	 */
	public String payStatus;
}
