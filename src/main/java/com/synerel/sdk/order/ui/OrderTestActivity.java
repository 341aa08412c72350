/*
 * Test screen with four buttons. One creates an order through the order controller using a fixed
 * address, a fixed invoice and empty payment values. The other three open the all, unpaid and
 * unreceived order lists through the Order entry class. Order data is refreshed when the screen
 * initializes.
 */
package com.synerel.sdk.order.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.order.OrderCreator;

public class OrderTestActivity extends BaseActivity {

	Order order = new Order();

	Button createOrder_BTN;
	Button showOrderAll_BTN;
	Button showUnPaidOrder_BTN;
	Button showUnReceiveOrder_BTN;

	@Override
	protected void initListener() {

		// One shared listener serves all four buttons and branches on the clicked view's id; an id
		// that matches none of them does nothing.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (R.id.create_order_btn == v.getId()) {

					// Fixed test inputs: bonus is false and the three payment fields are empty
					// strings, all passed to createOrder as they are.
					final String addressId = "217659324";
					final String invoiceType = "1";
					final String invoice = BaseApplication.getAppContext().getString(R.string.order_invoice_title);
					final String payType = "";
					final String payId = "";
					final String paymentWay = "";
					final boolean bonus = false;

					// Both callbacks are empty, so this screen does not report the result of
					// createOrder.
					OrderCreator.getOrderController().createOrder(OrderTestActivity.this, paymentWay, payType,payId, invoiceType,
							invoice, addressId, bonus, new VipAPICallback() {

								@Override
								public void onSuccess(Object responseData) {
								}

								@Override
								public void onFailed(VipAPIStatus error) {
								}
							});

				} else if (R.id.show_order_all_btn == v.getId()) {
					// 所有订单
					Order.showOrderAll(OrderTestActivity.this);
				} else if (R.id.show_unpaid_order_btn == v.getId()) {
					// 未支付
					Order.showUnPaidOrder(OrderTestActivity.this);
				} else if (R.id.show_unreceive_order_btn == v.getId()) {
					// 未收货
					Order.showUnReceiveOrder(OrderTestActivity.this);
				}
			}
		};

		createOrder_BTN.setOnClickListener(listener);
		showOrderAll_BTN.setOnClickListener(listener);
		showUnPaidOrder_BTN.setOnClickListener(listener);
		showUnReceiveOrder_BTN.setOnClickListener(listener);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// 刷新订单
		Order.refreshOrder(this);
	}

	class OrderBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
		}

	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_test;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		// initListener reads these button fields, so they must be set before it runs.
		this.createOrder_BTN = (Button) findViewById(R.id.create_order_btn);
		this.showOrderAll_BTN = (Button) findViewById(R.id.show_order_all_btn);
		this.showUnPaidOrder_BTN = (Button) findViewById(R.id.show_unpaid_order_btn);
		this.showUnReceiveOrder_BTN = (Button) findViewById(R.id.show_unreceive_order_btn);

	}

}
