/*
 * Shared static helpers for the statistics code. They check proxy and network state, compare and
 * test strings, and read version and screen size from the application context. getMid keeps one
 * device id cached in memory and in preferences, so every caller sees the same value once it is
 * created.
 */
package com.synerel.sdk.statistics.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.DisplayMetrics;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.statistics.uuid.DeviceUuidFactory;

/**
 * 工具类
 */
public class Utils {

    /**
     * Any non-null default proxy host counts as wap.
     */
    public static boolean isWap() {
        String proxyHost = Proxy.getDefaultHost();// 获取host
        if (proxyHost != null) {// 代理ip地址不为空,说明使用的为wap
            return true;
        } else {// 代理ip为空,使用为Net
            return false;
        }
    }

    /**
     * 判断对象是否为空，为空或者""符号是true
     */
    public static boolean isNull(Object obj) {
        // Non-string objects count as empty only if their equals treats them as equal to "".
        if (obj == null || obj == ("") || obj.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * 判断对象是否不为空，为空或者""符号是false
     */
    public static boolean notNull(Object obj) {
        if (isNull(obj)) {
            return false;
        }
        return true;
    }

    /**
     * 判断网络是否可用, 可用ture ，不可用false
     */
    public static boolean isNetworkAvailable() {
        // Returns true as soon as any reported network is CONNECTED, and false when the service or
        // the list is unavailable.
        ConnectivityManager connectivityManager = (
                ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
            if (networks != null) {
                for (int i = 0; i < networks.length; i++) {
                    if (networks[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    private static final String VIP_MID_KEY = "VIPS_statistics_MID";
    private static String mid;

    /**
     * Lookup order: the in-memory cache, then the stored preference, then a new id from
     * DeviceUuidFactory. A new id is saved at once, so later calls and later launches return the
     * same value.
     */
    public static String getMid() {
        Context ctx = BaseApplication.getAppContext();
        if (isNull(mid)) {
            mid = PreferencesUtils.getStringByKey(ctx, VIP_MID_KEY);

            if (isNull(mid)) {
                mid = DeviceUuidFactory.getDeviceUuid(ctx).toString();
                PreferencesUtils.addConfigInfo(ctx, VIP_MID_KEY, mid);
            }
        }

        return mid;
    }

    /**
     * 获取版本name
     */
    public static String getVersion() {
        Context context = BaseApplication.getAppContext();
        // Returned when the package lookup fails or versionName is empty.
        String version = "Unknown";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            if (pi != null && !isNull(pi.versionName)) {
                version = pi.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取屏幕宽
     */
    public static int getScreenWidth() {
        Context ctx = BaseApplication.getAppContext();
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.widthPixels;

    }

    /**
     * 获取屏幕高
     */
    public static int getScreenHeight() {
        Context ctx = BaseApplication.getAppContext();
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 字符串对比，null等于null
     */
    public static boolean isEquals(String o1, String o2) {
        // Two nulls compare equal; a null and a non-null value are never equal.
        if (o1 != null) {
            return o1.equals(o2);
        }
        return o1 == o2;
    }
}
