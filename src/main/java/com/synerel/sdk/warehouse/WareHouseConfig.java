/*
 * Static SDK settings: location client keys, the API root built on BaseConfig.DOMAIN, and mutable
 * flags controlling warehouse alerts.
 */
package com.synerel.sdk.warehouse;

import com.synerel.sdk.base.utils.BaseConfig;

public class WareHouseConfig {

    // 百度定位
    public static String BAIDU_LOCATION_CLIENT_DEBUG_KEY = "YOUR_BAIDU_LOCATION_DEBUG_KEY";
    public static String BAIDU_LOCATION_CLIENT_RELEASE_KEY = "YOUR_BAIDU_LOCATION_RELEASE_KEY";

    /**
     * Prefix for warehouse endpoints; WareApi appends its path to it.
     */
    public final static String API_ROOT = BaseConfig.DOMAIN + "/neptune";

    /**
     * 是否弹出修改仓库提示
     */
    public static boolean showUpdateResult = false;

    /**
     * 是否总是弹出LBS定位提示
     */
    public static boolean alwaysShowQueryLocationAlert = false;

    /**
     * 弹出仓库提示的总开关
     */
    public static boolean showUpdateWareHouseAlert = true;


}
