/*
 * Shows the SDK detail screen for an order not yet received, using the app's own layout and a
 * fixed title set on its header.
 */
package com.synerel.vszd.ui.sdk.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.order.ui.OrderUnReceiveDetailActivity;
import com.synerel.vszd.R;

// 未收货订单详情
public class ZuidaOrderUnReceiveDetailActivity extends OrderUnReceiveDetailActivity {
    private static final String TITLE = "订单详情";

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_order_unreceive_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initHeader looks up the header view, so it needs the superclass to have set up the
        // layout first.
        super.initView(savedInstanceState);
        initHeader();
    }

    private void initHeader() {
        View header = findViewById(R.id.order_unreceive_header);
        TextView titleView = (TextView) header.findViewById(R.id.title);
        titleView.setText(TITLE);
    }
}
