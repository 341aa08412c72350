/*
 * Default IReturnFlow that maps each of the four return screens to the static startMe of its
 * activity, passing the caller's Context through unchanged.
 */
package com.synerel.sdk.returngoods.control;

import android.content.Context;

import com.synerel.sdk.returngoods.ui.activity.ReturnApplyActivity;
import com.synerel.sdk.returngoods.ui.activity.ReturnDetailActivity;
import com.synerel.sdk.returngoods.ui.activity.ReturnExplainActivity;
import com.synerel.sdk.returngoods.ui.activity.ReturnSuccessActivity;

/**
 * 退货模块流程默认处理类，设置跳转等属性
 */
public class ReturnFlow implements IReturnFlow {

    /**
     * 实现接口
     */
    @Override
    public void showReturnApply(Context context) {
        ReturnApplyActivity.startMe(context);
    }

    /**
     * 实现接口
     */
    @Override
    public void showReturnExplain(Context context) {
        ReturnExplainActivity.startMe(context);
    }

    /**
     * 实现接口
     */
    @Override
    public void showReturnSuccess(Context context) {
        ReturnSuccessActivity.startMe(context);
    }

    /**
     * 实现接口
     */
    @Override
    public void showReturnInfo(Context context) {
        // The return info screen is shown by ReturnDetailActivity.
        ReturnDetailActivity.startMe(context);
    }

}
