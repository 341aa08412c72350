/*
 * Opens the PMS screens by passing each entry point to the static startMe of the admin or the
 * select activity.
 */
package com.synerel.sdk.vippms.control;

import android.content.Context;

import com.synerel.sdk.vippms.ui.activity.PMSAdminActivity;
import com.synerel.sdk.vippms.ui.activity.PMSSelectActivity;

public class VipPMSFlow implements IVipPMSFlow {

	/**
	 * vippms页面入口，提供给app使用
	 * @param context
	 */
	@Override
	public void enterPMS(Context context) {
		PMSAdminActivity.startMe(context);
	}
	
	/**
	 * vippms选择入口，提供给app使用
	 * @param context
	 */
	@Override
	public void enterSelectPMS(Context context) {
		PMSSelectActivity.startMe(context);
	}
}
