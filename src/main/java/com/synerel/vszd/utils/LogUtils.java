/*
 * Each method logs at its level under the tag vszd; String.valueOf logs a null message as the text
 * "null".
 */
package com.synerel.vszd.utils;

import android.util.Log;

/**
 * Logging under one tag for the whole app.
 */
public class LogUtils {

    private static final String TAG = "vszd";

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
