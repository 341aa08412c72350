package com.synerel.sdk.vippms.control;

import android.content.Context;

/**
 *  优惠券流程相关
 *  
 */
public interface ICouponFlow {

	/**
	 * coupon入口
	 * @param context
	 */
	public void enterCoupon(Context context);
	
	/**
	 * 优惠券选择入口
	 * @param context
	 */
	public void enterSelectCoupon(Context context);
}
