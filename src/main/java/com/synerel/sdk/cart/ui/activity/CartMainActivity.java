/*
 * Hosts the cart screen as a standalone activity: startMe launches it, the base activity inflates
 * the container layout from provideLayoutResId, and initView places a CartFragment built for
 * single-activity use into that container under the tag "content".
 */
package com.synerel.sdk.cart.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.fragment.CartFragment;
import com.synerel.sdk.customui.activity.BaseActivity;

/**
 * 单Activity模式下用的，效果等同于CartFragment，只不过把CartFragment放在一个activity_container里面了
 */
public class CartMainActivity extends BaseActivity {
	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK only for a non-Activity context, because Android rejects
	 * starting an activity from such a context without a new-task flag.
	 */
	public static void startMe(Context context) {
		context.startActivity(new Intent(context, CartMainActivity.class)
				.addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.sdk_activity_fragment_container;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The fragment replaces any one restored after recreation, which has lost the plain
		// CREATE_IN_MAIN flag set by newInstanceForSingleActivity.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.sdk_activity_fragment_container, CartFragment.newInstanceForSingleActivity(), "content")
				.commit();
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}
}
