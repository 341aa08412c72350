/*
 * String constants naming the third-party platform, passed to otherLogin as its type.
 */
package com.synerel.sdk.session.otherplatform.control;

/**
 * 此类用于：第三方登录类型.
 */
public class OtherSessionFlag
{
    public static final String WEIXIN = "WEIXIN";
    
    public static final String WEIBO = "WEIBO";
}
