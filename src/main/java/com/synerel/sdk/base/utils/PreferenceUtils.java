/*
 * Reads and writes single values in a named private SharedPreferences file, picking the typed
 * getter or putter from the runtime class of the default or the value.
 */
package com.synerel.sdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写。值的类型由默认值（读）或值本身（写）决定：String、Integer、Long、Float、Boolean。
 */
public class PreferenceUtils {

    @SuppressWarnings("unchecked")
    public static <T> T getValue(Context context, String fileName, String key, T defValue) {
        // A null defValue falls through to the String branch. Reading a key that was stored with
        // another type makes SharedPreferences throw ClassCastException.
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        Object value;
        if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else {
            value = sp.getString(key, (String) defValue);
        }
        return (T) value;
    }

    public static void saveValue(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Other types, such as a Double, are stored as their String.valueOf text, so they can
            // be read back only with a String default.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getValue that follows already sees the value.
        editor.apply();
    }
}
