/*
 * Data holder for the return detail response, used as GetReturnDetailResult's data.
 */
package com.synerel.sdk.returngoods.model.entity;

/**
 * 退货详情实体类。
 */
public class ReturnDetail {
	/**
	 * 退货订单号,这里是新的sn，不是换货后的
	 */
	public String ordersn;
	/**
	 * 申请状态,例：退货申请中
	 */
	public String statusName;
	/**
	 * 售后状态:0无售后单 1退货申请中 2退货处理中
	 */
	public String status;

	/**
	 * The money breakdown, with every amount held as a string.
	 */
	public ReturnAmount returnAmount;

	public ReturnAddress returnAddress;

}
