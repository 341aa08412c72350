/*
 * Drives third-party login for WeiXin and WeiBo through one lazily created shared instance. The
 * start methods open each platform's own authorization: WXAuth for WeiXin and WeiBoActivity for
 * WeiBo. wxLogin takes a WeiXin authorization code and wbLogin takes a WeiBo uid and access token.
 * Both log in to the server through the SessionController and mark the returned UserEntity for
 * automatic login with a type and save time. They store it with UserEntityKeeper before they
 * report success.
 */
package com.synerel.sdk.session.otherplatform.control;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.session.R;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.control.SessionController;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.session.otherplatform.activity.WeiBoActivity;
import com.synerel.sdk.session.otherplatform.manager.OtherSessionManager;
import com.synerel.sdk.session.otherplatform.model.entity.WXGetTokenEntity;
import com.synerel.sdk.session.otherplatform.weixin.WXAuth;

/**
 * 此类用于：第三方登录控制类.
 */
public class OtherSessionController
{
    protected static OtherSessionController instance = null;
    
    /**
     * Fetched once, when the single instance is built, so the same controller serves every later
     * login.
     */
    protected SessionController mSessionController = SessionCreator.getSessionController();
    
    /**
     * 获取实例.
     * 
     * @return 实例OtherSessionController
     */
    public static OtherSessionController getInstance()
    {
        // Created on the first call and returned unchanged on every later one.
        if (instance == null)
        {
            instance = new OtherSessionController();
        }
        return instance;
    }
    
    /**
     * 微信登录。获得微信access_token后，再调用OtherLogin执行登录和保存用户信息
     */
    public void wxLogin(String code, final VipAPICallback vipAPICallback)
    {
        //先获得微信access_token
        OtherSessionManager.getInstance().getWXToken(code, new VipAPICallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                // A successful token call delivers a WXGetTokenEntity; its openid becomes the
                // third-party user id and its access_token the third-party token for the server
                // login.
                WXGetTokenEntity wxGetTokenEntity = (WXGetTokenEntity)data;
                //获得微信access_token后执行服务器端登录
                mSessionController.otherLogin(OtherSessionFlag.WEIXIN,
                        wxGetTokenEntity.openid,
                        wxGetTokenEntity.access_token,
                        new VipAPICallback()
                        {
                            @Override
                            public void onSuccess(Object data)
                            {
                                //保存用户信息到本地
                                UserEntity userEntity = (UserEntity)data;
                                // Before UserEntityKeeper stores the entity, it is marked for
                                // automatic login, given type 3000 on this WeiXin path (wbLogin
                                // uses 4000) and stamped with the current time.
                                userEntity.setAuto(true);
                                /**
                                 * 记住三方type.
                                 */
                                userEntity.setType(3000);
                                userEntity.setSaveTime(System.currentTimeMillis());
                                UserEntityKeeper.writeAccessToken(userEntity);
                                
                                // The caller is told of success only after the entity has been
                                // written locally.
                                vipAPICallback.onSuccess(data);
                            }
                            
                            @Override
                            public void onFailed(VipAPIStatus errorStatus)
                            {
                                vipAPICallback.onFailed(errorStatus);
                            }
                        });
                
            }
            
            @Override
            public void onFailed(VipAPIStatus errorStatus)
            {
                // A failed token exchange, including the -102 and -103 cases from
                // OtherSessionManager, ends here, and the server login is never attempted.
                vipAPICallback.onFailed(errorStatus);
            }
        });
        
    }
    
    /**
     * 开始微信登录手机端授权.
     * 
     * @param context 上下文
     */
    public void startWeiXinLogin(Context context)
    {
        // When start() returns false, the toast depends on whether the WeiXin app is installed: a
        // failure message if it is, a not-installed message if it is not. A true result shows
        // nothing here.
        WXAuth wxAuth = new WXAuth(context);
        boolean requestStatus = wxAuth.start();
        if (!requestStatus)
        {
            if (WXAuth.isWXAppInstalled(context))
            {
                ToastUtils.showToast(context.getString(R.string.session_weixin_login_fail_toast));
            }
            else
            {
                ToastUtils.showToast(context.getString(R.string.session_weixin_notinstall_toast));
            }
            
        }
    }
    
    /**
     * 微博登录。用微博uid和access_token调用OtherLogin执行登录和保存用户信息
     */
    public void wbLogin(String uid, String accessToken, final VipAPICallback vipAPICallback)
    {
        //执行服务器端登录
        mSessionController.otherLogin(OtherSessionFlag.WEIBO, uid, accessToken, new VipAPICallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                //保存用户信息到本地
                UserEntity userEntity = (UserEntity)data;
                // Same saving steps as wxLogin, but with type 4000.
                userEntity.setAuto(true);
                /**
                 * 记住三方type.
                 */
                userEntity.setType(4000);
                userEntity.setSaveTime(System.currentTimeMillis());
                UserEntityKeeper.writeAccessToken(userEntity);
                
                vipAPICallback.onSuccess(data);
            }
            
            @Override
            public void onFailed(VipAPIStatus errorStatus)
            {
                // There is no token exchange here, so the server login is the only source of
                // failure.
                vipAPICallback.onFailed(errorStatus);
            }
        });
        
    }
    
    /**
     * 开始微博登录.
     * 
     * @param context 上下文
     */
    public void startWeiBoLogin(Context context)
    {
        // WeiBo authorization runs inside WeiBoActivity, started in a new task so any Context
        // works.
        context.startActivity(new Intent(context, WeiBoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    
}
