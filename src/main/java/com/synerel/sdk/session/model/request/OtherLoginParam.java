/*
 * Request parameters for the third-party login call. They carry the login type, the user id and
 * access token issued by the other platform, and a source value. Each one is exposed both as a
 * public field and through a getter and setter.
 */
package com.synerel.sdk.session.model.request;

import com.synerel.sdk.api.BaseParam;

public class OtherLoginParam extends BaseParam
{
    public String loginType;
    
    public String thridUserId;
    
    public String thridAccessToken;
    
    public String source;
    
    public String getLoginType()
    {
        return loginType;
    }
    
    public void setLoginType(String loginType)
    {
        this.loginType = loginType;
    }
    
    public String getThridUserId()
    {
        return thridUserId;
    }
    
    public void setThridUserId(String thridUserId)
    {
        this.thridUserId = thridUserId;
    }
    
    public String getThridAccessToken()
    {
        return thridAccessToken;
    }
    
    public void setThridAccessToken(String thridAccessToken)
    {
        this.thridAccessToken = thridAccessToken;
    }
    
    public String getSource()
    {
        return source;
    }
    
    public void setSource(String source)
    {
        this.source = source;
    }
}
