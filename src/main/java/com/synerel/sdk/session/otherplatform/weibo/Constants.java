package com.synerel.sdk.session.otherplatform.weibo;

/**
 * 微博开放平台配置，由 SessionManager 设置。
 */
public class Constants {
	/** 应用的 APP_KEY */
	public static String APP_KEY;
}
