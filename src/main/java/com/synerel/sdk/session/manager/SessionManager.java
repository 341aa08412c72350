/*
 * Wraps the session HTTP endpoints and sets up the third-party login keys. The constructor and
 * setConfig both write the static APP_KEY, APP_ID and APP_SECRET fields read by the WeiBo and
 * WeiXin code, so these settings are global rather than per instance. Each request method hands
 * its param to one APIConfig endpoint through AQueryCallbackUtil, naming the class the response is
 * read as, and the outcome goes to the given VipAPICallback.
 */
package com.synerel.sdk.session.manager;

import com.synerel.sdk.api.APIConfig;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.base.utils.BaseConfig;
import com.synerel.sdk.session.model.request.GetPWResetVerifyCodeParam;
import com.synerel.sdk.session.model.request.GetRevokeTokenParam;
import com.synerel.sdk.session.model.request.LoginParam;
import com.synerel.sdk.session.model.request.OtherLoginParam;
import com.synerel.sdk.session.model.request.RegistParam;
import com.synerel.sdk.session.model.request.ResetPWParam;
import com.synerel.sdk.session.model.request.SecureCheckParam;
import com.synerel.sdk.session.model.result.GetPWResetVerifyCodeResult;
import com.synerel.sdk.session.model.result.GetRevokeTokenResult;
import com.synerel.sdk.session.model.result.SecureCheckResult;
import com.synerel.sdk.session.model.result.UserResult;
import com.synerel.sdk.session.otherplatform.weibo.Constants;

import java.util.HashMap;

/**
 * 此类用于：登录管理类.
 */
public class SessionManager
{
    /**
     * 构造函数.
     */
    public SessionManager()
    {
        // 设置业务配置
        Constants.APP_KEY = BaseConfig.WB_APP_KEY;
        // Every construction resets the static keys to the BaseConfig values, so a setConfig call
        // made before a later new SessionManager() is overwritten.
        com.synerel.sdk.session.otherplatform.weixin.Constants.APP_ID = BaseConfig.WX_APP_ID;
        com.synerel.sdk.session.otherplatform.weixin.Constants.APP_SECRET = BaseConfig.WX_APP_SCRIPT;
    }
    
    /**
     * Overrides only the keys the map holds with a non-null value; other keys keep what the
     * constructor or an earlier call set. For example, a map holding only weixin_app_id changes
     * APP_ID and leaves APP_KEY and APP_SECRET as they were.
     */
    public void setConfig(HashMap<String, String> map)
    {
        // 设置业务配置
        String WB_APP_KEY = map.get("weibo_app_key");
        if (WB_APP_KEY != null)
            Constants.APP_KEY = WB_APP_KEY;
        String WX_APP_ID = map.get("weixin_app_id");
        if (WX_APP_ID != null)
            com.synerel.sdk.session.otherplatform.weixin.Constants.APP_ID = WX_APP_ID;
        String WX_APP_SECRET = map.get("weixin_app_secret");
        if (WX_APP_SECRET != null)
            com.synerel.sdk.session.otherplatform.weixin.Constants.APP_SECRET = WX_APP_SECRET;
    }
    
    /**
     * 普通注册.
     */
    public void register(RegistParam param, VipAPICallback pCallBack)
    {
        AQueryCallbackUtil.post(APIConfig.POST_SESSION_REGISTER, param, UserResult.class, pCallBack);
    }
    
    /**
     * 普通登录.
     * 
     * @param param
     * @param pCallBack
     */
    public void login(LoginParam param, VipAPICallback pCallBack)
    {
        AQueryCallbackUtil.post(APIConfig.POST_SESSION_LOGIN, param, UserResult.class, pCallBack);
    }
    
    /**
     * 第三方登录.
     * 
     * @param param
     * @param pCallBack
     */
    public void otherLogin(OtherLoginParam param, VipAPICallback pCallBack)
    {
        AQueryCallbackUtil.post(APIConfig.POST_SESSION_OTHER_LOGIN, param, UserResult.class, pCallBack);
    }
    
    /**
     * 获取重置密码授权码.
     * 
     * @param param
     * @param pCallBack
     */
    public void getPWResetVerifyCode(GetPWResetVerifyCodeParam param, VipAPICallback pCallBack)
    {
        // Sent with GET, as revokeToken is; the other calls here use POST.
        AQueryCallbackUtil.get(APIConfig.GET_SESSION_PASSWORD_GET_RESET_VERIFICATION_CODE,
                param,
                GetPWResetVerifyCodeResult.class,
                pCallBack);
    }
    
    /**
     * 重置密码.
     * 
     * @param param
     * @param pCallBack
     */
    public void resetPassWord(ResetPWParam param, VipAPICallback pCallBack)
    {
        // Names the plain BaseResult class, while every other call here names a typed result
        // subclass.
        AQueryCallbackUtil.post(APIConfig.POST_SESSION_PASSWORD_RESET, param, BaseResult.class, pCallBack);
    }
    
    /**
     * 安全校验.
     * 
     * @param param
     * @param pCallBack
     */
    public void secureCheck(SecureCheckParam param, VipAPICallback pCallBack)
    {
        // Goes through commonPost rather than post; no other call here does.
        AQueryCallbackUtil.commonPost(APIConfig.POST_SESSION_SECURE_CHECK, param, SecureCheckResult.class, pCallBack);
    }
    
    /**
     * 注销.
     * 
     * @param param
     * @param pCallBack
     */
    public void revokeToken(GetRevokeTokenParam param, VipAPICallback pCallBack)
    {
        AQueryCallbackUtil.get(APIConfig.GET_SESSION_REVOKE_TOKEN, param, GetRevokeTokenResult.class, pCallBack);
    }
    
}
