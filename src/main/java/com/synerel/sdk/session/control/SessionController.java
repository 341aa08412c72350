/*
 * Coordinates the user session. It builds request parameters for register, login, third-party
 * login, password reset, token revoke and the security check, and hands them to the
 * SessionManager. It sends local broadcasts around register, login and logout. useSession and
 * sessionCallback share one pending SessionCallback and its type, so one caller waits at a time,
 * and a flow must call sessionCallback with the same type to answer it. Login state comes only
 * from the type of the user held by UserEntityKeeper. A receiver registered at construction
 * handles "api_token_error" broadcasts as SessionConfig.tokenErrorAction directs.
 */
package com.synerel.sdk.session.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.api.DummyVipAPICallback;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.SessionConfig;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.control.flow.ISessionFlow;
import com.synerel.sdk.session.manager.SessionManager;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.session.model.request.GetPWResetVerifyCodeParam;
import com.synerel.sdk.session.model.request.GetRevokeTokenParam;
import com.synerel.sdk.session.model.request.LoginParam;
import com.synerel.sdk.session.model.request.OtherLoginParam;
import com.synerel.sdk.session.model.request.RegistParam;
import com.synerel.sdk.session.model.request.ResetPWParam;
import com.synerel.sdk.session.model.request.SecureCheckParam;

public class SessionController {

    /**
     * The single pending useSession request; a null mSessionCallback means none is waiting.
     */
    protected int mType;
    protected SessionCallback mSessionCallback;
    
