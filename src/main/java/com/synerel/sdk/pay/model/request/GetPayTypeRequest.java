package com.synerel.sdk.pay.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * Request for the pay type list; the String fields default to "" rather than null, except
 * addressId and areaId.
 */
public class GetPayTypeRequest extends VipBaseSecretParam {

	/** 订单的总价, 不带运费, 限时特卖部分的总额 */
	public String money = "";

	/** 设备系统类型,如android,2.1,iphone3.2 */
	public String systemType = "";

	/** 设备类型,0-android,1-iphone,2-ipad */
	public String clientType = "";

	/** 订单对应的供应商编码用逗号分开 */
	public String suppliers = "";

	/** 订单的warehouse 编码,用逗号分隔 */
	public String warehouse = "";

	/** 应用名 */
	public String appName = "";

	/** 应用版本 */
	public String appVersion = "";

	/** 用户地址Id */
	public String addressId;

	/** 是否过滤货到付款方式 */
	public boolean filterCashOnDelivery;

	/** 地区id */
	public String areaId;
	
}
