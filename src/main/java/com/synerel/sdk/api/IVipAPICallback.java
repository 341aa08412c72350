/*
 * Result contract: onSuccess receives the response data, onFailed the error status.
 */
package com.synerel.sdk.api;

public interface IVipAPICallback {

    /**
     * 成功执行方法
     */
    void onSuccess(Object data);

    /**
     * 错误执行方法
     */
    void onFailed(VipAPIStatus status);
}
