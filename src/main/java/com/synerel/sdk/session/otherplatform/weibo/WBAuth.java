/*
 * Runs Weibo OAuth login through the SDK's SSO handler and a server-side logout, and reports each
 * login outcome to a WBAuthCallback. The constructor loads any saved token through
 * AccessTokenKeeper. start() reuses that token if it is still valid; otherwise it builds an
 * AuthInfo and launches SSO authorization. The hosting activity must forward onActivityResult so
 * the SsoHandler can pass the result to AuthListener, which persists a valid token and calls back.
 * logout() sends a LogoutAPI request and sets the in-memory token to null when the response
 * confirms it.
 */
package com.synerel.sdk.session.otherplatform.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.session.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博授权和注销
 */
public class WBAuth{

	private Context mContext;
	private AuthInfo mWeiboAuth;
	/**
	 * Current token: loaded from storage at construction, replaced on each authorization attempt,
	 * and set to null after a confirmed logout.
	 */
	private Oauth2AccessToken mAccessToken;
	/**
	 * Created only when start() needs fresh authorization; until then onActivityResult does
	 * nothing.
	 */
	private SsoHandler mSsoHandler;
	private WBAuthCallback mWBAuthCallback;

	public WBAuth(Context context,WBAuthCallback wbAuthCallback) {
		this.mContext = context;
		this.mWBAuthCallback = wbAuthCallback;
		mAccessToken = AccessTokenKeeper.readAccessToken(this.mContext);
	}

	//开始授权，微博sdk	
	public void start() {
		// A stored token that is still valid short-circuits the SSO flow and is reported as a
		// success without showing any UI.
		if (mAccessToken != null && mAccessToken.isSessionValid()) {
			// 直接返回授权信息
			mWBAuthCallback.callback(true, mAccessToken);
		} else {
			mWeiboAuth = new AuthInfo(mContext, Constants.APP_KEY,
					"http://m.store.example", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			// The cast requires the Context given to the constructor to be an Activity whenever
			// fresh authorization is needed, because SSO results return through that activity.
			mSsoHandler = new SsoHandler((Activity) mContext, mWeiboAuth);
			mSsoHandler.authorize(new AuthListener());
		}
	}

	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// The field is replaced either way, but only a valid token is persisted, so a failed
			// attempt leaves the saved token as it was.
			if (mAccessToken.isSessionValid()) {
				//保存accesstoken到本地
				AccessTokenKeeper.writeAccessToken(mContext, mAccessToken);
				mWBAuthCallback.callback(true, mAccessToken);
				SessionSupport.showTip(mContext, "授权成功");
			} else {
				mWBAuthCallback.callback(false, mAccessToken);
				SessionSupport.showError(mContext, mContext.getString(R.string.session_weibo_auth_fail_retry_toast));
			}
		}

		@Override
		public void onCancel() {
			// On cancel or error the callback receives the field's current value rather than a
			// newly parsed token.
			mWBAuthCallback.callback(false, mAccessToken);
			SessionSupport.showTip(mContext,
					mContext.getString(R.string.session_weibo_auth_cancel_toast));
		}

		@Override
		public void onWeiboException(WeiboException e) {
			mWBAuthCallback.callback(false, mAccessToken);
			SessionSupport.showError(mContext, mContext.getString(R.string.session_weibo_auth_fail_retry_toast));
		}
	}
	

	public void logout() {
		// Without a valid session there is nothing to revoke, so no request is sent.
		if(mAccessToken == null || (!mAccessToken.isSessionValid())){
			return;
		}
		LogoutAPI logoutAPI = new LogoutAPI(mAccessToken);
		logoutAPI.logout(mContext, new RequestListener() {
			@Override
			public void onComplete(String response) {
				if (!TextUtils.isEmpty(response)) {
					try {
						JSONObject obj = NBSJSONObjectInstrumentation.init(response);
						// With no error field, the token is dropped only when result is the string
						// true, compared case-insensitively; with an error field, only the one
						// error code compared below drops it.
						if (obj.isNull("error")) {
							String value = obj.getString("result");
                            if ("true".equalsIgnoreCase(value)) {
							mAccessToken = null;
						}
                        } else {
                            String value = obj.getString("error_code");
                            if (value.equals("21317")) {
                                mAccessToken = null;
                            }
                        }
                    } catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
				
			// Network failures are ignored, so the token stays in place.
			@Override
			public void onWeiboException(WeiboException e) {
				
			}
		});
	}

	/**
	 * Must be called from the host activity's onActivityResult; before start() has launched SSO it
	 * is a no-op.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, intent);
		}
	}

}
