/*
 * Standalone host screen that shows the checkout main fragment supplied by CheckoutCreator in its
 * container, with listener and data setup left empty.
 */
package com.synerel.sdk.checkout.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.checkout.CheckoutCreator;
import com.synerel.sdk.customui.activity.BaseActivity;

/**
 * 购物车模块独立启动页面
 */
public class CheckoutMainActivity extends BaseActivity {

	public static void startMe(Context context) {
		// Starting an activity from a non-Activity context, such as the application context,
		// requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
		context.startActivity(new Intent(context, CheckoutMainActivity.class).addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.sdk_activity_checkout_main;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// On recreation the fragment manager restores the earlier fragment, so adding it only on a
		// fresh start avoids two stacked copies.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.sdk_activity_fragment_container, CheckoutCreator.getCheckoutMainFragment(), "content").commit();
		}
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}
}
