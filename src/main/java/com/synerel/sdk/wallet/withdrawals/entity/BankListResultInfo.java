/*
 * Holds one bank's code and name, an element of GetBankListResult's list.
 */
package com.synerel.sdk.wallet.withdrawals.entity;

public class BankListResultInfo{
    public String bankCode;
    public String bankName;
}
