/*
 * Plain data holder for one step of a shipment's tracking timeline.
 */
package com.synerel.sdk.logistics.model.entity;

/**
 * 物流跟踪信息信息实体类
 */
public class TrackTask {
    /** 路由动作 */
    public String user;
    /** 操作信息 */
    public String remark;
    /** 时间 */
    public String time;

    @Override
    public String toString() {
        // Each string field is printed in single quotes, so a null shows as 'null'.
        return "TrackTask{" + "user='" + user + '\'' + ", remark='" + remark + '\'' + ", time='" + time + '\'' + '}';
    }
}
