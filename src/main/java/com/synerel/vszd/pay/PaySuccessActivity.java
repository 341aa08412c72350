/*
 * Screen shown after a successful payment. It sets the title, wires the review-order and left
 * buttons to onClick, and records entry to the payment-success page each time it starts.
 */
package com.synerel.vszd.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synerel.sdk.order.Order;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.usercenter.order.ZuidaOrderActivity;

/**
 * 支付成功页面
 * */

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from the order screen, so the page entry can be
        // recorded more than once.
        CpPage.enter(new CpPage(CpPageDefine.PagePaySuccess));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sucessfully_pay_activity);
        Button reviewOrder = (Button) findViewById(R.id.review_order);
        reviewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Order order = new Order();
                order.showUnReceiveOrder(PaySuccessActivity.this);
            }
        });

        TextView title = ((TextView) findViewById(R.id.title));
        title.setText("支付成功");
        findViewById(R.id.review_order).setOnClickListener(this);
        findViewById(R.id.left).setOnClickListener(this);
    }

    /**
     * Consumes every key by returning true; Back leads to the home screen and other keys do
     * nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            ActivityHelper.goToHome(this);
        return true;
    }

    /**
     * review_order opens ZuidaOrderActivity on top of this screen. The left button, or any other
     * view using this listener, goes home.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.review_order) {
            startActivity(new Intent(this, ZuidaOrderActivity.class));
        } else {
            ActivityHelper.goToHome(this);
        }
    }
}
