/*
 * Implements the order navigation by starting one activity per method from the given Context. Most
 * methods start a plain intent, so they need an Activity context; the two pay-result methods add
 * FLAG_ACTIVITY_NEW_TASK, so any context can start them.
 */
package com.synerel.sdk.order.control;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.order.ui.OrderAllActivity;
import com.synerel.sdk.order.ui.OrderDetailActivity;
import com.synerel.sdk.order.ui.OrderPayActivity;
import com.synerel.sdk.order.ui.OrderPayFailedActivity;
import com.synerel.sdk.order.ui.OrderUnPaidActivity;
import com.synerel.sdk.order.ui.OrderUnPaidDetailActivity;
import com.synerel.sdk.order.ui.OrderUnReceiveActivity;
import com.synerel.sdk.order.ui.OrderUnReceiveDetailActivity;

public class OrderFlow implements IOrderFlow {

	@Override
	public void enterOrderUnPaidList(Context c) {
		c.startActivity(new Intent(c, OrderUnPaidActivity.class));
	}

	@Override
	public void enterOrderAllList(Context c) {
		c.startActivity(new Intent(c, OrderAllActivity.class));
	}

	@Override
	public void enterOrderPay(Context c) {
		c.startActivity(new Intent(c, OrderPayActivity.class));
	}

	/**
	 * Used after a COD or zero-total order is created, and opens the same unreceived list as
	 * enterOrderUnReceiveList.
	 */
	public void enterOrderCodResult(Context c) {
		c.startActivity(new Intent(c, OrderUnReceiveActivity.class));
	}

	@Override
	public void enterOrderUnReceiveList(Context c) {
		c.startActivity(new Intent(c, OrderUnReceiveActivity.class));
	}

	@Override
	public void enterOrderCommonDetail(Context c) {
		c.startActivity(new Intent(c, OrderDetailActivity.class));
	}

	@Override
	public void enterOrderUnReceiveDetail(Context c) {
		c.startActivity(new Intent(c, OrderUnReceiveDetailActivity.class));
	}

	@Override
	public void enterOrderUnPaidDetail(Context c) {
		c.startActivity(new Intent(c,OrderUnPaidDetailActivity.class));
	}

	@Override
	public void enterPayFailedResult(Context c) {
		Intent intent = new Intent(c, OrderPayFailedActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(intent);
	}


	@Override
	public void enterPayCancelResult(Context c) {
		// After a user cancels, this opens the payment page again so the order can be paid.
		Intent intent = new Intent(c, OrderPayActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(intent);
	}
}
