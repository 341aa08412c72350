package com.synerel.sdk.wallet.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 绑定手机步骤1，绑定手机验证码
 *
 */
public class GetBindPhoneVerCodeParam extends VipBaseSecretParam {
	/**
	 * 待绑定手机号
	 */
	public String mobile;
	
}
