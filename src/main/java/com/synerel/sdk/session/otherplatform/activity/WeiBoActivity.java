/*
 * Runs the Weibo sign-in from a screen that sets no layout of its own. It starts WBAuth as soon as
 * it is created. If authorization is granted, it passes the user id and token to
 * OtherSessionController for the app login. The screen closes when authorization fails or when the
 * login call returns. Results must be forwarded through onActivityResult so that WBAuth can
 * complete its flow.
 */
package com.synerel.sdk.session.otherplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.session.control.SessionActionConstants;
import com.synerel.sdk.session.control.SessionController;
import com.synerel.sdk.session.otherplatform.control.OtherSessionController;
import com.synerel.sdk.session.otherplatform.weibo.WBAuth;
import com.synerel.sdk.session.otherplatform.weibo.WBAuthCallback;

/**
 * 微博登录接入页
 * 
 */

public class WeiBoActivity extends Activity {
	protected SessionController mSessionController;
	protected WBAuth mWBAuth;

	public WeiBoActivity(){
		mSessionController = SessionCreator.getSessionController();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mWBAuth = new WBAuth(WeiBoActivity.this, new WBAuthCallback() {

			@Override
			public void callback(boolean success, Oauth2AccessToken accessToken) {
				if (success) {
					SessionSupport.showProgress(WeiBoActivity.this);
					OtherSessionController.getInstance().wbLogin(accessToken.getUid(), accessToken.getToken(),
							new VipAPICallback() {

						@Override
						public void onSuccess(Object data) {
							// Success sends two broadcasts: one only for Weibo and a general one
							// for any third-party login.
							LocalBroadcasts.sendLocalBroadcast(SessionActionConstants.SESSION_WEIBO_LOGIN_SUCCESS);
							LocalBroadcasts.sendLocalBroadcast(SessionActionConstants.SESSION_OTHER_LOGIN_SUCCESS);
							onResult();
						}

						@Override
						public void onFailed(VipAPIStatus apiStatus) {
							// The progress indicator is hidden and the screen closed first, then
							// the error message is shown as a toast.
							onResult();
							ToastUtils.showToast(apiStatus.getMessage());
						}
					});
				} else {
					finish();
				}
			}
		});
		mWBAuth.start();
	}

	protected void onResult() {
		SessionSupport.hideProgress(WeiBoActivity.this);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mWBAuth.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs on every way out of the screen, including a refused authorization, so the
		// session controller is called back even when no login took place.
		mSessionController.sessionCallback(4000);
	}
}
