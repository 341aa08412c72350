/*
 * Receives the WeChat SDK's responses for this app. The IWXAPI created with Constants.APP_ID
 * parses the launching intent, and any later one, and reports the response to onResp. A successful
 * authorization response hands its code to OtherSessionController for the app login and keeps the
 * screen open, with a progress indicator, until that call returns. Each response shows a toast
 * chosen by its error code, and destroying the screen notifies the shared session controller.
 */
package com.synerel.sdk.session.otherplatform.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.session.R;
import com.synerel.sdk.session.control.SessionActionConstants;
import com.synerel.sdk.session.control.SessionController;
import com.synerel.sdk.session.otherplatform.control.OtherSessionController;
import com.synerel.sdk.session.otherplatform.weixin.Constants;
import com.synerel.sdk.session.otherplatform.weixin.WXAccessToken;
import com.synerel.sdk.session.otherplatform.weixin.WXAccessTokenKeeper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;
	private WXAccessToken wxAccessToken;
	protected SessionController mSessionController;
	
	{
		mSessionController = SessionCreator.getSessionController();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent pointing at the newest intent when a running instance is
		// brought back, and handleIntent then processes that response as well.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		int result;
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = R.string.errcode_success;
				// Only authorization responses start a login with the returned code. Other
				// successful responses show the toast and close the screen.
				if (resp instanceof SendAuth.Resp) {
					SendAuth.Resp sendAuthResp = (SendAuth.Resp)resp;
					SessionSupport.showProgress(this);
					OtherSessionController.getInstance().wxLogin(sendAuthResp.code, new VipAPICallback() {

						@Override
						public void onSuccess(Object data) {
							LocalBroadcasts.sendLocalBroadcast(SessionActionConstants.SESSION_WEIXIN_LOGIN_SUCCESS);
							LocalBroadcasts.sendLocalBroadcast(SessionActionConstants.SESSION_OTHER_LOGIN_SUCCESS);
							onResult();
						}

						@Override
						public void onFailed(VipAPIStatus apiStatus) {
							onResult();
							ToastUtils.showToast(apiStatus.getMessage());
						}
					});
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = R.string.errcode_cancel;
				// A cancelled authorization also clears the token stored by WXAccessTokenKeeper.
				WXAccessTokenKeeper.clear();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
			    result = R.string.errcode_deny;
			    break;
			default:
				result = R.string.errcode_unknown;
				break;
		}
		// result holds a string resource id; for example, a denied authorization shows the
		// errcode_deny text.
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		// On a successful authorization, the screen stays open until the login callback calls
		// onResult. Every other result closes it at once.
		if(resp.errCode != BaseResp.ErrCode.ERR_OK || !(resp instanceof SendAuth.Resp)){
			finish();
		}
	}
	
	protected void onResult() {
		SessionSupport.hideProgress(this);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This is reached on every exit path, so the session controller is called back whether the
		// login succeeded, failed or was cancelled.
		mSessionController.sessionCallback(3000);
	}
}
