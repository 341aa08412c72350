package com.synerel.sdk.share_sdk;

/**
 * 配置是否支持，以及一些所需的Key
 * 默认都不支持
 * 注：使用分享时，请起动前进行初始化
 */
public class ShareConfig {
	
	/**
	 * 以下为平台允许参数设置,默认不打开
	 * 请根据自己的产品分析后打开
	 */
	
	/**
	 * 设置是否支持短信分享 不支持
	 */
	public static boolean SMS_SUPPORT = false;
	
	/**
	 * 申请的微信Appid 如果支持微信分享，必须初始化此值，否则会出现分享或授权失败
	 */
	public static String WX_APP_ID ;
}
