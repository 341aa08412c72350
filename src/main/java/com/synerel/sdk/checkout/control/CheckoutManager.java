/*
 * Fetches checkout amount totals for a CheckoutInfoParam. With DEBUG set, it answers at once with
 * fixed sample totals and never touches the network; otherwise it posts the param to the
 * calc-amount endpoint, naming CheckoutInfoResult as the reply type, and leaves delivery to the
 * given callback.
 */
package com.synerel.sdk.checkout.control;

import com.synerel.sdk.api.APIConfig;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.checkout.model.CheckoutInfo;
import com.synerel.sdk.checkout.model.request.CheckoutInfoParam;
import com.synerel.sdk.checkout.model.result.CheckoutInfoResult;

public class CheckoutManager {

    /**
     * Static, so one setting applies to every manager, including custom ones.
     */
    public static boolean DEBUG = false; // 设定为true，为测试模式

    /**
     * Calls onSuccess on the calling thread before returning; only four amount fields are filled,
     * the rest stay null.
     */
    protected void testCode(VipAPICallback callback) {
        CheckoutInfo info = new CheckoutInfo();
        CheckoutInfo.AmountTotalInfo totalInfo = new CheckoutInfo.AmountTotalInfo();
        totalInfo.goodsTotal = "188.0";
        totalInfo.activeFavTotal = "28.0";
        totalInfo.savingGoodsTotal = "8.0";
        totalInfo.payTotal = "168.0";
        info.setAmount(totalInfo);
        callback.onSuccess(info);
    }

    public void requestCheckoutInfo(CheckoutInfoParam param, VipAPICallback callback) {
        if (DEBUG) {
            testCode(callback);
        } else {
            AQueryCallbackUtil.post(APIConfig.POST_CALC_AMOUNT, param, CheckoutInfoResult.class, callback);
        }
    }
}
