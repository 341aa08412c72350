/*
 * Static, mutable WeChat app id and secret; both are null until assigned.
 */
package com.synerel.sdk.session.otherplatform.weixin;

/**
 * 微信登录配置，由 SessionManager 设置。
 */
public class Constants {
	public static String APP_ID;

	public static String APP_SECRET;
}
