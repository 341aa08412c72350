/*
 * Holds the process-wide setting that SessionController reads on each "api_token_error" broadcast;
 * NONE leaves the stored user untouched.
 */
package com.synerel.sdk.session;

public class SessionConfig {

    /** 收到令牌错误时的行为 */
    public static int tokenErrorAction = SessionConfig.TOKEN_ERROR_ACTION_CLEAR;

    // 不做任何操作
    public static final int TOKEN_ERROR_ACTION_NONE = 0;
    // 清理当前用户信息。
    public static final int TOKEN_ERROR_ACTION_CLEAR = 1;
    // 清理当前用户信息，并且打开登录页面。
    public static final int TOKEN_ERROR_ACTION_LOGIN = 2;

}
