/*
 * Request body that asks for a password-reset code for one user name.
 */
package com.synerel.sdk.session.model.request;

import com.synerel.sdk.api.BaseParam;

/**
 * 获取重置密码验证码参数。
 */
public class GetPWResetVerifyCodeParam extends BaseParam
{
    public String userName;
}
