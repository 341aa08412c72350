/*
 * Loads the VipSdkCommon native library on first use of the class and exposes its request-signing
 * function.
 */
package com.synerel.sdk.api;

import android.content.Context;

import java.util.Map;

public class NativeSign {

    static {
        System.loadLibrary("VipSdkCommon");
    }

    public static native String makeSign(Context context, String action, Map<String, String> config, Map<String, String> header,
            int timestamp);
}
