/*
 * Withdrawal request on BaseParam carrying the amount as a double plus the password.
 */
package com.synerel.sdk.wallet.model.request;

import com.synerel.sdk.api.BaseParam;

public class WithdrawDespositRequest extends BaseParam {
	public double money;
	public String password;

}
