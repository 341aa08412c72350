/*
 * Wraps the pay endpoints. Each public method sends a request through AQueryCallbackUtil to a URL
 * built by PayApi and reports back through a VipAPICallback. getPayTypes wraps the caller's
 * callback so the raw GetPayTypeResponse.Result is turned into a PayTypeSupportModel of enable
 * flags before the caller sees it, and a parse failure becomes onFailed with code -1. getBankList
 * passes its callback straight through. weixinPay and aliPay hit the same pay URL and differ only
 * in the response class; both force AQueryCallbackUtil.skipSmartRoute on for their call and then
 * restore the previous value.
 */
package com.synerel.sdk.pay.manager;

import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.pay.manager.api.PayApi;
import com.synerel.sdk.pay.model.entity.PayTypeSupportModel;
import com.synerel.sdk.pay.model.request.GetBankListRequest;
import com.synerel.sdk.pay.model.request.GetPayTypeRequest;
import com.synerel.sdk.pay.model.request.PayRequest;
import com.synerel.sdk.pay.model.response.AlipayResponse;
import com.synerel.sdk.pay.model.response.GetBankListResponse;
import com.synerel.sdk.pay.model.response.GetPayTypeResponse;
import com.synerel.sdk.pay.model.response.WeixinPayResponse;

import java.util.List;

public class PayManager {

    public void getPayTypes(GetPayTypeRequest request, final VipAPICallback callback) {
        AQueryCallbackUtil.get(PayApi.getPayTypeUrl(), request, GetPayTypeResponse.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object responseData) {

                // Every flag starts false and an entry can only turn one on, so duplicate entries
                // change nothing and an absent type stays disabled.
                PayTypeSupportModel payTypeModel = new PayTypeSupportModel();
                try {
                    GetPayTypeResponse.Result result = (GetPayTypeResponse.Result) responseData;
                    List<GetPayTypeResponse.Payment> payments = result.payments;
                    // A null result or payments list throws here. The catch below reports it to
                    // the caller as a failure.
                    int size = payments.size();
                    for (int i = 0; i < size; i++) {
                        GetPayTypeResponse.Payment paymentBean = payments.get(i);
                        // Matching uses exact payId strings, and any id not listed here is
                        // skipped. A null payId throws, so the whole response is reported as
                        // failed.
                        if (paymentBean.payId.equals("33")) {
                            payTypeModel.isAliPayEnable = true;
                        }else if (paymentBean.payId.equals("108")) {
                            payTypeModel.isAliPaySDKEnable = true;
                        }else if (paymentBean.payId.equals("137")) {
                            payTypeModel.isWeiXinEnable = true;
                        }else if (paymentBean.payId.equals("-2")) {
                            payTypeModel.isCardEnable = true;
                        }else if (paymentBean.payId.equals("8")) {
                            payTypeModel.isCODEnable = true;
                            // COD ("8") enables the parent flag, while the POS and cash sub-flags
                            // come from the entry's own checks, so both, one or neither may end up
                            // true.
                            if (paymentBean.isCODPos()) {
                                payTypeModel.isCODPosEnable = true;
                            }
                            if (paymentBean.isCODCash()) {
                                payTypeModel.isCODCashEnable = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a failed cast of responseData, becomes a failure
                    // carrying code -1 and the exception text, and no partial model is delivered.
                    callback.onFailed(new VipAPIStatus(-1, e.toString()));
                    return;
                }

                // This call sits outside the try, so an exception thrown by the caller's own
                // onSuccess is not turned into a second, onFailed report.
                callback.onSuccess(payTypeModel);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                //直接回传
                callback.onFailed(status);
            }
        });
    }

    public void getBankList(GetBankListRequest request, VipAPICallback callBack) {
        // Unlike getPayTypes, nothing is converted here: the callback receives whatever
        // AQueryCallbackUtil produces for GetBankListResponse.
        AQueryCallbackUtil.get(PayApi.getBankListUrl(), request, GetBankListResponse.class, callBack);
    }

    /**
     * 微信支付
     * @param request
     * @param callback
     */
    public void weixinPay(PayRequest request, VipAPICallback callback) {
        // The static flag is saved, forced on for this one request, then restored, so later
        // requests keep their own routing setting. The override covers only what commonGet reads
        // before it returns.
        boolean isSmartRoute = AQueryCallbackUtil.skipSmartRoute;
        AQueryCallbackUtil.skipSmartRoute = true;
        AQueryCallbackUtil.commonGet(PayApi.getPayUrl(), request, WeixinPayResponse.class, callback);
        AQueryCallbackUtil.skipSmartRoute = isSmartRoute;
    }

    /**
     * 支付宝支付
     * @param request
     * @param callback
     */
    public void aliPay(PayRequest request, VipAPICallback callback) {
        boolean isSmartRoute = AQueryCallbackUtil.skipSmartRoute;
        AQueryCallbackUtil.skipSmartRoute = true;
        // Uses the same URL and flag handling as weixinPay; only the expected response class,
        // AlipayResponse, differs.
        AQueryCallbackUtil.commonGet(PayApi.getPayUrl(), request, AlipayResponse.class, callback);
        AQueryCallbackUtil.skipSmartRoute = isSmartRoute;
    }

}
