/*
 * Holds the wallet summary parsed from the server. Amounts and flags are kept as strings, and the
 * helper methods turn them into booleans or masked text.
 */
package com.synerel.sdk.wallet.model.entity;

import android.text.TextUtils;

import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.session.common.utils.StringHelper;

/**
 * 获取钱包基本信息
 * 
 */
public class WalletBaseInfo {
	public String totalMoney;
	public String mobile;
	public String normalMoney;
	public String bankName;
	public String freezeMoney;
	public String payPasswdSet;
	public String bankCard;

	/**
	 * 是否已设置支付密码
	 * 
	 * @return
	 */
	public boolean isPayPasswdSet() {
		// Only the exact string "1" counts as set; null, "0" or any other value gives false.
		return "1".equals(payPasswdSet);
	}

	public boolean hasBindMobile() {
		return !TextUtils.isEmpty(mobile);
	}

	public String getMarkedPhoneNumber() {
		// A null or empty mobile is returned unchanged, so callers may get null; otherwise
		// StringHelper masks it.
		return TextUtils.isEmpty(mobile) ? mobile : StringHelper
				.replacePhoneStr(mobile);
	}

	public boolean hasBindBankCard() {
		// Both the card number and the bank name must be non-empty.
		return !TextUtils.isEmpty(bankCard) && !TextUtils.isEmpty(bankName);
	}

	public String getMarkedBankCardCode() {
		return bankCard;
	}

	public boolean hasMoney() {
		// For example, "3930.32" gives true and "0" gives false.
		return NumberUtils.getDouble(totalMoney) > 0;
	}

	public boolean hasUnFrozenMoney() {
		// Reads freezeMoney and is true when the parsed frozen amount is above zero.
		return NumberUtils.getDouble(freezeMoney) > 0;
	}
}

/*
 * 成功返回示例 { "code":0,//返回码 "msg":"操作成功",//结果描述 "data":{ "totalMoney":3930.32
 * //钱包总余额 "normalMoney":3000.88, //钱包可用余额 "freezeMoney":600.88 //钱包冻结余额
 * "payPasswdSet":"1",//是否设置支付密码,1已底层,0未设置 "mobile":$MOBILE,//绑定手机号,如未绑定则返回null
 * "bankCard":"XXXXXX",//银行卡号,如果没有绑定则返回nul "bankName":"中国银行深圳XX支行" //银行名称 } }
 */
