/*
 * Routes the login, registration and password-recovery entry points of SessionFlow to this app's
 * own activities. Each method builds a new explicit Intent with no extras or flags and starts it
 * from the given context.
 */
package com.synerel.vszd.ui.sdk.accountmanager;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.session.control.flow.SessionFlow;
import com.synerel.vszd.ui.sdk.accountmanager.activity.ZuidaFindPasswordViewActivity;
import com.synerel.vszd.ui.sdk.accountmanager.activity.ZuidaLoginActivity;
import com.synerel.vszd.ui.sdk.accountmanager.activity.ZuidaRegisterActivity;

/**
 * 
 * @description：SessionFlow实现类
 */
public class ZuidaSessionFlow extends SessionFlow {
	@Override
	public void enterNormalLogin(Context context) {
		// Android rejects starting an activity from a non-Activity context without
		// FLAG_ACTIVITY_NEW_TASK, so callers need to pass an Activity.
		Intent intent = new Intent(context, ZuidaLoginActivity.class);
		context.startActivity(intent);
	}
	@Override
	public void enterRegister(Context context) {
		Intent intent = new Intent(context, ZuidaRegisterActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public void enterFindPassword(Context context) {
		Intent intent = new Intent(context, ZuidaFindPasswordViewActivity.class);
		context.startActivity(intent);
	}
	
}
