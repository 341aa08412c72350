/*
 * Keeps the application Context and a main-thread Handler in static fields filled in onCreate, and
 * stores the device id in BaseConfig.MARSCID. Both getters return null until onCreate has run.
 */
package com.synerel.sdk.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.base.utils.BaseConfig;

/**
 * SDK 的 Application：保存应用 Context 和主线程 Handler，供 SDK 各处静态使用。宿主应用的 Application 需继承它。
 */
public class BaseApplication extends Application {

    private static Context sAppContext;
    private static Handler sHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        // Built on the main looper, so work posted through getHandler runs on the UI thread.
        sHandler = new Handler(Looper.getMainLooper());
        BaseConfig.MARSCID = AndroidUtils.getDeviceId();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /** Handler on the main thread. */
    public static Handler getHandler() {
        return sHandler;
    }
}
