package com.synerel.sdk.wallet.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 换绑手机步骤2，于绑定手机验证码校验
 *
 */
public class PostCheckRebindPhoneParam extends VipBaseSecretParam {
	/**
	 * 绑定手机验证码
	 */
	public String verify;
	/**
	 * 确定身份token，校验原手机
	 */
	public String checkMobileToken;
}
/*
请求示例
{
"openId":$OPENID,//用户唯一标识
"wsheader": $WSHEADER,/加密的公共参数
"wsdata": $WSDATA,/加密数据
"verify": $VERIFY,/绑定手机验证码/
"checkMobileToken":$CHECKMOBILETOKEN//确定身份token，校验原手机
}
 */
