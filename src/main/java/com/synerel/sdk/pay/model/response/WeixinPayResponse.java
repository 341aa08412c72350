/*
 * Holds the WeChat pay parameters returned by the server, parsed by Gson into a status string and
 * a content object.
 */
package com.synerel.sdk.pay.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数，status为"-1"表示获取失败
 */
@SuppressWarnings("serial")
public class WeixinPayResponse extends BaseResponse {

	public String status;

	public Content content;

	public static class Content {

		public String appid;

		public String partnerid;

		public String prepayid;

		@SerializedName("package")
		public String packageValue;

		public String noncestr;

		public String timestamp;

		public String sign;
	}
}
