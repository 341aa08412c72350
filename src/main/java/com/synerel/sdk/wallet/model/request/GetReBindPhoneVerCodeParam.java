package com.synerel.sdk.wallet.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 *换绑手机步骤3，获取新手机验证码
 *
 */
public class GetReBindPhoneVerCodeParam extends VipBaseSecretParam {
	/**
	 * 待绑定手机号
	 */
	public String mobile;
}
