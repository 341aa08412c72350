/*
 * Exchanges a WeiXin authorization code for an access token by calling the public WeiXin OAuth
 * endpoint directly. It uses the APP_ID and APP_SECRET that SessionManager places in the static
 * Constants. The reply is read as a WXGetTokenEntity, and only a non-empty access_token counts as
 * success.
 */
package com.synerel.sdk.session.otherplatform.manager;

import android.text.TextUtils;

import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.session.otherplatform.model.entity.WXGetTokenEntity;
import com.synerel.sdk.session.otherplatform.weixin.Constants;

/**
 * 此类用于：第三方登录网络请求管理类.
 */
public class OtherSessionManager
{
    public static final String URL_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?";
    
    public static OtherSessionManager instance = new OtherSessionManager();
    
    public static OtherSessionManager getInstance()
    {
        return instance;
    }
    
    public void getWXToken(String code, final VipAPICallback callback)
    {
        // The constants are read at call time, so a setConfig made before this call takes effect
        // here; grant_type is fixed to authorization_code.
        String url = URL_ACCESS_TOKEN + "appid=" + Constants.APP_ID + "&secret="
                + Constants.APP_SECRET + "&code=" + code + "&grant_type=authorization_code";
        AQueryCallbackUtil.commonGet(url, null, WXGetTokenEntity.class, new VipAPICallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                // A null reply yields status -103 and a reply without an access_token yields -102,
                // both with the same message; otherwise the entity itself is passed on.
                if (data == null)
                {
                    callback.onFailed(new VipAPIStatus(-103,
                            "微信授权失败"));
                }
                else
                {
                    WXGetTokenEntity getTokenResult = (WXGetTokenEntity)data;
                    if (TextUtils.isEmpty(getTokenResult.access_token))
                    {
                        callback.onFailed(new VipAPIStatus(-102,
                                "微信授权失败"));
                    }
                    else
                    {
                        callback.onSuccess(getTokenResult);
                    }
                }
            }
            
            @Override
            public void onFailed(VipAPIStatus errorStatus)
            {
                callback.onFailed(errorStatus);
            }
        });
    }
    
}
