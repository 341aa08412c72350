package com.synerel.sdk.wallet.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 绑定手机步骤2，输入验证码绑定手机
 *
 */
public class PostBindPhoneParam extends VipBaseSecretParam {
	/**
	 * 绑定手机验证码
	 */
	public String verify;
	/**
	 * 绑定手机的token，参数mobileToken的值
	 */
	public String bindMobileToken;

}
