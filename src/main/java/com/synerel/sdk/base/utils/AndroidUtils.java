/*
 * Device queries and a browser launch that read the application Context held by BaseApplication,
 * so it must be set up before the static getters run.
 */
package com.synerel.sdk.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.synerel.sdk.base.BaseApplication;

/**
 * 设备相关工具。
 */
public class AndroidUtils {

    /** The device's ANDROID_ID. */
    public static String getDeviceId() {
        return Settings.Secure.getString(BaseApplication.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Width in pixels from the current resource display metrics, which follow the current
     * orientation.
     */
    public static int getDisplayWidth() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Opens url in a browser (the user picks one under the given title).
     */
    public static void callHTTPDownload(Context context, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Intent chooser = Intent.createChooser(intent, title);
        // Without FLAG_ACTIVITY_NEW_TASK, starting an activity from a non-Activity context such as
        // the application context fails.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
