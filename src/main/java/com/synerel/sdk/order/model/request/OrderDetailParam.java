/*
 * Request parameters naming the one order, by order number, whose details are fetched.
 */
package com.synerel.sdk.order.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class OrderDetailParam extends VipBaseSecretParam {

	/**
	 * 订单编号
	 */
	public String ordersn;
}
