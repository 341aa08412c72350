/*
 * Reuses the SDK logistics screen with the app's own layout and sets a fixed title in its header
 * once the superclass has built the view.
 */
package com.synerel.vszd.ui.sdk.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.logistics.ui.LogisticsActivity;
import com.synerel.vszd.R;

public class ZuidaLogisticsActivity extends LogisticsActivity {
	private static final String TITLE = "物流详情";

	@Override
	protected int provideLayoutResId() {
	    return R.layout.activity_order_logistics;
	}
	@Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before initHeader so that the header view exists to be looked up.
        super.initView(savedInstanceState);
        initHeader();
    }
	private void initHeader() {
	    View header = findViewById(R.id.order_logistics_header);
	    TextView titleView = (TextView) header.findViewById(R.id.title);
	    titleView.setText(TITLE);
	}

}
