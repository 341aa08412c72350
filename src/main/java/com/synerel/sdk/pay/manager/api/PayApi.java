/*
 * Builds the three pay endpoint URLs by appending a fixed, versioned path to
 * PayConstants.API_ROOT; getPayUrl serves both the WeChat and the Alipay requests.
 */
package com.synerel.sdk.pay.manager.api;

import com.synerel.sdk.pay.common.PayConstants;

public class PayApi {

    public static String getPayTypeUrl() {
        return PayConstants.API_ROOT + "/pay/get_payment_type/v1";
    }

    public static String getBankListUrl() {
        return PayConstants.API_ROOT + "/pay/get_bank_list/v1";
    }

    public static String getPayUrl() {
        return PayConstants.API_ROOT + "/pay/redirect_to_payment/v1";
    }

}
