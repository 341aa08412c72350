/*
 * Fields of a normal registration request; compared with LoginParam it adds gender and keeps the
 * same captcha pair.
 */
package com.synerel.sdk.session.model.request;

import com.synerel.sdk.api.BaseParam;

/**
 * 普通注册参数。
 */
public class RegistParam extends BaseParam
{
    public String userName;
    
    /** md5 后的密码 */
    public String password;
    
    public int gender;
    
    /** 取自安全校验接口 */
    public String sessionId;
    
    /** 用户填写的验证码 */
    public String captchaCode;
    
    public String source;
}
