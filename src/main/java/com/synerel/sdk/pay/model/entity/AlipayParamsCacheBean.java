/*
 * Holds one process-wide, eagerly created set of Alipay order parameters, plus the raw
 * AlipayResponse, in public mutable fields that any code can read or overwrite.
 */
package com.synerel.sdk.pay.model.entity;

import com.synerel.sdk.pay.model.response.AlipayResponse;

/**
 * 支付宝支付参数缓存
 */
public class AlipayParamsCacheBean {
    // 单例
    private static AlipayParamsCacheBean sInstance = new AlipayParamsCacheBean();
    /**
     * The private constructor leaves getInstance as the only way to reach the object, and no
     * method here resets its fields.
     */
    private AlipayParamsCacheBean() {}

    public static AlipayParamsCacheBean getInstance() {
        return sInstance;
    }

    public AlipayResponse alipayResponse;
    public String partner;
    public String seller;
    public String out_trade_no;
    public String subject;
    public String body;
    public String total_fee;
    public String notify_url;

    public String sign;
    public String status;
    public String orders;
    public String pay_sn;
    public String it_b_pay;
}
