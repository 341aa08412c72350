// Stand-in for the WeChat pay-result activity base class that com.synerel.vszd.wxapi.WXPayEntryActivity
// extends (package com.vipshop.vsma.wxapi, outside this project), not the vendor's code: it hands the
// WeChat SDK's pay response on as the local broadcast "vip.weixin.pay" read by WeixinPayActivity.payResult
// (pay_result_code 100 = paid, 300 = cancelled, otherwise WeChat's error code; pay_result_msg).
package com.vipshop.vsma.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.pay.common.PayConstants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PayConstants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        int code;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                code = 100;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                code = 300;
                break;
            default:
                code = resp.errCode;
                break;
        }
        Intent intent = new Intent(PayConstants.ACTIONS.ACTION_WEIXIN_PAY);
        intent.putExtra(PayConstants.PAY_RESULT_CODE, code);
        intent.putExtra(PayConstants.PAY_RESULT_MSG, resp.errStr);
        LocalBroadcasts.sendLocalBroadcast(intent);
        finish();
    }
}
