/*
 * Screen shown after a successful payment or order submission. onCreate wires the title, hint and
 * buttons, then initPayOrder rewrites the title and hint based on the pay type of the controller's
 * first current pay order. The header action, the home button and the back key all end in
 * backToHome. The review button opens either one order's detail page or the order list, depending
 * on how many current pay orders exist, then closes this screen.
 */
package com.synerel.vszd.ui.sdk.pay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.control.OrderController;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.view.widget.ActionTextView;

import java.util.List;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
	protected TextView title = null;
	protected TextView hintTV = null;
	/**
	 * Obtained once at construction; initPayOrder and onClick both read the current pay orders
	 * from it.
	 */
	protected OrderController orderController = OrderCreator.getOrderController();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sucessfully_pay_activity);
		title = (TextView) findViewById(R.id.title);
		// Placeholder title that initPayOrder overwrites whenever at least one current pay order
		// exists.
		title.setText("支付成功");

		hintTV = (TextView) findViewById(R.id.order_hint);

		ActionTextView over = (ActionTextView) findViewById(R.id.head_action);

		over.setText(R.string.session_findpassword_finish_text);
		over.setVisibility(View.VISIBLE);
		// The left header button is hidden; the header action set up above serves as the exit in
		// its place.
		findViewById(R.id.left).setVisibility(View.INVISIBLE);
		over.setOnClickListener(this);

		findViewById(R.id.review_order).setOnClickListener(this);
		findViewById(R.id.back_to_home).setOnClickListener(this);

		initPayOrder();
	}

	@Override
	protected void onStart() {
		super.onStart();
		CpPage page = new CpPage(CpPageDefine.PagePaySuccess);
		CpPage.enter(page);
	}

	protected void initPayOrder() {
		List<Order> orderList = orderController.getCurrentPayOrders();
		// With a null or empty list, the title from onCreate and the layout's own hint stay
		// unchanged.
		if (orderList != null && orderList.size() > 0) {
			// Only the first order decides the texts, even when several orders were paid together.
			Order order = orderList.get(0);
			// pay types "-2" and "8" are settled on delivery, so the order is only submitted here
			if (order.payType.equals("-2")
					|| order.payType.equals("8")) {
				title.setText(R.string.order_submit_success);
				// The hint format receives the first order's pay total as its single argument.
				hintTV.setText(getString(R.string.order_submit_hint_format, order.amounts.payTotal));
			} else {
				title.setText(R.string.pay_success);
				hintTV.setText(R.string.get_good);
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backToHome();
		}
		// Every key is consumed; only the back key triggers backToHome, so the default back
		// handling never runs.
		return true;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.review_order:
			// A single order opens its detail page; several orders, or none, open the list.
			List<Order> payOrders = orderController.getCurrentPayOrders();
			if (payOrders != null && payOrders.size() == 1) {
				OrderCreator.getOrderFlow().enterOrderUnReceiveDetail(this);
			} else {
				orderController.enterOrderUnReceiveList(this);
			}
			// This screen closes after either navigation.
			finish();
			break;
		default:
			// Every other registered view (the header action and the home button) leads home.
			backToHome();
			break;
		}
	}

	protected void backToHome() {
		// Home is started first, then this screen finishes, and the custom transition replaces the
		// default exit animation.
		ActivityHelper.goToHome(this);
		finish();
		overridePendingTransition(R.anim.anim_activity_holder, R.anim.anim_activity_exit_push_out_no_alpha);
	}

}
