/*
 * Fetches the list of area warehouses and parses the whole raw response body as a list of
 * HouseResult.
 */
package com.synerel.vszd.data.api;

import android.content.Context;

import com.synerel.vszd.data.common.BaseHttpClient;
import com.synerel.vszd.data.common.URLGenerator;
import com.synerel.sdk.warehouse.modle.HouseResult;
import com.synerel.vszd.utils.JsonUtils;

import java.util.ArrayList;

public class AreaWareHouseAPI extends BaseHttpClient {
    public AreaWareHouseAPI(Context mContext) {
        super(mContext);
    }

    public ArrayList<HouseResult> getAreaWareHouse() throws Exception {
        URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/neptune/common/area_warehouse/v1");
        urlGenerator.addNormalParam();
        String rData = doGet(urlGenerator);
        // No payload field is extracted first, unlike the other APIs here, so the response body
        // must itself be the JSON list.
        return JsonUtils.parseJson2List(rData, HouseResult.class);
    }
}
