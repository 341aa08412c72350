/*
 * Exception report fields added to the BaseParam identifiers: interface, type, stack trace, time
 * and user.
 */
package com.synerel.sdk.statistics.param;

/**
 * 异常参数,继承基础参数
 */

public class ExceptionParam extends BaseParam {
    // 接口
    public String _interface;
    public String exception_type;
    public String stack_trace;
    public String event_time;
    // android用户唯一id
    public String userid;
    public String vipruid;
    // vip用户组别
    public String user_group;
}
