/*
 * Sample host activity that places an AdFragment in root_group and gives it fixed request
 * parameters. If a fragment already sits in that container, as after the activity is recreated, it
 * is reused and not added again; otherwise one is built by AdFragmentCreator. Parameters and
 * callback are set on either fragment before any commit, so a new fragment has them in place when
 * its initData triggers the first request. The callback bodies are empty, so empty results and
 * failures produce no visible reaction here.
 */
package com.synerel.sdk.advertise.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.synerel.sdk.advertise.R;
import com.synerel.sdk.advertise.custom.AdFragmentCreator;
import com.synerel.sdk.advertise.model.request.GetAdvertiseParam;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;

/**
 * Demo
 *
 */
public class AdMainActivity extends BaseActivity {

	@Override
	protected int provideLayoutResId() {
		return R.layout.ad_activity_main;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		// Looking up the existing fragment first avoids adding a second AdFragment to the same
		// container.
		AdFragment adFragment = (AdFragment) manager.findFragmentById(R.id.root_group);
		boolean isNewFragment = adFragment == null;
		if (isNewFragment) {
			adFragment = (AdFragment) AdFragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_AD_AdFragment);
		}

		GetAdvertiseParam getAdvertiseParam = new GetAdvertiseParam();
		getAdvertiseParam.setAppName("lefeng_android");
		getAdvertiseParam.setWarehouse("VIP_SH");
		getAdvertiseParam.setResolution("960x1136");
		getAdvertiseParam.setZoneId("141");

		// A reused fragment gets a new parameter object too, which only takes effect on its next
		// refresh call.
		adFragment.setGetAdParameter(getAdvertiseParam);
		adFragment.setRequestAdCallback(new AdFragment.RequestAdCallback() {
			@Override
			public void onEmptyAdReceived() {

			}

			@Override
			public void onGetAdFailed(VipAPIStatus apiStatus) {

			}
		});

		// The transaction is begun unconditionally but committed only when a fragment was newly
		// created.
		if (isNewFragment) {
			transaction.add(R.id.root_group, adFragment).
					commit();
		}
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
