// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), not the vendor's code: WeChat is treated
// as not installed on this device.
// The handle it creates reports no WeChat client and sends nothing; it hands on the callbacks a
// WeChat client sends, a sign-in or a pay answer in an intent's extras, to the handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NotInstalledWXAPI();
    }

    private static class NotInstalledWXAPI implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public void unregisterApp() {
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        /**
         * A sign-in answer: command type 1, the error code and the authorization code; a pay
         * answer: command type 5, the error code and message.
         */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Unlike the SDK, nothing here checks that WeChat sent these extras.
            if (intent != null && intent.getIntExtra("_wxapi_command_type", 0) == 5) {
                // This is a bare BaseResp, not the SDK's PayResp, so no prepayId is read.
                BaseResp resp = new BaseResp() {
                };
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
                resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
                handler.onResp(resp);
                return true;
            }
            if (intent == null || intent.getIntExtra("_wxapi_command_type", 0) != 1) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
            resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
            resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
            handler.onResp(resp);
            return true;
        }
    }
}
