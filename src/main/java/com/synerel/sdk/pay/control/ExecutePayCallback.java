package com.synerel.sdk.pay.control;

import com.synerel.sdk.api.VipAPIStatus;

/**
 * 服务端支付返回后的回调函数
 * 
 */
public interface ExecutePayCallback {
    
    /**
     * 支付成功
     */
    public void onPaySuccess(); 
    
    /**
     * 支付时即使是无网络或者sdk网络异常
     * @param status 网络返回的status {@link VipAPIStatus}
     * @param supportRetry 是否支持重试支付（即当有需要体现支付失败的状态，支持重新触发支付）
     */
    public void onPayFailed(VipAPIStatus status, boolean supportRetry);
    /**
     * 用户取消支付
     * @param onBackPage 是否在支付方式选择页面触发back，如果需要统计时使用。
     */
    public void onUserCanceled(boolean onBackPage);

}
