/*
 * Logistics query parameters: the order number plus the inherited userToken and userSecret.
 */
package com.synerel.sdk.logistics.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 获取物流的请求参数
 */
public class GetLogisticsParam extends VipBaseSecretParam {
    /** 订单号 */
    public String ordersn;

    public GetLogisticsParam() {
    }

    /**
     * Argument order is token, order number, secret; all are Strings, so a swap still compiles.
     */
    public GetLogisticsParam(String userToken, String orderSn, String userSecret) {
        this.userToken = userToken;
        this.ordersn = orderSn;
        this.userSecret = userSecret;
    }
}
