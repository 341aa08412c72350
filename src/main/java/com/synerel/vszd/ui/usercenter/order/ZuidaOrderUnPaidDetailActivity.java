/*
 * Shows an unpaid order's details using the inherited logic and this app's layout, and adds a
 * cancel action to the header. initView runs the superclass setup before initHeader, which sets
 * the title and makes the header's action text visible and clickable.
 */
package com.synerel.vszd.ui.usercenter.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.order.ui.OrderUnPaidDetailActivity;
import com.synerel.vszd.R;

public class ZuidaOrderUnPaidDetailActivity extends OrderUnPaidDetailActivity {

    private static final String TITLE = "订单详情";

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_order_unpaid_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initHeader();
    }

    private void initHeader(){

        View mHeader = findViewById(R.id.order_unpaid_header);
        TextView mTitle = (TextView) mHeader.findViewById(R.id.title);
        TextView mAction = (TextView) mHeader.findViewById(R.id.head_action);
        mTitle.setText(TITLE);
        mAction.setVisibility(View.VISIBLE);
        mAction.setText("取消订单");
        // A click calls cancelOrder on the inherited orderUnPaidDetailFragment, which therefore
        // has to be set by the time the action is pressed.
        mAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZuidaOrderUnPaidDetailActivity.this.orderUnPaidDetailFragment.cancelOrder() ;
            }
        });
    }
}
