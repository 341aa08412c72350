package com.synerel.sdk.order.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * Request parameters for cancelling an order. Signing and shared fields come from
 * VipBaseSecretParam.
 */
public class CancelOrderParam extends VipBaseSecretParam {

	/**
	 * 
	 * <ul>
	 * <li>1=不想买了</li>
	 * <li>2=支付遇到问题</li>
	 * <li>3=支付速度太慢</li>
	 * <li>4=商品缺货</li>
	 * <li>5=卖场信息与销售信息不符</li>
	 * <li>6=其他</li>
	 * </ul>
	 */
	public String reasonChoice;

	/**
	 * 订单id/拼接
	 */
	public String ordersn;
}
