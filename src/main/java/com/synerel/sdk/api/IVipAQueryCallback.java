/*
 * Callback pairing a status with typed response data, plus a separate network-error path.
 */
package com.synerel.sdk.api;

/**
 *
 * @描述：请求成功后的回调接口，如果需要网络请求返回的json数据则需要传递T类型的class
 * 对象，否则直接可以传Object.
 *
 */
public interface IVipAQueryCallback<T> {

    void onResponse(VipAPIStatus status, T data);

    void onNetWorkError(VipAPIStatus status);
}
