/*
 * Requests an SMS code for a password change, with mode as in ChangePasswordParam.
 */
package com.synerel.sdk.wallet.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class GetChangePasswordVerifyCodeParam extends VipBaseSecretParam {
	/**
	 * 验证方式 0原密码方式， 1短信验证码方式，
	 */
	public int mode;
}
