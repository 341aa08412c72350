/*
 * Points two SDK order results at app screens: cash-on-delivery results open PaySuccessActivity,
 * and payment failures open ZuidaOrderPayFailedActivity.
 */
package com.synerel.vszd.ui.sdk.order;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.order.control.OrderFlow;
import com.synerel.vszd.ui.sdk.pay.PaySuccessActivity;
import com.synerel.vszd.ui.sdk.pay.ZuidaOrderPayFailedActivity;

public class ZuidaOrderFlow extends OrderFlow {
	@Override
	public void enterOrderCodResult(Context context){
		context.startActivity(new Intent(context, PaySuccessActivity.class));
	}
	@Override
	public void enterPayFailedResult(Context context){
		Intent intent = new Intent(context, ZuidaOrderPayFailedActivity.class);
		// FLAG_ACTIVITY_NEW_TASK allows the start even when the given context is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
