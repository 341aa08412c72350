/*
 * Shares one pair of models through getInstance: the user's pay-type selection and the pay types
 * the server supports.
 */
package com.synerel.sdk.pay.model.entity;

/**
 * 用户的付款方式选择缓存数据 和 是否支持的数据
 */
public class PayTypeSelectCacheBean {
    private static final PayTypeSelectCacheBean sInstance = new PayTypeSelectCacheBean();

    public static PayTypeSelectCacheBean getInstance() {
        return sInstance;
    }

    //**  付款方式选择 (包含是否使用钱包选择,微信, 支付宝，货到付款（现金），货到付款（pos），银行卡)
    public PayTypeSelectModel payTypeSelectModel = new PayTypeSelectModel();

    //** 支持的付款方式
    public PayTypeSupportModel payTypeSupportModel = new PayTypeSupportModel();

    //** 清空
    public void clearPayTypeSelectInfo() {
        // Replaces only the support model and leaves the selection model as it is. Code still
        // holding the old support object keeps seeing its old values.
        payTypeSupportModel = new PayTypeSupportModel();
    }
}
