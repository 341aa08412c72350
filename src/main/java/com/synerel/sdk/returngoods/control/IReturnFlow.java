package com.synerel.sdk.returngoods.control;

import android.content.Context;

/**
 * 退货模块处理类接口
 */
public interface IReturnFlow {

    /**
     * 调用退货申请页面
     *
     * @param context context信息，由调用者处传入，本层不添加
     */
    void showReturnApply(Context context);

    /**
     * 调用退货说明页面
     *
     * @param context context信息，由调用者处传入，本层不添加
     */
    void showReturnExplain(Context context);


    /**
     * 提交退货成功页面
     *
     * @param context context信息，由调用者处传入，本层不添加
     */
    void showReturnSuccess(Context context);

    /**
     * 退货详情页面
     *
     * @param context context信息，由调用者处传入，本层不添加
     */
    void showReturnInfo(Context context);
}
