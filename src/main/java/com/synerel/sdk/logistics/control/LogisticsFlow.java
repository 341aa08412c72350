/*
 * Default flow that opens LogisticsActivity through an explicit intent.
 */
package com.synerel.sdk.logistics.control;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.logistics.ui.LogisticsActivity;

/**
 * Description   物流flow默认实现
 */
public class LogisticsFlow implements ILogisticsFlow {

    /**
     * 进入物流单页面
     *
     * @param context
     */
    @Override
    public void enterLogistics(Context context) {
        Intent intent = new Intent(context, LogisticsActivity.class);
        // No FLAG_ACTIVITY_NEW_TASK is added, so Android expects an Activity context here.
        context.startActivity(intent);
    }

}
