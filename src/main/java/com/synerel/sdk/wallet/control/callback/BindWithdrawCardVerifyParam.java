/*
 * Holds what the user enters while binding a withdrawal bank card: name, bank, province, city,
 * branch, card number, the SMS code request result and the typed code. All fields are public and
 * mutable, so screens can fill them step by step, and reset() clears them for a new attempt.
 */
package com.synerel.sdk.wallet.control.callback;

import com.synerel.sdk.wallet.withdrawals.entity.AreaListResultInfo;
import com.synerel.sdk.wallet.withdrawals.entity.BankListResultInfo;
import com.synerel.sdk.wallet.withdrawals.entity.BindCardVerifyCodeResultInfo;
import com.synerel.sdk.wallet.withdrawals.entity.BranchBankListResultInfo;
import com.synerel.sdk.wallet.withdrawals.entity.CityListResultInfo;

/**
 * 绑定提现银行卡参数
 */
public class BindWithdrawCardVerifyParam {
    // 用户姓名
	public String userName;
    // 银行卡类型
    public BankListResultInfo bankType;
    // 开户省
    public AreaListResultInfo province;
    // 开户城市
    public CityListResultInfo city;
    // 开户支行
    public BranchBankListResultInfo branchBank;
    // 银行卡号
	public String cardNum;
	// 手机短信验证码
	public BindCardVerifyCodeResultInfo verify;
	// 用户输入短信验证码
	public String inputVerifyCode;

	public BindWithdrawCardVerifyParam() {
	}

	/**
	 * Fills in the card details before any SMS code exists, so verify and inputVerifyCode stay
	 * null.
	 */
	public BindWithdrawCardVerifyParam(String userName, BankListResultInfo bankType, AreaListResultInfo province,
			CityListResultInfo city, BranchBankListResultInfo branchBank, String cardNum) {
		this.userName = userName;
		this.bankType = bankType;
		this.province = province;
		this.city = city;
		this.branchBank = branchBank;
		this.cardNum = cardNum;
	}

	/**
	 * Same as the six-argument form plus the SMS code result; inputVerifyCode still stays null.
	 */
	public BindWithdrawCardVerifyParam(String userName, BankListResultInfo bankType, AreaListResultInfo province,
			CityListResultInfo city, BranchBankListResultInfo branchBank, String cardNum, BindCardVerifyCodeResultInfo verify) {
		this.userName = userName;
		this.bankType = bankType;
		this.province = province;
		this.city = city;
		this.branchBank = branchBank;
		this.cardNum = cardNum;
		this.verify = verify;
	}

	/**
	 * Nulls every field, including inputVerifyCode, so one instance can be reused for a fresh
	 * binding.
	 */
	public void reset(){
		userName = null;
		bankType = null;
		province = null;
		city = null;
		branchBank = null;
		cardNum = null;
		verify = null;
		inputVerifyCode = null;
	}
}
