/*
 * Fields of the request that sets a new password using the SMS code and the reset token.
 */
package com.synerel.sdk.session.model.request;

import com.synerel.sdk.api.BaseParam;

/**
 * 重置密码参数；resetPasswordToken 取自获取验证码的结果。
 */
public class ResetPWParam extends BaseParam
{
    /** 短信验证码 */
    public String verify;
    
    public String resetPasswordToken;
    
    /** md5 后的新密码 */
    public String newPassword;
}
