/*
 * Request that binds a bank card, carrying the card, bank, location, holder name and the verify
 * code with its token.
 */
package com.synerel.sdk.wallet.withdrawals.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class PostBindBankCardParam extends VipBaseSecretParam{
    public String bankCode;
    public String bankName;
    public String bankSn;
    public String cardNum;
    public String cityCode;
    public String provinceCode;
    public String userName;
    public String verifyCode;
    public String verifyToken;
}
