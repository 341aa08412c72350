/*
 * Sets up a WeChat payment. `execute` only copies the order ids into the shared
 * `WeixinPayParamsCacheBean` singleton. `startWaitingActivity` opens `WeixinPayActivity`, which
 * can read them there.
 */
package com.synerel.sdk.pay.otherpay.wxpay;

import android.content.Context;

import com.synerel.sdk.pay.control.ExecutePayCallback;
import com.synerel.sdk.pay.model.entity.ExecutePayModel;
import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;
import com.synerel.sdk.pay.model.entity.WeixinPayParamsCacheBean;
import com.synerel.sdk.pay.otherpay.OtherPayExecutor;
import com.synerel.sdk.pay.ui.activity.WeixinPayActivity;

public class WeixinPayExecutor extends OtherPayExecutor {

    public WeixinPayExecutor(Context context, PayTypeSelectModel payModel, ExecutePayModel executePayParam, ExecutePayCallback executePayCallback) {
        super(context, payModel, executePayParam, executePayCallback);
    }

    @Override
    public void execute() {
        // Nothing is launched here; the orders just wait in the cache until the waiting screen
        // starts.
        WeixinPayParamsCacheBean.getInstance().orders = mExecutePayParam.orderIds;
    }

    @Override
    public boolean startWaitingActivity() {
        // True reports that a waiting screen was started.
        WeixinPayActivity.startMe(mContext);
        return true;
    }
}
