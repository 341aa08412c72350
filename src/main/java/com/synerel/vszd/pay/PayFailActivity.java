/*
 * Screen shown after a failed payment. Continue-shopping and the left button route through onClick
 * to the home screen, and review-order opens unpaid orders via Order. Each onStart records entry
 * to the payment-failure page.
 */
package com.synerel.vszd.pay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.order.Order;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.common.BaseActivity;

/**
 * 支付失败页面
 * */

public class PayFailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fail);
        TextView title = ((TextView) findViewById(R.id.title));
        title.setText("支付失败");
        findViewById(R.id.go_on_shopping).setOnClickListener(this);
        findViewById(R.id.left_button).setOnClickListener(this);

        findViewById(R.id.review_order).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Order order = new Order();
                order.showUnPaidOrder(PayFailActivity.this);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        CpPage.enter(new CpPage(CpPageDefine.PagePayFailure));
    }

    /**
     * Returns true for every key, so all key events stop here; only Back acts, by going home.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            ActivityHelper.goToHome(this);

        return true;
    }

    /**
     * Shared by the continue-shopping and left buttons; both go home.
     */
    @Override
    public void onClick(View v) {
        ActivityHelper.goToHome(this);
    }

}
