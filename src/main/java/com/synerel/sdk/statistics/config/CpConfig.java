package com.synerel.sdk.statistics.config;

import java.util.Random;

/**
 * 统计公共配置：由宿主应用在启动时设置，Cp* 类生成日志时读取。
 */
public class CpConfig {

    /** 页面名前缀，由 setAppShort 设置 */
    public static String page_prefix = "page_";
    /** 事件名前缀，由 setAppShort 设置 */
    public static String event_prefix = "active_";

    /** 服务器时间与本地时间之差，毫秒 */
    public static long time_deviation = 0;

    /** 进程启动时间，与 mid、app_name 组成 session_id */
    public static final long initTime = System.currentTimeMillis();
    /** 每次启动生成一次的随机数 */
    public static final int random = new Random().nextInt(Integer.MAX_VALUE);

    public static String app_name;
    public static String app_source;
    public static String campain_id;
    public static String channel;
    public static String warehouse;
    public static String location;
    public static String latitude;
    public static String longitude;
    public static String userid;
    public static String vipruid;
    public static String user_class;
    public static String user_group;
    public static String push_flag;
    public static String device_token;

    /** 切回前台、切到后台的事件名 */
    public static String active_backstage_wake;
    public static String active_switching_back;

    /**
     * Sets the page and event prefixes from the app's short name, e.g. "zuida" gives
     * "page_zuida_" and "active_zuida_".
     */
    public static void setAppShort(String appShort) {
        page_prefix = "page_" + appShort + "_";
        event_prefix = "active_" + appShort + "_";
    }
}
