package com.synerel.sdk.order.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * Request parameters for creating an order at checkout. Every field is sent as a string.
 */
public class CreateOrderParam extends VipBaseSecretParam {

	/**
	 * 支付方式
	 */
	public String paymentWay;

	/**
	 * 支付方式
	 */
	public String payType;

	/**
	 * 支付id
	 */
	public String payId;

	/**
	 * 合并id
	 */
	public String unionMark;

	/**
	 * 发票类型
	 */
	public String invoiceType;

	/**
	 * 发票抬头
	 */
	public String invoice;

	/**
	 * 地址id
	 */
	public String addressId;

	/**
	 * 优惠id（汇总拼接）
	 */
	public String favourableId;

	/**
	 * 供应商编码/拼接
	 */
	public String brandCoupon;

	/**
	 * 
	 * 0 选中所有类型红包,1 选择自营红包
	 * <ul>
	 * <li>0=选中所有类型红包</li>
	 * <li>1=选择自营红包</li>
	 * </ul>
	 */
	public String couponType;

	/**
	 * 仓库
	 */
	public String warehouse;

	/**
	 * 0:普通购物车生单 1:购物车结算条标识结算
	 */
	public String source;

}
