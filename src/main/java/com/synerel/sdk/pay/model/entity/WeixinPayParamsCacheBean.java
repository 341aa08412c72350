/*
 * One shared, eagerly created holder for the WeChat pay parameters, kept in public fields whose
 * names match JSON keys, with one key remapped for Gson.
 */
package com.synerel.sdk.pay.model.entity;

import com.google.gson.annotations.SerializedName;

public class WeixinPayParamsCacheBean {
    // 单例
    private static WeixinPayParamsCacheBean sInstance = new WeixinPayParamsCacheBean();
    private WeixinPayParamsCacheBean() {}

    public static WeixinPayParamsCacheBean getInstance() {
        return sInstance;
    }

    public String status;

    public String orders;

    public String appid;

    public String partnerid;

    public String prepayid;

    /**
     * package is a Java keyword, so the field takes another name and Gson maps the JSON key
     * "package" onto it.
     */
    @SerializedName("package")
    public String packageValue;

    public String noncestr;

    public String timestamp;

    public String sign;
}
