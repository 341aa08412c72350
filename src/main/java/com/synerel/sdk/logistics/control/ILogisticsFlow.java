package com.synerel.sdk.logistics.control;

import android.content.Context;

/**
 * Description   物流流程接口
 */
public interface ILogisticsFlow {

    /**
     * 进入物流单页面
     *
     * @param context
     */
    public void enterLogistics(Context context);

}
