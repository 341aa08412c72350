/*
 * Handles a missing Alipay client by failing the payment held by
 * OtherPayExecutor.getCurrentOtherPayExecutor() with code -1 and a localized message. Nothing
 * happens when that returns null.
 */
package com.synerel.sdk.pay.control.flow;

import android.content.Context;

import com.synerel.sdk.pay.R;
import com.synerel.sdk.pay.otherpay.OtherPayExecutor;

/**
 * 默认的支付宝流程：未安装支付宝客户端时，以“未安装”结束当前支付
 */
public class AliPayFlow implements IAliPayFlow {

    @Override
    public void processNoAliClientInstalled(Context context) {
        OtherPayExecutor executor = OtherPayExecutor.getCurrentOtherPayExecutor();
        if (executor != null) {
            executor.dispatchOnFailed(-1, context.getString(R.string.pay_alipay_client_unexist_label), true);
        }
    }
}
