/*
 * Shows logistics details using the inherited screen logic, this app's activity_order_logistics
 * layout and a fixed header title. initView runs the superclass setup first and then initHeader,
 * so the title is written only after the base view setup has finished.
 */
package com.synerel.vszd.ui.usercenter.order;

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
		super.initView(savedInstanceState);
        initHeader();
	}

    private void initHeader(){

        View mHeader = findViewById(R.id.order_logistics_header);
        TextView mTitle = (TextView) mHeader.findViewById(R.id.title);
        mTitle.setText(TITLE);
    }
}
