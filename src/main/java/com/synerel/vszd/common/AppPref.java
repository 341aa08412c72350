package com.synerel.vszd.common;

import android.content.Context;

import com.synerel.sdk.base.utils.PreferenceUtils;

/**
 * App configuration kept in preferences: install flag, last position, province id, clock offset.
 */
public class AppPref {

    private static final String PREF_NAME = "app_config";
    private static final String KEY_PROVINCE_ID = "PROVINCE_ID";

    /**
     * Stores a String, Boolean, Integer, Long or Float under key.
     */
    public static void addConfigInfo(Context context, String key, Object value) {
        // Read a value back with the getter of the same type: String with getStringByKey, Boolean
        // with getBooleanByKey, Long with getPreferenValue.
        PreferenceUtils.saveValue(context, PREF_NAME, key, value);
    }

    public static String getStringByKey(Context context, String key) {
        return PreferenceUtils.getValue(context, PREF_NAME, key, "");
    }

    /**
     * For callers without a Context. Uses the application context.
     */
    public static String getStringByKey(String key) {
        return getStringByKey(BaseApplication.getAppContext(), key);
    }

    /**
     * A boolean stored with addConfigInfo, false when none.
     */
    public static boolean getBooleanByKey(Context context, String key) {
        return PreferenceUtils.getValue(context, PREF_NAME, key, false);
    }

    /**
     * A long value stored with addConfigInfo, 0 when none.
     */
    public static long getPreferenValue(Context context, String key) {
        // The 0L default means the value must have been stored as a Long.
        return PreferenceUtils.getValue(context, PREF_NAME, key, 0L);
    }

    public static void setProvinceId(Context context, String provinceId) {
        // Stored as a String, so read it back with getProvinceId or getStringByKey.
        addConfigInfo(context, KEY_PROVINCE_ID, provinceId);
    }

    public static String getProvinceId(Context context) {
        return getStringByKey(context, KEY_PROVINCE_ID);
    }
}
