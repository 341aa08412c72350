package com.synerel.sdk.returngoods.model.entity;

/**
 * 退货金额实体类。
 */
public class ReturnAmount {

	/**
	 * 商品金额
	 */
	public String totalGoodsMoney;

	/***
	 * 折扣额,例：-￥40.00
	 */
	public String couponMoney;

	/**
	 * 优惠金额,例：-￥0.00
	 */
	public String activeFavMoney;

	/**
	 * 返还余额款,例：￥30.00
	 */
	public String returnSurplus;

	/**
	 * 返还礼品卡款 ,例：￥10.00
	 */
	public String returnGifCard;

	/**
	 * 运费,例：￥10.00
	 */
	public String returnCarriage;

	/**
	 * 返还运费款 ,例：￥10.00
	 */
	public String returnBackCarriage;

	/**
	 * 退货总金额 ,例：￥110.00
	 */
	public String totalMoney;

	/**
	 * 返还金额,例：￥110.00
	 */
	public String returnMoney;
}
