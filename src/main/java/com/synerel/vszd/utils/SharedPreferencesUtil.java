/*
 * Every method goes through PreferenceUtils to the same file, vszd_preferences. Keys of all three
 * types therefore share one namespace, so a key name used for one type should not be reused for
 * another.
 */
package com.synerel.vszd.utils;

import android.content.Context;

import com.synerel.sdk.base.utils.PreferenceUtils;

/**
 * Small screen states kept in preferences (chosen filters, guide windows shown, draft tag...).
 */
public class SharedPreferencesUtil {

    /**
     * A separate file from the one DeviceUuidFactory uses.
     */
    private static final String PREF_NAME = "vszd_preferences";

    public static void saveStringData(Context context, String key, String value) {
        PreferenceUtils.saveValue(context, PREF_NAME, key, value);
    }

    public static String getStringData(Context context, String key, String defValue) {
        return PreferenceUtils.getValue(context, PREF_NAME, key, defValue);
    }

    public static void saveIntegerData(Context context, String key, int value) {
        PreferenceUtils.saveValue(context, PREF_NAME, key, value);
    }

    public static int getIntegerData(Context context, String key, int defValue) {
        return PreferenceUtils.getValue(context, PREF_NAME, key, defValue);
    }

    public static void saveBooleanData(Context context, String key, boolean value) {
        PreferenceUtils.saveValue(context, PREF_NAME, key, value);
    }

    public static boolean getBooleanData(Context context, String key, boolean defValue) {
        return PreferenceUtils.getValue(context, PREF_NAME, key, defValue);
    }
}
