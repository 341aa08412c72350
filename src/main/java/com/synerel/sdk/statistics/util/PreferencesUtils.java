/*
 * Stores and reads string settings of the statistics module in one private SharedPreferences file,
 * one key per setting.
 */
package com.synerel.sdk.statistics.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统计模块的配置存储
 */
public class PreferencesUtils {

    private static final String PREFERENCES_NAME = "com_synerel_statistics";

    public static void addConfigInfo(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // commit is synchronous, so a getStringByKey call right after this returns sees the new
        // value.
        pref.edit().putString(key, value).commit();
    }

    /**
     * @return the stored value, or "" when the key was never saved
     */
    public static String getStringByKey(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pref.getString(key, "");
    }
}