    public SessionController() {
        
        // Each new controller registers its own receiver, which only delegates so that subclasses
        // can override onReceiveBroadcast.
        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadcast(context, intent);
            }
        };
        LocalBroadcasts.registerLocalReceiver(receiver, "api_token_error");
    }
    
    /**
     * 接收广播处理
     * @param context
     * @param intent
     */
    protected void onReceiveBroadcast(Context context, Intent intent) {
        /** 令牌失效, 则清理用户信息 */
        if(SessionConfig.TOKEN_ERROR_ACTION_CLEAR == SessionConfig.tokenErrorAction) {
            // CLEAR only wipes the stored user. Any other value, such as NONE, falls through both
            // branches and does nothing.
            UserEntityKeeper.clear();
        }else if(SessionConfig.TOKEN_ERROR_ACTION_LOGIN == SessionConfig.tokenErrorAction) {
            /** 令牌失效, 清理用户并重新登录 */
            UserEntityKeeper.clear();
            
            // Clearing first makes the stored type 0, so useSession opens the normal login flow.
            // If another callback is already pending, useSession just answers this empty callback
            // instead.
            Session.startNormalLogin(context, new SessionCallback() {
                @Override public void callback(UserEntity userEntity) {
                }
            });    
        }
    }

    /**
     * Looked up on every call, so whatever SessionCreator returns at that moment is used.
     */
    protected SessionManager getSessionManager() {
        return SessionCreator.getSessionManager();
    }
    
    protected ISessionFlow getSessionFlow() {
        return SessionCreator.getSessionFlow();
    }

    /**
     * 注册
     * @param userName 用户名。
     * @param passWord 密码。
     * @param gender 性别。
     * @param sessionId 取自安全校验接口。
     * @param captchaCode 验证码，需用户填写。取自安全校验接口。
     * @param callBack 回调函数
     */
    public void register(String userName, String passWord, int gender, String sessionId, String captchaCode, VipAPICallback callBack) {
        RegistParam param = new RegistParam();
        param.userName = userName;
        param.password = passWord;
        param.gender = gender;
        param.sessionId = sessionId;
        param.captchaCode = captchaCode;
        param.source = SessionSupport.getSource();
        
        getSessionManager().register(param, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                // The success broadcast is sent before the caller's callback runs; callBack must
                // be non-null.
                LocalBroadcasts.sendLocalBroadcast(SessionActionConstants.SESSION_REGISTER_SUCCESS);
                callBack.onSuccess(data);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                // A failed registration passes the status on without any broadcast.
                callBack.onFailed(status);
            }
        });
    }
    
    /**
     * 登录
     * @param userName 用户名。
     * @param passWord 密码。
     * @param sessionId 取自安全校验接口。
     * @param captchaCode 验证码，需用户填写。取自安全校验接口。
     * @param callBack 回调函数
     */
    public void login(String userName, String passWord, String sessionId, String captchaCode, VipAPICallback callBack) {
        LoginParam param = new LoginParam();
        param.userName = userName;
        param.password = passWord;
        param.sessionId = sessionId;
        param.captchaCode = captchaCode;
        param.source = SessionSupport.getSource();
        
        getSessionManager().login(param, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                LocalBroadcasts.sendLocalBroadcast(SessionActionConstants.SESSION_LOGIN_SUCCESS);
                callBack.onSuccess(data);
            }
            @Override
            public void onFailed(VipAPIStatus status) {
                // A failed login broadcasts SESSION_LOGIN_FAILURE before passing the status on.
                LocalBroadcasts.sendLocalBroadcast(SessionActionConstants.SESSION_LOGIN_FAILURE);
                callBack.onFailed(status);
            }
        });
    }

    public void otherLogin(String loginType, String thridUserId, String thridAccessToken, VipAPICallback callBack){
        OtherLoginParam param = new OtherLoginParam();
        param.loginType = loginType;
        param.thridUserId = thridUserId;
        param.thridAccessToken = thridAccessToken;
        param.source = SessionSupport.getSource();
        
        getSessionManager().otherLogin(param, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                // Third-party login reports success with the same SESSION_LOGIN_SUCCESS action as
                // password login.
                LocalBroadcasts.sendLocalBroadcast(SessionActionConstants.SESSION_LOGIN_SUCCESS);
                callBack.onSuccess(data);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                LocalBroadcasts.sendLocalBroadcast(SessionActionConstants.SESSION_LOGIN_FAILURE);
                callBack.onFailed(status);
            }
        });
    }
    
    /**
     * 获取重置密码的验证码
     * @param userName 用户名。
     * @param callBack 回调函数
     */
    public void getPWResetVerifyCode(String userName, VipAPICallback callBack) {
        GetPWResetVerifyCodeParam param = new GetPWResetVerifyCodeParam();
        param.userName = userName;
        // The caller's callback is passed straight through, with no broadcast.
        getSessionManager().getPWResetVerifyCode(param, callBack);
    }

    /**
     * 重置密码
     * @param verify 验证码。
     * @param resetPasswordToken 重置密码令牌。
     * @param newPassword 新密码。
     * @param callBack 回调函数
     */
    public void resetPassWord(String verify, String resetPasswordToken, String newPassword, VipAPICallback callBack) {
        ResetPWParam param = new ResetPWParam();
        param.verify = verify;
        param.resetPasswordToken = resetPasswordToken;
        param.newPassword = newPassword;
        getSessionManager().resetPassWord(param, callBack);
    }

    /**
     * 验证是否有风险。
     * @param checkType 注册为REGISTER, 登录为LOGIN。
     * @param callBack 回调函数
     */
    public void secureCheck(String checkType, VipAPICallback callBack){
        SecureCheckParam param = new SecureCheckParam();
        param.checkType = checkType;
        getSessionManager().secureCheck(param, callBack);
    }
    
    /**
     * 临时用户登陆开始页。
     */
    public void startTempLogin() {
        getSessionFlow().enterTempLogin();
    }
    /**
     * 开启正式用户登陆页。
     */
    public void startNormalLogin(Context context) {
        getSessionFlow().enterNormalLogin(context);
    }

    /**
     * 开启微信登录页。
     */
    public void startWeiXinLogin(Context context) {
        getSessionFlow().enterWeiXinLogin(context);
    }

    /**
     * 开启微博登录页。
     */
    public void startWeiBoLogin(Context context) {   
        getSessionFlow().enterWeiBoLogin(context);
    }
    
    /**
     * 开启快速注册页。
     */
    public void startRegister(Context context) {
        getSessionFlow().enterRegister(context);        
    }

    /**
     * 开启找回密码页。
     */
    public void startFindPassword(Context context) {
        getSessionFlow().enterFindPassword(context);
    }

    /**
     * 使用会话：已登录则直接回调，否则按类型进入对应的登录或注册流程。
     * @param context context
     * @param sessionCallback 回调函数
     */
    public synchronized void useSession(Context context, int type, SessionCallback sessionCallback){
        // The first non-null callback is stored along with its type. Any later call made while it
        // waits is answered at once with the current user, logged in or not. A null callback does
        // nothing.
        if(this.mSessionCallback == null && sessionCallback != null) {
            this.mSessionCallback = sessionCallback;
            this.mType = type;
            UserEntity userEntity = UserEntityKeeper.readAccessToken();
            int accessType = userEntity.getType();
    
            // A stored type of 0 always opens a flow. A stored TEMP user (100) counts only for a
            // TEMP request, so asking for VIP (2000) opens normal login. A stored VIP user answers
            // any request at once, through the mType that was just set.
            if(accessType != 0 && (accessType != SessionFlag.TEMP || type == SessionFlag.TEMP)) {
                // 判断登录   
                sessionCallback(type);
            } else {
                //获取登录方式
                switch(type) {
                    // Each case returns and leaves the callback pending until the flow calls
                    // sessionCallback. An unlisted type starts no flow, so later calls are
                    // answered at once until logout clears the callback.
                    case SessionFlag.REGISTER:
                        startRegister(context);
                        return;
                    case SessionFlag.TEMP:
                        startTempLogin();
                        return;
                    case SessionFlag.VIP:
                        startNormalLogin(context);
                        return;
                    case SessionFlag.WEIXIN:
                        startWeiXinLogin(context);
                        return;
                    case SessionFlag.WEIBO:
                        startWeiBoLogin(context);
                        return;
                }
            }
        }else if(sessionCallback != null){
            sessionCallback.callback(UserEntityKeeper.readAccessToken());
        }
    }

    /**
     * 退出登录。
     * @param context
     * @param callback
     */
    @SuppressWarnings("unused")
	public void logout(Context context, VipAPICallback callback) {
        // When no user is logged in, nothing changes and the callback is never called.
        if(!isLogin()) {
        	return;
        }
        // The token must be revoked before clear(). revokeToken reads the token and secret through
        // Session.getUserEntity(), which after clear() would reload empty strings.
        revokeToken(context, callback == null ? DummyVipAPICallback.INSTANCE : callback);
        UserEntityKeeper.clear();
        // A waiting useSession caller is dropped without an answer, and the next useSession can
        // store a new callback.
        this.mSessionCallback = null;
        LocalBroadcasts.sendLocalBroadcast(SessionActionConstants.SESSION_LOGOUT);
    }

    /**
     * 类型一致时回调当前用户信息，并清除等待中的回调
     */
    public void sessionCallback(int type) {
        // Fires only on a matching type. With mType set to VIP, sessionCallback(WEIXIN) does
        // nothing and the callback keeps waiting.
        if(mSessionCallback != null && mType == type) {
            mSessionCallback.callback(UserEntityKeeper.readAccessToken());
            mSessionCallback = null;
            mType = 0;
        }
    }

    /**
     * 判断是否已登录
     * @return boolean
     */
    public boolean isLogin() {
        // Type 0 is what readAccessToken yields after clear(), or after a restart when the user
        // was written without isAuto.
        return UserEntityKeeper.readAccessToken().getType() != 0;
    }

    /**
     * 判断是否临时用户登录
     * @return boolean
     */
    public boolean isTemp() {
    	return UserEntityKeeper.readAccessToken().getType() == SessionFlag.TEMP;
    }

	public void revokeToken(Context context, VipAPICallback callback) {
		GetRevokeTokenParam param = new GetRevokeTokenParam();
		// All three values come from the same cached entity; both token and userToken get the user
		// token.
		param.userToken = Session.getUserEntity().getUserToken();
		param.token = Session.getUserEntity().getUserToken();
		param.userSecret = Session.getUserEntity().getUserSecret();
		getSessionManager().revokeToken(param, callback);
	}
}
