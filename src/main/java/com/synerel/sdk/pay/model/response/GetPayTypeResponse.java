/*
 * Pay-type result: a list of Payment options with amount limits and version filters, plus a
 * cash-on-delivery hint; each Payment reads its isPos flag through two helpers.
 */
package com.synerel.sdk.pay.model.response;

import com.synerel.sdk.api.BaseResult;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class GetPayTypeResponse extends BaseResult<GetPayTypeResponse.Result> {

	public static class Result {

		/** 支付列表 */
		public ArrayList<Payment> payments;
		
		/** 货到付款提示 */
		public String payAdvertise;

	}

	public static class Payment {

		/** 支付编码 */
		public String paymentId;

		/** 支付名称 */
		public String payName;

		/** 支付描述 */
		public String paymentDescription;

		/** 只支持的版本号，比如2.41，表示只支持2.41+的版本 */
		public String version;
		
		/** 其它提示信息 */
		public String payTips;

		/** 最大支持的支付金额 */
		public String maxMoney;
		
		/** 最小支持的支付金额 */
		public String minMoney;
		
		public String pmsPayId;
		
		/**支付的类型   	1为pos机刷卡,0为现金*/
		public String isPos;
		
		/**payId*/
		public String payId;
		
		/**支付在ios上排除的版本*/
		public String iphoneExludesOsVersion;
		
		/**是否为已开通的货到付款POS */
		public boolean isCODPos() {
			// Only the exact string "1" matches; null or any other value gives false.
			return "1".equals(isPos);
		}
		
		/**是否为已开通的货到付款现金*/
		public boolean isCODCash() {
			// True only for "0", so a null isPos makes both helpers false.
			return "0".equals(isPos);
		}
		

	}
	
}
