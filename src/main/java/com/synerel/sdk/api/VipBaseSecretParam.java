/*
 * Adds a userSecret field that ParametersUtils sends as the usersecret header.
 */
package com.synerel.sdk.api;

import com.synerel.sdk.base.utils.VipAPISecret;

/**
 * 需要登录用户的请求参数基类。userSecret 不放进请求参数，由 ParametersUtils 放进请求头。
 */
public class VipBaseSecretParam extends BaseParam {

    @VipAPISecret
    public String userSecret;
}
