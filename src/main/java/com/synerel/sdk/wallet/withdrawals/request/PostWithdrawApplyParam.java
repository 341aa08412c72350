/*
 * Withdrawal request carrying the amount, a password and isUsePwdControl, all as strings.
 */
package com.synerel.sdk.wallet.withdrawals.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class PostWithdrawApplyParam extends VipBaseSecretParam{
    public String isUsePwdControl;
    public String money;
    public String password;
}
