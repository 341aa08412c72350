/*
 * Gives the SDK order detail screen the app's activity_order_detail layout. initView adds nothing
 * beyond the superclass setup.
 */
package com.synerel.vszd.ui.sdk.order;

import android.os.Bundle;

import com.synerel.sdk.order.ui.OrderDetailActivity;
import com.synerel.vszd.R;

public class ZuidaOrderDetailActivity extends OrderDetailActivity {

	private final static String TITLE = "订单详情";

	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_order_detail;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
	}



}
