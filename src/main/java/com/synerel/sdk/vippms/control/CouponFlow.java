/*
 * Coupon navigation: enterCoupon opens the coupon admin screen and enterSelectCoupon opens the
 * selection screen, each through a static entry method on that activity.
 */
package com.synerel.sdk.vippms.control;

import android.content.Context;

import com.synerel.sdk.vippms.ui.activity.PMSAdminActivity;
import com.synerel.sdk.vippms.ui.activity.PMSSelectActivity;

/**
 * 优惠券流程： 列表，选择
 */
public class CouponFlow implements ICouponFlow {

	@Override
	public void enterCoupon(Context context) {
		PMSAdminActivity.enterCoupon(context);
	}

	@Override
	public void enterSelectCoupon(Context context) {
		PMSSelectActivity.enterSelectCoupon(context);
	}

}
