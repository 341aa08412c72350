/*
 * Receives the login outcome from WBAuth: a success flag plus the token involved.
 */
package com.synerel.sdk.session.otherplatform.weibo;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 用于处理授权回调结果
 * @see WBAuth
 */
public interface WBAuthCallback {
	void callback(boolean isLoginSuc, Oauth2AccessToken token);
	
}
