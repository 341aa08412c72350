/*
 * Sends each return request through AQueryCallbackUtil to an endpoint taken from APIConfig. Each
 * call names the result class the response is parsed into and hands the caller's callback straight
 * through. The goods list and detail requests use GET, and the commit uses POST.
 */
package com.synerel.sdk.returngoods.control;

import com.synerel.sdk.api.APIConfig;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.returngoods.model.request.CommitReturnParam;
import com.synerel.sdk.returngoods.model.request.GetReturnDetailParam;
import com.synerel.sdk.returngoods.model.request.GetReturnGoodsParam;
import com.synerel.sdk.returngoods.model.result.CommitReturnResult;
import com.synerel.sdk.returngoods.model.result.GetReturnDetailResult;
import com.synerel.sdk.returngoods.model.result.GetReturnGoodsResult;

/**
 * 数据通信层的管理类。请把所有跟数据相关的获取，处理都放在此层
 */
public class ReturnManager {

    /**
     * 查询退货商品以及理由列表
     *
     * @param param 参数对象
     * @param callBack 回调函数，已设置
     */
    public void requestReturnGoodsList(GetReturnGoodsParam param, VipAPICallback callBack) {

        // The response is read as GetReturnGoodsResult, whose data is a ReturnGoodsList.
        AQueryCallbackUtil.get(APIConfig.GET_BACKGOODS_AND_REASON, param, GetReturnGoodsResult.class, callBack);
    }

    /**
     * 提交退货请求
     *
     * @param param 参数对象
     * @param callBack 回调函数，已设置
     */
    public void commitReturn(CommitReturnParam param, VipAPICallback callBack) {

        // The commit is sent by POST, and its result carries a ReturnAddress.
        AQueryCallbackUtil.post(APIConfig.POST_RETURN, param, CommitReturnResult.class, callBack);

    }

    /**
     * 获取退货详情
     *
     * @param param 参数对象
     * @param callBack 回调函数，已设置
     */
    public void getReturnDetail(GetReturnDetailParam param, VipAPICallback callBack) {

        // The response is read as GetReturnDetailResult, whose data is a ReturnDetail.
        AQueryCallbackUtil.get(APIConfig.GET_RETURN_DETAIL, param, GetReturnDetailResult.class, callBack);
    }
}
