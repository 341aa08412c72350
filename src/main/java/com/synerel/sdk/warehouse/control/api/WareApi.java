/*
 * Holds the path of the province-to-warehouse mapping endpoint, built on WareHouseConfig.API_ROOT.
 */
package com.synerel.sdk.warehouse.control.api;

import com.synerel.sdk.warehouse.WareHouseConfig;

public class WareApi {

    public static final String GET_AREA_WARE_HOUSE = WareHouseConfig.API_ROOT + "/common/area_warehouse/v1";// 获取省份地区仓库映射名单

}
