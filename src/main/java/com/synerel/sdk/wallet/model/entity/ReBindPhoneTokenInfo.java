package com.synerel.sdk.wallet.model.entity;

/**
 * 换绑手机步骤3，获取新手机验证码，返回绑定手机token
 *
 */
public class ReBindPhoneTokenInfo {
	/**
	 * 绑定手机的token，参数mobileToken的值
	 */
	public String rebindMobileToken;

}
/*
成功返回示例
{
"code":$CODE,//返回码
"msg":$MSG//结果描述
"data":{
"rebindMobileToken":$REBINDMOBILETOKEN//绑定手机的token，参数mobileToken的值(string)
}
}
 */
