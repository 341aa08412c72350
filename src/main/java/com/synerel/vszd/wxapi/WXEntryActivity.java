/*
 * Receives WeChat's replies and turns a successful authorization into a login for the app.
 * onCreate and onNewIntent pass the incoming intent to the WeChat API, which calls back onResp.
 * onResp shows a toast for the result code. On a successful auth it also starts an asynchronous
 * login with the returned code, broadcasts success and hides the progress dialog through onResult.
 * Every destroy ends by calling the session controller's callback.
 */
package com.synerel.vszd.wxapi;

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
import com.synerel.sdk.session.control.SessionActionConstants;
import com.synerel.sdk.session.control.SessionController;
import com.synerel.sdk.session.otherplatform.control.OtherSessionController;
import com.synerel.sdk.session.otherplatform.weixin.Constants;
import com.synerel.sdk.session.otherplatform.weixin.WXAccessToken;
import com.synerel.sdk.session.otherplatform.weixin.WXAccessTokenKeeper;
import com.synerel.vszd.R;

/*
* 微信回调接口
*/
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate, which must run before onNewIntent uses it.
     */
    private IWXAPI api;
    private WXAccessToken wxAccessToken;
    protected SessionController mSessionController = SessionCreator.getSessionController();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        // handleIntent parses the intent and calls onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the one that
        // created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq arg0) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Holds a string resource id. Every switch branch overwrites it before the toast.
        int result = 0;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.zuida_errcode_success;
                // 获取微信的信息
                if (resp instanceof SendAuth.Resp) {
                    // Only an auth response carries a login code. Other successful response types
                    // just get the toast.
                    SendAuth.Resp respNew = (SendAuth.Resp) resp;
                    // The dialog stays up until onResult runs from either login callback.
                    SessionSupport.showProgress(this);
                    //查询会员信息信息，通知首页等页面更新
                    OtherSessionController.getInstance().wxLogin(respNew.code, new VipAPICallback() {
                        @Override
                        public void onSuccess(Object o) {
                            //通知首页等页面更新
                            LocalBroadcasts.sendLocalBroadcast(SessionActionConstants.SESSION_WEIXIN_LOGIN_SUCCESS);
                            // Both the WeChat-specific and the generic other-platform success
                            // broadcasts go out before the progress is hidden.
                            LocalBroadcasts.sendLocalBroadcast(SessionActionConstants.SESSION_OTHER_LOGIN_SUCCESS);
                            onResult();
                        }

                        @Override
                        public void onFailed(VipAPIStatus error) {
                            // On failure the dialog is hidden first, then the server's error
                            // message is toasted.
                            onResult();
                            ToastUtils.showToast(error.getMessage());
                        }
                    });
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.zuida_errcode_cancel;
                // A user cancel drops any stored WeChat access token.
                WXAccessTokenKeeper.clear();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.zuida_errcode_deny;
                break;
            default:
                result = R.string.zuida_errcode_unknown;
                break;
        }
        // Shown for every code, including success, before the login result is known.
        Toast.makeText(this, getString(result), Toast.LENGTH_SHORT).show();

        // Runs in every branch, so after a successful auth the activity is already finishing while
        // wxLogin is pending. onResult later calls finish again.
        finish();
    }

    /**
     * Shared ending of both login callbacks.
     */
    protected void onResult() {
        SessionSupport.hideProgress(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether the login succeeded, failed or was cancelled.
        mSessionController.sessionCallback(3000);
    }
}
