package com.synerel.sdk.wallet.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 换绑手机步骤4，输入新手机验证码换绑手机
 *
 */
public class PostReBindPhoneParam extends VipBaseSecretParam {
	/**
	 * 新手机验证码
	 */
	public String verify;
	/**
	 * 绑定手机的token，参数mobileToken的值
	 */
	public String rebindMobileToken;

}
/*
请求示例
{
"openId":$OPENID,//用户唯一标识
"wsheader": $WSHEADER,/加密的公共参数
"wsdata": $WSDATA,/加密数据
"verify": $VERIFY,/绑定手机验证码/
“rebindMobileToken”:$REBINDMOBILETOKEN//确定新手机token
}
 */
