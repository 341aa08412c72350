/*
 * Revokes a Weibo access token with one asynchronous HTTP GET through AQuery and reports the
 * outcome to a Weibo RequestListener. The token is fixed when the object is built.
 */
package com.synerel.sdk.session.otherplatform.weibo;

import android.content.Context;
import android.net.Uri;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * 微博 OAuth 授权回收（注销）接口。
 */
public class LogoutAPI {
	private static final String REVOKE_OAUTH_URL = "https://api.weibo.com/oauth2/revokeoauth2";

	private Oauth2AccessToken mAccessToken;

	public LogoutAPI(Oauth2AccessToken accessToken) {
		this.mAccessToken = accessToken;
	}

	/**
	 * Revokes the token asynchronously; the listener gets the response body, or an exception when
	 * the request fails.
	 */
	public void logout(Context context, final RequestListener listener) {
		// The token is URI-encoded before it is appended as the only query parameter, so reserved
		// characters in it cannot break the query.
		String url = REVOKE_OAUTH_URL + "?access_token=" + Uri.encode(mAccessToken.getToken());
		new AQuery(context).ajax(url, String.class, new AjaxCallback<String>() {
			@Override
			public void callback(String url, String response, AjaxStatus status) {
				// A null body counts as failure; the AjaxStatus code and message are joined with a
				// space into the exception text.
				if (response != null) {
					listener.onComplete(response);
				} else {
					listener.onWeiboException(new WeiboException(status.getCode() + " " + status.getMessage()));
				}
			}
		});
	}
}
