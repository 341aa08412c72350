package com.synerel.vszd.data.push;

import android.content.Context;

import com.synerel.sdk.base.utils.PreferenceUtils;

/**
 * Push settings kept in preferences, such as the "push_switch" on/off value.
 */
public class PreferenceHelper {

    /**
     * All push settings share this one preferences file, so keys from different callers must not
     * collide.
     */
    private static final String PREF_NAME = "push_setting";

    public static void saveData(Context context, String key, String value) {
        PreferenceUtils.saveValue(context, PREF_NAME, key, value);
    }

    /**
     * The stored value, or "" when none was saved.
     */
    public static String getData(Context context, String key) {
        return PreferenceUtils.getValue(context, PREF_NAME, key, "");
    }
}
