/*
 * Bank-list result: a BaseResult whose data holds separate debit and credit lists of Bank entries,
 * each with pay code, name, url and ids.
 */
package com.synerel.sdk.pay.model.response;

import com.synerel.sdk.api.BaseResult;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class GetBankListResponse extends BaseResult<GetBankListResponse.Result> {

	public static class Result {

		/** 借记卡列表 */
		public ArrayList<Bank> debit;

		/** 信用卡列表 */
		public ArrayList<Bank> credit;

	}

	/**
	 * One bank entry; every field, including cardType and sort, is a String.
	 */
	public static class Bank {

		/** 支付编码 */
		public String payType;

		/** 支付名称 */
		public String payName;

		/** 支付url */
		public String payUrl;

		/** 图标id */
		public String bankId;
		
		/**卡的类型,1为信用卡,2为借记卡*/
		public String cardType;
		
		/**支付连接id*/
		public String pmsPayId;
		
		public String sort;
		
		/**银行名称*/
		public String bankName;
		

	}
	
}
