/*
 * Sets or resets the pay password with an SMS code: mode 0 resets, mode 1 sets, and the password
 * is md5-hashed first.
 */
package com.synerel.sdk.wallet.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class SetPasswordParam extends VipBaseSecretParam {
	/**
	 *验证方式 0重设密码方式， 1设置密码方式，
	 */
	public int mode;
	/**
	 * 待设置的密码，md5加密后再传
	 */
	public String password;
	/**
	 * 短信验证码
	 */
	public String verifyCode;

}
