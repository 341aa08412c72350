/*
 * Stores the signed-in user in one SharedPreferences file and caches a single UserEntity in a
 * static field, so reads after the first come from memory. writeAccessToken saves and caches the
 * user, readAccessToken loads it on a cache miss, and clear drops the cache and every saved key
 * except the user name.
 */
package com.synerel.sdk.session.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.session.control.SessionFlag;
import com.synerel.sdk.session.model.entity.UserEntity;

public class UserEntityKeeper {

    private static final String PREFERENCES_NAME = "com_synerel_session";
    
    private static final String KEY_ID = "uid";
    private static final String KEY_NAME = "uname";
    private static final String KEY_USER_TOKEN = "token";
    private static final String KEY_USER_SECRET = "secret";
    private static final String KEY_SAVE_TIME = "save_time";
    private static final String KEY_TYPE = "type";   
    private static final String KEY_CREATE_TIME = "createtime";
    private static final String KEY_UPDATE_TIME = "updatetime";
    

    /**
     * Shared by all three methods; null forces the next read to reload from preferences.
     * readAccessToken returns this same instance, so changes a caller makes to it are seen by
     * later reads until clear().
     */
    private static UserEntity mUserEntity; 

    public static void writeAccessToken(UserEntity userEntity) {
        if (null == userEntity) {
            return;
        }

        final SharedPreferences pref = BaseApplication.getAppContext()
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        final SharedPreferences.Editor editor = pref.edit();
        
        //其他方式登录, 不保存用户用户名
        if(!SessionFlag.isOtherSession(userEntity.getType())) {
            // Skipped for WEIXIN and WEIBO users, so any name saved earlier stays in place.
            editor.putString(KEY_NAME, userEntity.getUserName());
        }                
        
        // Without isAuto, no token, secret, id or type is saved, yet the whole entity is still
        // cached below. isLogin therefore sees its type until clear() or a process restart, after
        // which the type reads back as 0.
        if (userEntity.isAuto()) {
            editor.putString(KEY_USER_TOKEN, userEntity.getUserToken());
            editor.putString(KEY_USER_SECRET, userEntity.getUserSecret());
            editor.putLong(KEY_SAVE_TIME, userEntity.getSaveTime());
            editor.putString(KEY_ID, userEntity.getUserId());
            editor.putInt(KEY_TYPE, userEntity.getType());
            editor.putLong(KEY_CREATE_TIME, userEntity.getCreateTime());
            editor.putLong(KEY_UPDATE_TIME, userEntity.getUpdateTime());
        }
        // commit writes to disk before the cache is replaced.
        editor.commit();
        mUserEntity = userEntity;
    }

    /**
     * 从 SharedPreferences 读取用户信息
     * @return 返回缓存或读取到的用户信息，没有保存时各字段为空值。
     */
    public static UserEntity readAccessToken() {
        if (null != mUserEntity) {
            return mUserEntity;
        }
        
        mUserEntity = new UserEntity();
        final SharedPreferences pref = BaseApplication.getAppContext()
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        // Missing keys give empty strings and zeros; type 0 is what isLogin reads as logged out.
        mUserEntity.setUserToken(pref.getString(KEY_USER_TOKEN, ""));
        mUserEntity.setUserSecret(pref.getString(KEY_USER_SECRET, ""));
        mUserEntity.setSaveTime(pref.getLong(KEY_SAVE_TIME, 0L));
        mUserEntity.setUserId(pref.getString(KEY_ID, ""));
        mUserEntity.setUserName(pref.getString(KEY_NAME, ""));
        mUserEntity.setType(pref.getInt(KEY_TYPE, 0));
        mUserEntity.setCreateTime(pref.getLong(KEY_CREATE_TIME, 0));
        mUserEntity.setUpdateTime(pref.getLong(KEY_UPDATE_TIME, 0));
        return mUserEntity;
    }

    public static void clear() {
        mUserEntity = null;

        final SharedPreferences pref = BaseApplication.getAppContext()
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        final SharedPreferences.Editor editor = pref.edit();
        
        // The name is read first and put back after editor.clear(). For example, a saved name
        // "abc" with token "t" leaves only the name "abc".
        String userName = pref.getString(KEY_NAME, "");
        
        editor.clear();
        editor.putString(KEY_NAME, userName);
        editor.commit();
    }
}
