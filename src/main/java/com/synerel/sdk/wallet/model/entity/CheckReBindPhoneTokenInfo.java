package com.synerel.sdk.wallet.model.entity;

/**
 *换绑手机步骤1， 于绑定手机验证码校验，返回检查完成确定token
 *
 */
public class CheckReBindPhoneTokenInfo {
	/**
	 * 	确定身份token，校验原手机
	 */
	public String checkMobileToken;
}
/*
成功返回示例
{
"code":$CODE,//返回码
"msg":$MSG//结果描述
"data": {
"checkMobileToken":$CHECKMOBILETOKEN//确定身份token，校验原手机
}
}
 */
