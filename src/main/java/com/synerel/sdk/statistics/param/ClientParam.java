package com.synerel.sdk.statistics.param;

import android.annotation.SuppressLint;
import android.os.Build;

/**
 * 客户参数,继承基础参数
 */

public class ClientParam extends BaseParam {
    // 1.操作系统， 常量 android
    public String opsystem = "android";
    // 2.操作系统版本
    public String opsystem_version = Build.VERSION.RELEASE;
    // 3.手机型号 小写
    @SuppressLint("DefaultLocale")
    public String phone_model = Build.MODEL.toLowerCase();
    // 4.厂商 android为Build.BRAND
    public String factory = Build.BRAND;
    // 5.网络
    public String apn;
    // 6.应用来源
    public String app_source;
    // 7.一级来源标识
    public String source_channel;
    // 9.IMEI 设备唯一识别
    public String imei;
    // 10.IDFV 设备唯一识别
    public String idfv;
    // 11.经度
    public String longitude;
    // 12.纬度
    public String latitude;
    // 位置
    public String location;
    // 13.屏幕尺寸
    public String screen_resolution;
    // 14.手机归属
    public String service_providers;
    // 15.仓库ID
    public String warehouse;
    // 16.app名称
    public String app_name;
    // 17.app版本名称
    public String app_version;
    // 18.会员ID
    public String userid;
    // 19.vipruid
    public String vipruid;
    // 20.推送标识
    public String push_flag;
    // 21.apnstoken
    public String device_token;
    // 22.广告测量码
    public String campain_id;
    // 23.app上次使用时间
    public String app_create_time;
    // 24.vip用户类型
    public String user_class;
    // 25.vip用户组别
    public String user_group;
    // 26.app启动来源
    public String start_from;
}
