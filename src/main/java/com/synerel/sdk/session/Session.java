/*
 * Static entry points that pass login, registration, password recovery, logout and status checks
 * to the controller from SessionCreator, and read the current user from UserEntityKeeper. The
 * start methods differ only in the SessionFlag type they pass to useSession. useSession either
 * answers the callback at once from the stored user or opens the matching flow. Session keeps no
 * state of its own.
 */
package com.synerel.sdk.session;

import android.content.Context;

import com.synerel.sdk.api.DummyVipAPICallback;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.control.SessionFlag;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;

import java.util.HashMap;

public class Session {
	
	/**
	 * 默认登陆开始页。
	 */
	public static void startTempLogin() {
		
	}
	/**
	 * 开启唯品会登陆页。
	 */
	public static void startNormalLogin(Context context, SessionCallback sessionCallback) {
		SessionCreator.getSessionController().useSession(context, SessionFlag.VIP, sessionCallback);
	}
	
	/**
	 * 开启微信登录页。
	 */
	public static void startWeiXinLogin(Context context, SessionCallback sessionCallback) {
		SessionCreator.getSessionController().useSession(context, SessionFlag.WEIXIN, sessionCallback);
	}
	
	/**
	 * 开启微博登录页。
	 */
	public static void startWeiBoLogin(Context context, SessionCallback sessionCallback) {
		SessionCreator.getSessionController().useSession(context, SessionFlag.WEIBO, sessionCallback);
	}

	/**
	 * 开启快速注册页。
	 */
	public static void startRegister(Context context, SessionCallback sessionCallback) {
		SessionCreator.getSessionController().useSession(context, SessionFlag.REGISTER, sessionCallback);
	}

	/**
	 * 开启找回密码页。
	 */
	public static void startFindPasswordActivity(Context context) {
		SessionCreator.getSessionController().startFindPassword(context);
	}

	
	/**
	 * 校验用户登录
	 * @param context Context。
	 * @return boolean - true 已登录，false 未登录。
	 */
	public static boolean checkLogin(Context context) {
		// When no user is logged in, it opens the VIP login flow with a callback that ignores the
		// user and returns false at once, so callers must check again later instead of waiting on
		// this call.
		if(isLogin()) {
			return true;
		}else {
			startNormalLogin(context, new SessionCallback() {
				@Override
				public void callback(UserEntity userEntity) {
				}
			});
			return false;
		}
	}
	
	/**
	 * 获取用户信息。
	 * @return 参见：{@link UserEntity}
	 */
	public static UserEntity getUserEntity() {
		// Returns the cached entity. When nothing was saved, its strings are empty and its type is
		// 0 rather than the result being null.
		return UserEntityKeeper.readAccessToken();
	}
	
	/**
	 * Does nothing when no user is logged in, because the controller's logout returns early.
	 * Otherwise it uses the application context and DummyVipAPICallback.INSTANCE, so no caller
	 * gets the revoke result.
	 */
	public static void logout() {
		SessionCreator.getSessionController().logout(BaseApplication.getAppContext(), DummyVipAPICallback.INSTANCE);
	}
	
	public static void logout(Context context, VipAPICallback callback) {
		SessionCreator.getSessionController().logout(context, callback);
	}
	
	/**
	 * 判断是否已登录。
	 * @return boolean, true or false
	 */
	public static boolean isLogin() {
		// Temporary users also count as logged in here; isTemp tells them apart.
		return SessionCreator.getSessionController().isLogin();
	}

	/**
	 * 判断是否是临时用户。
	 * @return boolean, true or false
	 */
	public static boolean isTemp() {
		return SessionCreator.getSessionController().isTemp();
	}

    /**
     * 配置参数
     * @param config
     */
    public static void setConfig(HashMap<String, String> config) {
        SessionCreator.getSessionManager().setConfig(config);
    }

}
