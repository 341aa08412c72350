/*
 * Return-success screen that reuses the return-detail screen but changes the left (back) action.
 * It first requests the order detail again. Whether that request succeeds or fails, it then opens
 * the order detail screen and closes this activity, so the failure path differs only in ignoring
 * the status.
 */
package com.synerel.sdk.returngoods.ui.fragment;

import android.content.Context;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.order.OrderCreator;

public class ReturnSuccessFragment extends ReturnDetailFragment {

    @Override
    public void onLeftClicked() {
        updateOrderDetail();
    }

    protected void updateOrderDetail() {
        final Context context = getActivity();
        OrderCreator.getOrderController().requestOrderDetail(context, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                onUpdateOrderDetailSuccess(context, data);
            }

            @Override
            public void onFailed(VipAPIStatus apiStatus) {
                onUpdateOrderDetailFailed(context, apiStatus);
            }
        });
    }

    protected void onUpdateOrderDetailSuccess(final Context context, Object data) {
        OrderCreator.getOrderController().enterOrderDetail(context);
        finish();
    }

    protected void onUpdateOrderDetailFailed(final Context context, VipAPIStatus vipAPIStatus) {
        // A failed refresh still opens the order detail, so the user is never left on this screen.
        OrderCreator.getOrderController().enterOrderDetail(context);
        finish();
    }
}
