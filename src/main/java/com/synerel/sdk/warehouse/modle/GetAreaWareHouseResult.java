/*
 * Result type whose data payload is a list of HouseResult entries; toString prints only that data.
 */
package com.synerel.sdk.warehouse.modle;

import com.synerel.sdk.api.BaseResult;

import java.util.List;

/**
 * 功能描述：返回结果
 */
public class GetAreaWareHouseResult extends BaseResult<List<HouseResult>>
{
    @Override
    public String toString()
    {
        return "GetAreaWareHouseResult{" + "data=" + data + '}';
    }

}
