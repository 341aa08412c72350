/*
 * Builds the bank-card payment request and opens it in a web page instead of paying in-app.
 * `execute` does nothing here; the work is in `startWaitingActivity`. It reads the chosen bank
 * from the shared `PayTypeSelectCacheBean` singleton, adds the order ids and user credentials, and
 * turns the request into a query string with `ParametersUtils`. It then starts
 * `PayWebViewActivity` with the full URL in the "data" extra and the request headers in the
 * "header" extra.
 */
package com.synerel.sdk.pay.otherpay.bankcard;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.api.ParametersUtils;
import com.synerel.sdk.pay.common.PayConstants;
import com.synerel.sdk.pay.common.PayUtils;
import com.synerel.sdk.pay.control.ExecutePayCallback;
import com.synerel.sdk.pay.manager.api.PayApi;
import com.synerel.sdk.pay.model.entity.ExecutePayModel;
import com.synerel.sdk.pay.model.entity.PayTypeSelectCacheBean;
import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;
import com.synerel.sdk.pay.model.request.PayRequest;
import com.synerel.sdk.pay.otherpay.OtherPayExecutor;
import com.synerel.sdk.pay.ui.activity.PayWebViewActivity;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;

import java.util.HashMap;

/**
 * 银行卡支付，通过H5页面完成
 */
public class BankCardExecutor extends OtherPayExecutor {

    public BankCardExecutor(Context context, PayTypeSelectModel payModel, ExecutePayModel executePayParam, ExecutePayCallback executePayCallback) {
        super(context, payModel, executePayParam, executePayCallback);
    }

    @Override
    public void execute() {
    }

    @Override
    public boolean startWaitingActivity() {
        // The bank comes from the shared selection cache, not from the `payModel` passed to the
        // constructor, so that cache must already hold a selection with a non-null bank.
        PayTypeSelectModel mPaySelectTypeModel = PayTypeSelectCacheBean.getInstance().payTypeSelectModel;
        // `FLAG_ACTIVITY_NEW_TASK` lets `startActivity` succeed when `mContext` is not an
        // Activity.
        Intent it = new Intent(mContext, PayWebViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PayRequest request = new PayRequest();

        request.operate = "wap";
        request.orders = mExecutePayParam.orderIds;
        request.payType = mPaySelectTypeModel.bank.payType;
        request.bankId = mPaySelectTypeModel.bank.bankId;

        //增加几个常用参数
        request.userToken = UserEntityKeeper.readAccessToken().getUserToken();
        request.clientType = PayConstants.CLIENTTYPE;
        request.appName = PayConstants.APPNAME;
        request.appVersion = PayConstants.APP_VERSION;
        request.marsCid = PayUtils.getMid(mContext);

        //设置headerMap
        HashMap<String, String> header = new HashMap<String, String>();
        // The user secret travels as a request header, kept apart from the query string built from
        // `request`.
        header.put("usersecret", UserEntityKeeper.readAccessToken().getUserSecret());
        ParametersUtils mParams = new ParametersUtils(request, header);

        //设置h5 request
        it.putExtra("data", PayApi.getPayUrl() + mParams.getReqURL());
        it.putExtra("header", mParams.getHeaderMap());

        mContext.startActivity(it);
        // True tells the caller that a waiting screen was started.
        return true;
    }

}
