/*
 * Alipay pay response with status, pay_sn, a nested Content of order fields and the sign;
 * AlipayUtil validates it and joins its fields into order strings.
 */
package com.synerel.sdk.pay.model.response;

@SuppressWarnings("serial")
public class AlipayResponse extends BaseResponse {

	/** 1为成功 */
	public String status;
	
	/** 支付序号 */
	public String pay_sn;

	/**
	 * Must be non-null for AlipayUtil.checkAlipayConfigInfo to pass.
	 */
	public Content content;
	
	/**
	 * Appended last as sign= in the SDK order string.
	 */
	public String sign;
	
	
	public static class Content {
		
		/**支付宝服务名*/
		public String service;

		public String partner;

		public String _input_charset;

		public String notify_url;

		public String out_trade_no;
		
		public String subject;

		public String payment_type;

		public String seller;

		public String seller_id;

		public String total_fee;

		public String body;

		public String sign_type;
		
		/**
		 * param: it_b_pay
		 * ali设置总的结束时间
		 */
		public String it_b_pay;

		public String extern_token;
		
		/**
		 * 支付返回页面地址
		 */
		public String show_url;
		

	}

}
