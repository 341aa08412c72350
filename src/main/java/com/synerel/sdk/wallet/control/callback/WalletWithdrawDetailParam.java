/*
 * Carries a withdrawal's bank name, card code and amount between screens; the amount is held as a
 * String.
 */
package com.synerel.sdk.wallet.control.callback;

/**
 * 申请提现金额,银行卡信息传递参数
 */
public class WalletWithdrawDetailParam {
	public String bankName;
	public String bankCardCode;
	public String money;
	
	public WalletWithdrawDetailParam(){}
	
	public WalletWithdrawDetailParam(String bankName, String bankCardCode, String money) {
		this.bankName = bankName;
		this.bankCardCode = bankCardCode;
		this.money = money;
	}

}
