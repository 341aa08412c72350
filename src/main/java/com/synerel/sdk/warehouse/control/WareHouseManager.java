/*
 * Issues the warehouse list GET through AQueryCallbackUtil.commonGet, asking for the reply as a
 * String, which WareHouseController then parses into HouseResult lists.
 */
package com.synerel.sdk.warehouse.control;

import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.BaseParam;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.warehouse.control.api.WareApi;

/**
 * 提供网络请求的方法。
 */
public class WareHouseManager {

    public void requestGetAreaWareHouse(BaseParam baseParams, VipAPICallback cb) {
        AQueryCallbackUtil.commonGet(WareApi.GET_AREA_WARE_HOUSE, baseParams, String.class, cb);
    }
}
