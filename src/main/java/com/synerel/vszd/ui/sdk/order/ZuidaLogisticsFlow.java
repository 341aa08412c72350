/*
 * Makes the SDK logistics flow open ZuidaLogisticsActivity, starting it from the given context
 * with no extras.
 */
package com.synerel.vszd.ui.sdk.order;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.logistics.control.LogisticsFlow;

public class ZuidaLogisticsFlow extends LogisticsFlow {

    @Override
    public void enterLogistics(Context context) {
        Intent intent = new Intent(context, ZuidaLogisticsActivity.class);
        context.startActivity(intent);
    }

}
