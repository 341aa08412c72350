package com.synerel.sdk.wallet.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 获取钱包明细列表
 * 
 */
public class GetWalletDetailParam extends VipBaseSecretParam {
	/**
	 * 钱包类型，目前固定传201，钱包提现
	 */
	public String walletType;
	/**
	 * 页码
	 */
	public int pageNo;
	/**
	 * 页码大小
	 */
	public int pageSize;
}
