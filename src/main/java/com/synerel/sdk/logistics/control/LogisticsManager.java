/*
 * Sends the logistics GET request through AQueryCallbackUtil, parsing the response as a
 * LogisticsResult, and reduces a successful answer to a single Logistics entry before calling
 * back. Both outcomes go through protected hooks that a subclass can override.
 */
package com.synerel.sdk.logistics.control;

import com.synerel.sdk.api.APIConfig;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.logistics.model.entity.Logistics;
import com.synerel.sdk.logistics.model.request.GetLogisticsParam;
import com.synerel.sdk.logistics.model.result.LogisticsResult;

import java.util.List;

/**
 * 物流管理
 */
public class LogisticsManager {

    /**
     * 查询物流信息的协议
     * 
     * @param param
     * @param callback
     */
    public void requestLogistics(final GetLogisticsParam param, final VipAPICallback callback) {
        AQueryCallbackUtil.get(APIConfig.GET_LOGISTICS, param, LogisticsResult.class, new VipAPICallback() {

            @Override
            public void onSuccess(Object t) {
                onRequestLogisticsSuccess(param, callback, t);
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                onRequestLogisticsFailed(param, callback, error);
            }
        });
    }

    /**
     * 获取物流信息成功
     * 
     * @param param
     * @param callback
     * @param t
     */
    protected void onRequestLogisticsSuccess(GetLogisticsParam param, VipAPICallback callback, Object t) {
        Logistics logistics = null;
        if (null != t) {
            // Unchecked cast: t must be a List<Logistics>, the data type of LogisticsResult, or a
            // ClassCastException is thrown here.
            List<Logistics> list = (List<Logistics>) t;
            if (!list.isEmpty()) {
                logistics = list.get(0);
            }
        }
        // Only the first entry is kept, and a null t or an empty list yields onSuccess(null); a
        // list of three entries passes on the first and drops the other two.
        callback.onSuccess(logistics);
    }

    /**
     * 获取物流信息失败
     * 
     * @param param
     * @param callback
     * @param error
     */
    protected void onRequestLogisticsFailed(GetLogisticsParam param, VipAPICallback callback, VipAPIStatus error) {
        callback.onFailed(error);
    }
}
