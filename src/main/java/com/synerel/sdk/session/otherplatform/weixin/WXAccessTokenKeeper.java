/*
 * Persists WeChat authorization fields to a SharedPreferences file and caches the last token in a
 * static field. writeAccessToken stores every field and updates the cache. readAccessToken returns
 * the cache if one is set; otherwise it builds a token from preferences, using empty strings and
 * zero for missing keys. clear() drops both the cache and the preferences. All three methods
 * obtain preferences through BaseApplication's application context.
 */
package com.synerel.sdk.session.otherplatform.weixin;

import android.content.Context;
import android.content.SharedPreferences;

import com.synerel.sdk.base.BaseApplication;

public class WXAccessTokenKeeper {
	private static final String PREFERENCES_NAME = "com_tencent_weixin";
	/**
	 * Shared by all calls; once it is set, readAccessToken returns it without re-reading
	 * preferences until clear() resets it.
	 */
	private static WXAccessToken mWXAccessToken;
	

	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_REFRESH_TOKEN = "refresh_token";
	private static final String KEY_EXPIRES_IN = "expires_in";
	private static final String KEY_UNIONID = "unionid";
	private static final String KEY_SCOPE = "scope";
	private static final String KEY_OPENID = "openid";
	private static final String KEY_SAVE_TIME="save_time";
	/**
	 * 保存微信授权信息对象到SharedPreferences中
	 * @param wxAccessToken 微信授权信息对象
	 */
	public static void writeAccessToken(WXAccessToken wxAccessToken) {
		// A null token is ignored, and the stored values and the cache stay unchanged.
		if(wxAccessToken==null){
			return ;
		}
		SharedPreferences pref = BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(KEY_ACCESS_TOKEN, wxAccessToken.getAccess_token());
		editor.putLong(KEY_SAVE_TIME, wxAccessToken.getSave_time());
		editor.putLong(KEY_EXPIRES_IN, wxAccessToken.getExpires_in());
		editor.putString(KEY_OPENID, wxAccessToken.getOpenid());
		editor.putString(KEY_REFRESH_TOKEN, wxAccessToken.getRefresh_token());
		editor.putString(KEY_SCOPE, wxAccessToken.getScope());
		editor.putString(KEY_UNIONID,wxAccessToken.getUnionid());
		// commit() writes synchronously, and the cache is updated only after that write.
		editor.commit();
		mWXAccessToken=wxAccessToken;
	}
	
	public static WXAccessToken readAccessToken() {
		if(mWXAccessToken!=null){
			return mWXAccessToken;
		}
		// When nothing was ever saved, this still returns a non-null token holding empty strings
		// and zero times, so callers must check its fields rather than test for null.
		mWXAccessToken = new WXAccessToken();
		SharedPreferences pref = BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		mWXAccessToken.setAccess_token(pref.getString(KEY_ACCESS_TOKEN, ""));
		mWXAccessToken.setSave_time(pref.getLong(KEY_SAVE_TIME, 0));
		mWXAccessToken.setExpires_in(pref.getLong(KEY_EXPIRES_IN, 0));
		mWXAccessToken.setOpenid(pref.getString(KEY_OPENID, ""));
		mWXAccessToken.setRefresh_token(pref.getString(KEY_REFRESH_TOKEN, ""));
		mWXAccessToken.setScope(pref.getString(KEY_SCOPE, ""));
		mWXAccessToken.setUnionid(pref.getString(KEY_UNIONID, ""));
		return mWXAccessToken;
	}
	
	/**
	 * 清空SharedPreferences中accessToken信息。
	 */
	public static void clear(){
		mWXAccessToken = null;
		SharedPreferences pref = BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		// Removes every key in this preferences file, not only the token keys.
		editor.clear();
		editor.commit();
	}
}
