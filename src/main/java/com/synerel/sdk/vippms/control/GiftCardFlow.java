/*
 * Opens the gift card screens by passing each entry point to a static launcher on the admin or the
 * select activity.
 */
package com.synerel.sdk.vippms.control;

import android.content.Context;

import com.synerel.sdk.vippms.ui.activity.PMSAdminActivity;
import com.synerel.sdk.vippms.ui.activity.PMSSelectActivity;

public class  GiftCardFlow implements IGiftCardFlow {	

	/**
	 * 礼品卡页面入口
	 */
	@Override
	public void enterGiftCard(Context context) {		
		PMSAdminActivity.enterGiftCard(context);
	}
	
	/**
	 * 选择礼品卡页面入口
	 */
	@Override
	public void enterChooseGiftCard(Context context) {		
		PMSSelectActivity.enterSelectGiftCard(context);
	}
}
