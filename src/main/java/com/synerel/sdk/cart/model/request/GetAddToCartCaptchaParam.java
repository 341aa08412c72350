package com.synerel.sdk.cart.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 获取添加到购物车图形验证码
 * <p/>
 * 错误值:type==9 没有对应的提交参数值  valid cart goods is empty
 */
public class GetAddToCartCaptchaParam extends VipBaseSecretParam {
}
