/*
 * Maps each of the three order-detail entry points to this app's matching activity: the common
 * detail, the unreceived detail and the unpaid detail screens. Each one starts its activity from
 * the given context with an intent that carries no extras.
 */
package com.synerel.vszd.ui.usercenter.order;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.order.control.OrderFlow;

public class ZuidaOrderFlow extends OrderFlow {

    @Override
    public void enterOrderCommonDetail(Context context) {
        Intent intent = new Intent(context, ZuidaOrderDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void enterOrderUnReceiveDetail(Context context) {
        Intent intent = new Intent(context, ZuidaOrderUnReceiveDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void enterOrderUnPaidDetail(Context context) {
        Intent intent = new Intent(context, ZuidaOrderUnPaidDetailActivity.class);
        context.startActivity(intent);
    }
}
