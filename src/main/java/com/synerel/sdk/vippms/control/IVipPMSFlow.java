package com.synerel.sdk.vippms.control;

import android.content.Context;

/**
 *  vippms流程相关
 *  
 */
public interface IVipPMSFlow {
	/**
	 * vippms入口
	 * @param context
	 */
	public void enterPMS(Context context);
	
	/**
	 * 优惠券、礼品卡选择入口
	 * @param context
	 */
	public void enterSelectPMS(Context context);
}
