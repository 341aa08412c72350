/*
 * Response type for the logistics query, fixing BaseResult's payload to a list of Logistics;
 * toString prints that data field.
 */
package com.synerel.sdk.logistics.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.logistics.model.entity.Logistics;

import java.util.List;

/**
 * 获取物流信息结果
 */
public class LogisticsResult extends BaseResult<List<Logistics>> {

    @Override
    public String toString() {
        return "LogisticsResult{" + "data=" + data + '}';
    }
}
