/*
 * Base API callback that sorts a raw result into onSuccess, onFailed or onNoResult, which
 * subclasses override because they are empty here. A network error goes first to an optional
 * NetWorkErrorHandler and reaches onFailed only when no handler is set or the handler returns
 * false. A static transformer, shared by every instance, can rewrite an error status when
 * customErrorMessage is called.
 */
package com.synerel.sdk.api;

public class VipAPICallback implements IVipAPICallback, IVipAQueryCallback {

    private static ICustomMessageTransformer sCustomMessageTransformer;

    public static void setsCustomMessageTransformer(ICustomMessageTransformer sCustomMessageTransformer1) {
        sCustomMessageTransformer = sCustomMessageTransformer1;
    }

    protected NetWorkErrorHandler mNetworkHandler;

    public VipAPICallback() {
    }

    public VipAPICallback(NetWorkErrorHandler hanlder) {
        mNetworkHandler = hanlder;
    }

    public NetWorkErrorHandler getNetworkHandler() {
        return mNetworkHandler;
    }

    @Override
    public void onNetWorkError(VipAPIStatus status) {
        // A handler returning true consumes the error, so onFailed is skipped.
        if (mNetworkHandler != null && mNetworkHandler.handleNetWorkError()) {
            return;
        }
        onFailed(status);
    }

    @Override
    public void onResponse(VipAPIStatus status, Object response) {
        // The response must be a BaseResult or null, or the cast throws; code 200 passes the
        // original response on, and any other code fails with the given status.
        BaseResult resp = (BaseResult) response;
        if (resp == null) {
            onNoResult();
        } else if (200 == resp.code) {
            onSuccess(response);
        } else {
            onFailed(status);
        }
    }

    @Override
    public void onSuccess(Object response) {
    }

    public void customErrorMessage(VipAPIStatus status) {
        // Does nothing until a transformer has been set.
        if (sCustomMessageTransformer != null) sCustomMessageTransformer.TransformErrorMessage(status);
    }

    @Override
    public void onFailed(VipAPIStatus status) {
    }

    public void onNoResult() {
        onFailed(new VipAPIStatus(90101, "Empty response"));
    }

    public void setNetworkHandler(NetWorkErrorHandler handler) {
        mNetworkHandler = handler;
    }

    public interface NetWorkErrorHandler {
        boolean handleNetWorkError();

    }

    public interface ICustomMessageTransformer {
        void TransformErrorMessage(VipAPIStatus status);
    }


}
