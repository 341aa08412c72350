/*
 * Fields of a normal login request, a BaseParam subclass whose public fields the caller sets
 * directly.
 */
package com.synerel.sdk.session.model.request;

import com.synerel.sdk.api.BaseParam;

/**
 * 普通登录参数。
 */
public class LoginParam extends BaseParam
{
    public String userName;
    
    /** md5 后的密码 */
    public String password;
    
    /** 取自安全校验接口 */
    public String sessionId;
    
    /** 用户填写的验证码 */
    public String captchaCode;
    
    public String source;
}
