/*
 * Request fields for a card-binding call, built on BaseParam rather than VipBaseSecretParam.
 */
package com.synerel.sdk.wallet.model.request;

import com.synerel.sdk.api.BaseParam;

public class BindCardRequest extends BaseParam {
	public String oldPassword;
	public String newPassword;
	public String verfifyCode;
	public int provinceCode;

}
