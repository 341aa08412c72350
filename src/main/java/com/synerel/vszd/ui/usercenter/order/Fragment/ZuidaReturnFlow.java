/*
 * Overrides ReturnFlow's return-info step to start ZuidaReturnInfoActivity from the given context,
 * leaving the rest of the flow inherited.
 */
package com.synerel.vszd.ui.usercenter.order.Fragment;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.returngoods.control.ReturnFlow;
import com.synerel.vszd.ui.usercenter.order.ZuidaReturnInfoActivity;

public class ZuidaReturnFlow extends ReturnFlow{

    @Override
    public void showReturnInfo(Context context) {
        context.startActivity(new Intent(context, ZuidaReturnInfoActivity.class));
    }
}
