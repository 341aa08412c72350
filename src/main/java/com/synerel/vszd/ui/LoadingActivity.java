/*
 * Launch screen that records the app start, forwards to WelcomeActivity and finishes itself,
 * creating a home-screen shortcut on the first run only.
 */
package com.synerel.vszd.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import com.synerel.vszd.cp.CpAppStart;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.Utils;

public class LoadingActivity extends BaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CpAppStart.enter(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Intent storeDetailsIntent = new Intent(this,WelcomeActivity.class);
		startActivity(storeDetailsIntent);
		finish();
		createDeskShortCut();
	}

	/**
	 * 创建快捷方式
	 */
	private void createDeskShortCut() {
		SharedPreferences preferences = getSharedPreferences("first",
				Context.MODE_PRIVATE);
		// The flag defaults to true when the key is absent, so only the first run creates the
		// shortcut. commit writes synchronously, so the flag is stored before the finished
		// activity goes away.
		boolean isFirst = preferences.getBoolean("isfrist", true);
		if (isFirst) {
			// 第一次
			Utils.createShortcut(this);

			Editor editor = preferences.edit();
			editor.putBoolean("isfrist", false);
			editor.commit();
		}
	}
	
}
