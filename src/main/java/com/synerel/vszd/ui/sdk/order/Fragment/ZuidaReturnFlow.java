/*
 * Overrides the SDK return flow so that showing return info starts ZuidaReturnInfoActivity from
 * the given context, with no intent extras.
 */
package com.synerel.vszd.ui.sdk.order.Fragment;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.returngoods.control.ReturnFlow;
import com.synerel.vszd.ui.sdk.order.ZuidaReturnInfoActivity;

public class ZuidaReturnFlow extends ReturnFlow {

	@Override
	public void showReturnInfo(Context context) {
		Intent intent = new Intent(context, ZuidaReturnInfoActivity.class);
		context.startActivity(intent);
	}
}
