/*
 * Screen shown after a payment fails: it sets a fixed title, logs a statistics page on every
 * start, and offers two ways out. The review button opens the unpaid-order list through a fresh
 * order helper. The continue-shopping button and the back key both go to the home screen.
 */
package com.synerel.vszd.ui.sdk.pay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.common.BaseActivity;

public class PayFailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_fail);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("支付失败");

		findViewById(R.id.go_on_shopping).setOnClickListener(this);
		// A new Order helper is built per click only to open the unpaid list; this activity is not
		// finished here.
		findViewById(R.id.review_order).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				Order controll = new Order();
				controll.showUnPaidOrder(PayFailActivity.this);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		CpPage page = new CpPage(CpPageDefine.PagePayFailure);
		CpPage.enter(page);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// go back to home
			ActivityHelper.goToHome(this);
		}

		// Every key reaching this method is reported as handled, so the default back behaviour
		// never runs; only the back key also goes home.
		return true;
	}

	@Override
	public void onClick(View v) {
		// Hands the click to the tracing hook before navigating.
		NBSEventTrace.onClickEvent(v);
		// go back to home
		ActivityHelper.goToHome(this);
	}

}
