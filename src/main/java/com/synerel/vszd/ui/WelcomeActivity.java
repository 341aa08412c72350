package com.synerel.vszd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.synerel.vszd.R;
import com.synerel.vszd.common.AppPref;
import com.synerel.vszd.ui.common.BaseActivity;

/**
 * Welcome screen after the launcher: after a moment it opens the guide on a new install (until
 * the guide has set IS_NEW_INSTALL), otherwise the splash screen.
 */
public class WelcomeActivity extends BaseActivity {
	private static final long DELAY = 1000;
	private Handler handler = new Handler();
	private Runnable next = new Runnable() {
		@Override
		public void run() {
			// The flag is true once the guide has been seen, so true skips the guide.
			boolean guideSeen = AppPref.getBooleanByKey(WelcomeActivity.this, "IS_NEW_INSTALL");
			startActivity(new Intent(WelcomeActivity.this, guideSeen ? SplashActivity.class : GuideActivity.class));
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		handler.postDelayed(next, DELAY);
	}

	@Override
	protected void onDestroy() {
		// Without this, leaving within the delay would still open the next screen.
		handler.removeCallbacks(next);
		super.onDestroy();
	}
}
