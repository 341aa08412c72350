package com.synerel.sdk.pay.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * Pay request; operate, payType and orders default to "", the remaining fields to null.
 */
public class PayRequest extends VipBaseSecretParam {
	/**支付操作,支付时为1,查询支付是否完成为2*/
	public String operate = "";
	
	/**支付类型*/
	public String payType = "";
	
	/**应用名*/
	public String appName;
	
	/**应用版本号*/
	public String appVersion;
	
	/** 商品编码1:bankId,商品编码2:bankId .... 比如	YQRQ-yes */
	public String bankId ;
	
	/** 设备类型 */
	public String clientType;
	
	/**支付订单,订单编号:渠道:金额:category,订单编号:渠道:金额:category, 比如 10105121547-WXWM-100:150:2*/
	public String orders = "";

}
