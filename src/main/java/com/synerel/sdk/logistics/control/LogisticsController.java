/*
 * Drives a logistics lookup: it makes sure a user session exists, builds a signed request from the
 * user's token and secret, hands it to the manager held by LogisticsCreator and relays the outcome
 * to the caller. Success and failure land in protected hooks, so a subclass set through
 * LogisticsCreator can change the handling.
 */
package com.synerel.sdk.logistics.control;

import android.content.Context;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.logistics.LogisticsCreator;
import com.synerel.sdk.logistics.model.request.GetLogisticsParam;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;

/**
 * 物流控制器
 */
public class LogisticsController {

    /**
     * Broadcast locally after each successful lookup, once the caller's callback has run.
     */
    public static final String REQ_LOGISTICS_ACTION = "com.synerel.cart.REQ_LOGISTICS_ACTION";

    /**
     * 显示物流
     * 
     * @param context
     */
    public void showLogistics(Context context) {
        LogisticsCreator.getLogisticsFlow().enterLogistics(context);
    }

    /**
     * 得到物流信息
     * 
     * @param context
     * @param orderSn
     * @param callback
     */
    public void requestLogistics(final Context context, final String orderSn, final VipAPICallback callback) {
        // The request is built only inside the session callback, because it needs the token and
        // secret from the UserEntity that callback receives.
        Session.startNormalLogin(context, new SessionCallback() {
            @Override
            public void callback(UserEntity user) {
                final GetLogisticsParam param = new GetLogisticsParam();
                param.ordersn = orderSn;
                param.userToken = user.getUserToken();
                param.userSecret = user.getUserSecret();
                LogisticsCreator.getLogisticsManager().requestLogistics(param, new VipAPICallback() {
                    @Override
                    public void onSuccess(Object t) {
                        // param is final so both inner callbacks can hand the same request object
                        // to the hooks.
                        onRequestLogisticsSuccess(context, param, callback, t);
                    }

                    @Override
                    public void onFailed(VipAPIStatus error) {
                        onRequestLogisticsFailed(context, param, callback, error);
                    }
                });
            }
        });
    }

    /**
     * 得到物流成功
     * 
     * @param context
     * @param param
     * @param callback
     * @param t
     */
    protected void onRequestLogisticsSuccess(Context context, GetLogisticsParam param, VipAPICallback callback, Object t) {
        // The caller's callback runs before the broadcast; the failure hook sends no broadcast at
        // all.
        callback.onSuccess(t);
        LocalBroadcasts.sendLocalBroadcast(REQ_LOGISTICS_ACTION);
    }

    /**
     * 得到物流失败
     * 
     * @param context
     * @param param
     * @param callback
     * @param error
     */
    protected void onRequestLogisticsFailed(Context context, GetLogisticsParam param, VipAPICallback callback, VipAPIStatus error) {
        callback.onFailed(error);
    }
}
