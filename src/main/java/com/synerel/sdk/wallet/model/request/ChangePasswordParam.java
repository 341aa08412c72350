/*
 * Change-password request: mode 0 checks oldPassword, mode 1 checks verifyCode, and both passwords
 * are md5-hashed before sending.
 */
package com.synerel.sdk.wallet.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class ChangePasswordParam extends VipBaseSecretParam {
	/**
	 * 验证方式 0原密码方式， 1短信验证码方式，
	 */
	public int mode;
	/**
	 * 原密码，md5加密后再传
	 */
	public String oldPassword;
	/**
	 * 新密码，md5加密后再传
	 */
	public String newPassword;
	/**
	 * 短信验证码
	 */
	public String verifyCode;

}
