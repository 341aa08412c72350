/*
 * Writes framework debug and error messages to logcat under one tag, and logs a null message as
 * the text "null".
 */
package com.synerel.sdk.base.utils;

import android.util.Log;

/**
 * 框架（网络路由等）日志。
 */
public class FWLog {

    private static final String TAG = "FWLog";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
