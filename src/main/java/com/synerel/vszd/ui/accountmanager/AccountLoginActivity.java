/*
 * Login screen built on the SDK LoginActivity. It adds register, startWeiXinLogin,
 * startWeiBoLogin, settings and back buttons, and sends credentials through the shared
 * SessionController. onStart reads the caller's "requestCode" extra into loginCallback. That value
 * decides whether a successful login returns a result and whether the push-out animation plays on
 * leaving. A successful login stores the user entity through UserEntityKeeper before the page
 * closes, and a failed one reruns the secure check on ZuidaFDSView.
 */
package com.synerel.vszd.ui.accountmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.session.common.utils.Md5Util;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.control.SessionController;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.session.ui.activity.LoginActivity;
import com.synerel.vszd.R;
import com.synerel.vszd.ui.usercenter.setting.SettingMainPage;

/**
 * 用户登录页面
 */
public class AccountLoginActivity extends LoginActivity implements View.OnClickListener {

    /**
     * Controller from SessionCreator, used for the login request and for starting registration and
     * the two third-party login flows.
     */
    protected SessionController mSessionController = SessionCreator.getSessionController();

    // 注册界面
    protected TextView register_TV;
    
    // 微信登录
    protected View qqLogin_LL;
    // 微博登录
    protected View weiboLogin_LL;
    
    // 登录跳转后要返回执行命令ID
    protected int loginCallback = -1;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        
        register_TV = (TextView) findViewById(R.id.register_TV);
        
        qqLogin_LL = findViewById(R.id.qqLogin_LL);
        
        weiboLogin_LL = findViewById(R.id.weiboLogin_LL);
        
        // Ties the "LOGIN" secure check to the secure_check_layout view. requestLogin reads its
        // session id and captcha code, so it must be set before any login attempt.
        mFDSView = new ZuidaFDSView("LOGIN", this, findViewById(R.id.secure_check_layout));
    }

    @Override
    protected void initSDKTitleBar()
    {
        // 屏蔽LoginActivity中标题的处理。
    }
    
    @Override
    protected void initListener() {
        super.initListener();
        register_TV.setOnClickListener(this);
        qqLogin_LL.setOnClickListener(this);
        weiboLogin_LL.setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }	

    @Override
    protected void onStart() {
        super.onStart();
        
        Intent intent = getIntent();
        // Read in onStart rather than onCreate, so it is reread each time the page becomes
        // visible. A value of -1 means no caller is waiting for a result.
        loginCallback = intent != null ? intent.getIntExtra("requestCode", -1) : -1;
    }
    
    @Override
    public void onLeftClicked()
    {
        super.onLeftClicked();
        // Only pages opened with a request code swap in the push-in/push-out pair for the
        // transition that follows.
        if (-1 != loginCallback) 
        {
            overridePendingTransition(R.anim.anim_activity_enter_push_in, R.anim.anim_activity_exit_push_out);  
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        if (-1 != loginCallback) 
        {
            overridePendingTransition(R.anim.anim_activity_enter_push_in, R.anim.anim_activity_exit_push_out);  
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) 
        {
            // finish() comes first and the animation override after it, so the override applies to
            // this closing transition.
            case R.id.back:
                finish();
                if (-1 != loginCallback) {
                    overridePendingTransition(R.anim.anim_activity_enter_push_in, R.anim.anim_activity_exit_push_out);
                }
                break;

            case R.id.setting:
                Intent intent = new Intent(this, SettingMainPage.class);
                intent.putExtra("is_from_login_page", true);
                startActivity(intent);
                break;

            case R.id.register_TV:
                mSessionController.startRegister(this);
                break;
            
            case R.id.qqLogin_LL:
                mSessionController.startWeiXinLogin(this);
                break;
                
            case R.id.weiboLogin_LL:
                mSessionController.startWeiBoLogin(this);
                break;
            default:
                // Any other id is handled by LoginActivity's own onClick.
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void requestLogin()
    {
        SessionSupport.showProgress(this);
        // The password chars are turned into a String, encoded with the platform default charset
        // and MD5-hashed. The hash is passed instead of the raw password, together with the
        // secure-check session id and captcha code.
        mSessionController.login(user_name, Md5Util.makeMd5Sum(new String(user_password).getBytes()), mFDSView.getSessionId(), mFDSView.getCaptchaCode(), new VipAPICallback()
        {

            @Override
            public void onSuccess(Object data)
            {
                SessionSupport.hideProgress(AccountLoginActivity.this);
                // data is cast to UserEntity. Auto-login follows the checkbox state at the moment
                // of success, and the save time is the current clock in milliseconds, before the
                // entity is written.
                UserEntity userEntity = (UserEntity) data;
                userEntity.setAuto(autoLogin_CB.isChecked());
                userEntity.setType(2000);
                userEntity.setSaveTime(System.currentTimeMillis());
                // 确定要写进配置文件
                UserEntityKeeper.writeAccessToken(userEntity);
                
                if (-1 != loginCallback)
                {
                    // setResult must come before finish(), because the result is delivered by
                    // finish(). The request code itself is returned as the result
                    // code, so the caller can tell which command to resume.
                    setResult(loginCallback);
                }
                AccountLoginActivity.this.finish();
                if (-1 != loginCallback)
                {
                    overridePendingTransition(R.anim.anim_activity_enter_push_in, R.anim.anim_activity_exit_push_out);
                }
            }

            @Override
            public void onFailed(AjaxStatus status)
            {
                SessionSupport.hideProgress(AccountLoginActivity.this);
                ToastUtils.showToast(status.getMessage());
                // After a failure, the error message is shown and the secure check runs again
                // before the user retries.
                mFDSView.doSecureCheck();
            }
        });
    }

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Branches on resultCode, not requestCode. Any page that returns 0x10 has its "user_name"
        // extra copied into the user name field, and other result codes change nothing here.
        switch(resultCode)
        {
            // 来自注册页面
            case 0x10:
            {
                Bundle mBundle = data.getExtras();
                // 接收data中的Bundle
                String userName = mBundle.getString("user_name");
                // 为返回值分别设置视图
                userName_ET.setText(userName);
                break;
            }
            default:
                break;
        }
        // super runs after the local handling, for every result code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
