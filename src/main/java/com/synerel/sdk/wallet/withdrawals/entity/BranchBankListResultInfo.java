/*
 * Holds one branch's code and name, an element of GetBranchBankListResult's list.
 */
package com.synerel.sdk.wallet.withdrawals.entity;

public class BranchBankListResultInfo{
    public String branchCode;
    public String branchName;
}
