/*
 * Request parameters for fetching ads, filled only through setters and passed to the ad controller
 * by AdFragment.
 */
package com.synerel.sdk.advertise.model.request;

import com.synerel.sdk.api.BaseParam;

/**
 * 获取广告参数类
 */
public class GetAdvertiseParam extends BaseParam {
    /**
     * Fields have package access and no getters here; any field whose setter is never called stays
     * null, as appName-only style setups like the demo leave several unset.
     */
    String appName;
    String resolution;
    String warehouse;
    String bannerId;
    String userToken;
    String areaId;
    String serviceProvider;
    String zoneId;
    String version;

    public void setAppName(String appName) {
        this.appName = appName;
    }
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }
    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }
    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }
    public void setVersion(String version) {
        this.version = version;
    }

}
