/*
 * Routes each login entry point: normal login, registration and password recovery start their
 * activities directly, while WeiXin and WeiBo login are handed to the OtherSessionController
 * singleton. Every Intent started here carries FLAG_ACTIVITY_NEW_TASK, so callers may pass a
 * non-Activity Context.
 */
package com.synerel.sdk.session.control.flow;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.session.otherplatform.control.OtherSessionController;
import com.synerel.sdk.session.ui.activity.FindPasswordViewActivity;
import com.synerel.sdk.session.ui.activity.LoginActivity;
import com.synerel.sdk.session.ui.activity.RegisterActivity;

/**
 * 此类用于：登录相关启动流程.
 */
public class SessionFlow implements ISessionFlow
{
    @Override
    public void enterTempLogin()
    {
        
    }
    
    @Override
    public void enterNormalLogin(Context context)
    {
        // FLAG_ACTIVITY_NEW_TASK is needed when the Context is not an Activity, such as the
        // application Context; without it Android refuses the startActivity call.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void enterWeiXinLogin(Context context)
    {
        OtherSessionController.getInstance().startWeiXinLogin(context);
    }

    @Override
    public void enterWeiBoLogin(Context context)
    {
        OtherSessionController.getInstance().startWeiBoLogin(context);
    }

    @Override
    public void enterRegister(Context context)
    {
        context.startActivity(new Intent(context, RegisterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    
    @Override
    public void enterFindPassword(Context context)
    {
        context.startActivity(new Intent(context, FindPasswordViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
