/*
 * Alipay helpers: detect which Alipay client package is installed and check that a server response
 * carries the partner and seller needed to pay. They also join response fields into quoted
 * key=value order strings for the app or SDK call. The builders read content without null checks,
 * so they belong after checkAlipayConfigInfo passes.
 */
package com.synerel.sdk.pay.otherpay.alipay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.synerel.sdk.pay.model.response.AlipayResponse;

public class AlipayUtil {

	private AlipayUtil(){};
	
	/**
	 * Results of checkAliPayClientState.
	 */
	public static int ALIPAY_KEY_NONE = 0;
	public static int ALIPAY_KEY_APP = 1;
	public static int ALIPAY_KEY_GPHONE = 2;
	
	
	/**
	 * The second package is checked last, so with both installed the result is ALIPAY_KEY_GPHONE;
	 * a lookup that throws, such as for a missing package, leaves the previous value.
	 */
	public static int checkAliPayClientState(final Context context) {
		PackageManager packageManager = context.getPackageManager();

		int key = ALIPAY_KEY_NONE;
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					"com.alipay.android.app",
					PackageManager.GET_META_DATA);
			if (packageInfo != null) {
				key = ALIPAY_KEY_APP;
			}
		} catch (Exception e) {
		}
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					"com.eg.android.AlipayGphone",
					PackageManager.GET_META_DATA);
			if (packageInfo != null) {
				key = ALIPAY_KEY_GPHONE;
			}
		} catch (Exception e) {
		}
		return key;
	}
	
	/**
	 * Fails on a null response, status "-1" or null content. Otherwise seller falls back to
	 * seller_id when empty, and partner plus that seller must both be non-empty. For example,
	 * seller null with seller_id "s1" and partner "p1" passes; with seller_id also null it fails.
	 */
	public static boolean checkAlipayConfigInfo(AlipayResponse alipayResponse) {
		boolean isSignError = false;
		if (alipayResponse == null || "-1".equals(alipayResponse.status)
				|| alipayResponse.content == null) {
			isSignError = true;
		} else {
			String partner = alipayResponse.content.partner;
			String seller = alipayResponse.content.seller;
			if (TextUtils.isEmpty(alipayResponse.content.seller)) {
				seller = alipayResponse.content.seller_id;
			}
			if (TextUtils.isEmpty(partner) || TextUtils.isEmpty(seller)) {
				isSignError = true;
			}
		}
		return !isSignError;
	}
	
	/**
	 * Each field is written as key="value" joined by &, with no escaping, and a null field appears
	 * as the text null; the string ends with the fixed RSA sign type rather than
	 * content.sign_type.
	 */
	public static String getAppOrderInfo(AlipayResponse alipayResponse) {
		StringBuilder orderInfo = new StringBuilder();
		// 签约合作者身份ID
		orderInfo.append("partner=").append("\"").append(alipayResponse.content.partner).append("\"");
		// 签约卖家支付宝账号
		orderInfo.append("&");
		orderInfo.append("seller=").append("\"").append(alipayResponse.content.seller).append("\"");
		// 商户网站唯一订单号
		orderInfo.append("&");
		orderInfo.append("out_trade_no=").append("\"").append(alipayResponse.content.out_trade_no).append("\"");
		// 商品名称
		orderInfo.append("&");
		orderInfo.append("subject=").append("\"").append(alipayResponse.content.subject).append("\"");
		// 商品详情
		orderInfo.append("&");
		orderInfo.append("body=").append("\"").append(alipayResponse.content.body).append("\"");
		// 商品金额
		orderInfo.append("&");
		orderInfo.append("total_fee=").append("\"").append(alipayResponse.content.total_fee).append("\"");
		// 服务器异步通知页面路径
		orderInfo.append("&");
		orderInfo.append("notify_url=").append("\"").append(alipayResponse.content.notify_url).append("\"");
		// 签名
		orderInfo.append("&");
		orderInfo.append("sign=").append("\"").append(alipayResponse.sign).append("\"");
		// 签名类型
		orderInfo.append("&");
		orderInfo.append(getSignType());
		return orderInfo.toString();
	}
	
	/**
	 * Same quoted format for the SDK field set; sign_type comes from the response content and sign
	 * is appended last.
	 */
	public static String getAlipaySdkOrderInfo(AlipayResponse alipayResponse) {

		String orderInfo = "service=\"" + alipayResponse.content.service + "\"";
		orderInfo += "&partner=\"" + alipayResponse.content.partner + "\"";
		orderInfo +=  "&_input_charset=\"" + alipayResponse.content._input_charset + "\"";
		orderInfo += "&notify_url=\"" + alipayResponse.content.notify_url + "\"";
		orderInfo += "&out_trade_no=\"" + alipayResponse.content.out_trade_no + "\"";
		orderInfo += "&subject=\"" + alipayResponse.content.subject + "\"";
		orderInfo += "&payment_type=\"" + alipayResponse.content.payment_type + "\"";
		orderInfo += "&seller_id=\"" + alipayResponse.content.seller_id + "\"";
		orderInfo += "&total_fee=\"" + alipayResponse.content.total_fee + "\"";
		orderInfo += "&body=\"" + alipayResponse.content.body + "\"";
		orderInfo += "&it_b_pay=\"" + alipayResponse.content.it_b_pay + "\"";
		orderInfo += "&show_url=\"" + alipayResponse.content.show_url + "\"";
		orderInfo += "&sign_type=\"" + alipayResponse.content.sign_type + "\"";
		orderInfo += "&sign=\"" + alipayResponse.sign + "\"";
		return orderInfo;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private static String getSignType() {
		return "sign_type=\"RSA\"";
	}

}
