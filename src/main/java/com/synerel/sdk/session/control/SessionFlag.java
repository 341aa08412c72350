/*
 * Integer codes for session and account types, all nonzero, since a stored type of 0 means no
 * login.
 */
package com.synerel.sdk.session.control;

public class SessionFlag {
    /**    临时用户*/
    public static final int TEMP = 100;
    /**     注册帐号 */
    public static final int REGISTER = 1000;
    /**     普通帐号 */
    public static final int VIP = 2000;
    /** 微信帐号 */
    public static final int WEIXIN = 3000;
    /** 微博帐号 */
    public static final int WEIBO = 4000;
    
    /**
     * True only for WEIXIN and WEIBO; writeAccessToken uses it to skip saving the user name.
     */
    public static boolean isOtherSession(int type) {
        return WEIXIN == type || WEIBO == type;
    }
}
