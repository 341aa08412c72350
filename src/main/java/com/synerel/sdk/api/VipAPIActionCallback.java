/*
 * Turns results into broadcasts keyed by its action: success runs processData first, then sends
 * the success broadcast, and failure sends the failed broadcast with the status. Subclasses
 * override processData to consume the data.
 */
package com.synerel.sdk.api;

/**
 * 使用该实例，请保证action在请求设置和接收时要一致，否则接收者将无法收到消息。
 * 为了保证该情况，建议在请求和接收时都使用该实例。
 *
 *
 */
public abstract class VipAPIActionCallback implements IVipAPICallback {
    private String action;

    public VipAPIActionCallback(String action) {
        this.action = action;
    }

    public final String getAction() {
        return action;
    }

    public void processData(Object data) {
    }

    @Override
    public void onSuccess(Object data) {
        processData(data);
        VipAPIActionUtil.sendSuccessBroadcast(getAction());
    }

    @Override
    public void onFailed(VipAPIStatus status) {
        VipAPIActionUtil.sendFailedBroadcast(getAction(), status);
    }
}
