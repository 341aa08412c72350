package com.synerel.sdk.pay.control;

import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;

/**
 * 支付方式选择完毕之后，由pay模块回调订单模块用于业务后续处理
 * 
 */
public interface SelectPayTypeCallback {
    /**
     * 支付方式已经被选择
     * @param payTypeSelectModel 包含当前选择支付方式的model
     */
    public void onPayTypeSelected(PayTypeSelectModel payTypeSelectModel);

    /**
     * 用户取消支付方式选择
     */
    public void onUserCanceled();
}
