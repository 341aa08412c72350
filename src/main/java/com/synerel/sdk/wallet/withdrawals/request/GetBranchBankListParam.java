/*
 * Request for branch banks, narrowed by a bank code and a city code.
 */
package com.synerel.sdk.wallet.withdrawals.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class GetBranchBankListParam extends VipBaseSecretParam{
    public String bankCode;
    public String cityCode;
}
