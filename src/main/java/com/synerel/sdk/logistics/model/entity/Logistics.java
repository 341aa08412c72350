/*
 * Plain data holder for one shipment from the logistics API, with its tracking steps in timeline.
 */
package com.synerel.sdk.logistics.model.entity;

import java.util.List;

/**
 * 物流实体类
 */
public class Logistics {
    public String trackId;
    /** 物流公司 敦豪国际等 */
    public String transport;
    /** 联系电话 */
    public String transportTel;
    /** 1:货到付款 * 2:款到发货 */
    public int isCod;
    /** 预计到货时间 */
    public String expectArriveDate;
    /** 物流跟踪信息 */
    public List<TrackTask> timeline;

    @Override
    public String toString() {
        // Prints trackId, transport, isCod and timeline only; transportTel and expectArriveDate
        // are left out.
        return "Logistics{" + "trackId='" + trackId + '\'' + ", transport='" + transport + '\'' + ", isCod=" + isCod + ", timeline=" + timeline
                + '}';
    }
}
