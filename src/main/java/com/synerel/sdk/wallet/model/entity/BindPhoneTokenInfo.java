package com.synerel.sdk.wallet.model.entity;

/**
 * 绑定手机步骤1，获取手机验证码，返回token
 *
 */
public class BindPhoneTokenInfo {
	/**
	 * 绑定手机的token，参数mobileToken的值
	 */
	public String bindMobileToken;
}

/*
 * 成功返回示例 { "code":$CODE,//返回码 "msg":$MSG//结果描述 "data":{
 * "bindMobileToken":$BINDMOBILETOKEN//绑定手机的token，参数mobileToken的值(string) } }
 */
