package com.synerel.sdk.session.control.flow;

import android.content.Context;

/**
 * 此接口用于：登录流程接口.
 */
public interface ISessionFlow
{
    /**
     * 进入空登录.
     */
    void enterTempLogin();
    
    /**
     * 进入普通登录.
     * 
     * @param context 上下文
     */
    void enterNormalLogin(Context context);
    
    /**
     * 进入微信登录.
     * 
     * @param context 上下文
     */
    void enterWeiXinLogin(Context context);
    
    /**
     * 进入微博登录.
     * 
     * @param context 上下文
     */
    void enterWeiBoLogin(Context context);
    
    /**
     * 进入注册.
     * 
     * @param context 上下文
     */
    void enterRegister(Context context);
    
    /**
     * 进入找回密码.
     * 
     * @param context 上下文
     */
    void enterFindPassword(Context context);
    
}
