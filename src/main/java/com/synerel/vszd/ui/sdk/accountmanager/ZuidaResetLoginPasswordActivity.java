/*
 * Reuses the base password-recovery screen with its own layout, and sets the header title after
 * the base class has built its views.
 */
package com.synerel.vszd.ui.sdk.accountmanager;

import android.os.Bundle;
import android.widget.TextView;

import com.synerel.sdk.session.ui.activity.FindPasswordViewActivity;
import com.synerel.vszd.R;

/**
 * 
 * @description：重置密码，重写类增加自己的titleBar
 */
public class ZuidaResetLoginPasswordActivity extends FindPasswordViewActivity{
	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_reset_loginpsw_layout;
	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initHeader();
	}
	
	private void initHeader(){
		 // Throws a NullPointerException if the layout lacks the header view or the title view
		 // inside it.
		 TextView title = (TextView) findViewById(R.id.reset_login_password_heder).findViewById(R.id.title);
		 title.setText("修改登录密码");
	}
}
