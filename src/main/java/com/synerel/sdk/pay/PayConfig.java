package com.synerel.sdk.pay;

import com.synerel.sdk.base.utils.BaseConfig;
import com.synerel.sdk.statistics.util.Utils;

/**
 * 支付模块配置。PayConstants在加载时复制这些值，宿主应用需在此之前修改。
 */
public class PayConfig {
    /** 请求中的appName */
    public static String APP_NAME = "zuida_android";
    /** 请求中的appVersion，为应用的versionName */
    public static String APP_VERSION = Utils.getVersion();
    /** 请求中的clientType */
    public static String CLIENT_TYPE = "android";
    /** 获取支付方式时的systemType */
    public static String SYSTEM_TYPE = "android";
    /** 客户端发起支付时的operate（网页银行卡支付另用wap） */
    public static String OPERATE = "app";
    /** 保存支付方式、银行卡选择的SharedPreferences文件名 */
    public static String PAY_SHARE_KEY = "sdk_pay";
    /** 微信支付appId */
    public static String WX_APP_DI = BaseConfig.WX_APP_ID;
}
