/*
 * Payload of GetBankCardInfoResult describing a card, its bank, its holder and a per-withdrawal
 * limit.
 */
package com.synerel.sdk.wallet.withdrawals.entity;

public class CheckBankCardResultInfo{
    public String bankCardCode;
    public String bankCode;
    public String bankName;
    public int maxMoney;
    public String userName;
    // 获取银行卡标识
    public String getMarkedBankCode() {
        return bankCardCode;
    }
    //给定提现金额不超过单笔最大金额
    public boolean lessThanMaxMoney(double money) {
        // The compare is inclusive, so with maxMoney 5000, 5000.0 passes and 5000.01 fails.
        return money <= maxMoney;
    }
}
