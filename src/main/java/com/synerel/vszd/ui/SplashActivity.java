package com.synerel.vszd.ui;

import android.os.Bundle;
import android.os.Handler;

import com.synerel.sdk.warehouse.WareHouse;
import com.synerel.vszd.R;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.Utils;

/**
 * Shown briefly before the home screen. While no delivery warehouse is stored, the warehouse
 * choice (first-run mode) comes first; it goes on to the home screen once saved.
 */
public class SplashActivity extends BaseActivity {
	private static final long DELAY = 1000;
	private Handler handler = new Handler();
	private Runnable next = new Runnable() {
		@Override
		public void run() {
			// The warehouse is checked when the delay ends, not in onCreate.
			if (Utils.isNull(WareHouse.getWareHouseKey(SplashActivity.this))) {
				// true selects first-run mode, which goes on to the home screen after saving.
				ActivityHelper.jumpWareHouseActivity(SplashActivity.this, true);
			} else {
				ActivityHelper.goToHome(SplashActivity.this);
			}
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		handler.postDelayed(next, DELAY);
	}

	@Override
	protected void onDestroy() {
		// Without this, leaving within the delay would still open the next screen.
		handler.removeCallbacks(next);
		super.onDestroy();
	}
}
