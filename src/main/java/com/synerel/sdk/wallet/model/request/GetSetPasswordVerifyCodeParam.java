/*
 * Requests an SMS code, where mode 0 resets and mode 1 sets the password.
 */
package com.synerel.sdk.wallet.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class GetSetPasswordVerifyCodeParam extends VipBaseSecretParam {

	/**
	 * 获取验证码方式，0- 重设密码方式， 1-设置密码方式，
	 */
	public int mode;
}
