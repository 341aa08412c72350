/*
 * Event payload fields sent alongside the device id, session id and random value inherited from
 * BaseParam. It also carries event activity timing, page, status, app and user details, warehouse
 * and location.
 */
package com.synerel.sdk.statistics.param;

/**
 * 事件参数,继承基础参数
 */

public class EventParam extends BaseParam {
    public String activity;
    public String activity_starttime;
    public String activity_endtime;
    public String activity_propety;
    public String page_id;
    public String status;
    public String status_descrit;
    // 一级来源标识
    public String channel;
    // app版本号
    public String app_version;
    // app名称
    public String app_name;
    // android用户唯一id
    public String userid;
    public String vipruid;
    // vip用户类型
    public String user_class;
    // vip用户组别
    public String user_group;
    // 仓库
    public String warehouse;
    // 位置
    public String location;
}
