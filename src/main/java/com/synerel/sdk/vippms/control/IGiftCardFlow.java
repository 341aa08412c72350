package com.synerel.sdk.vippms.control;

import android.content.Context;

/**
 *  礼品卡流程相关
 *  
 */
public interface IGiftCardFlow {

	/**
	 * 礼品卡入口
	 * @param context
	 */
	public void enterGiftCard(Context context);
	
	/**
	 * enter select giftcard
	 * @param context
	 */
	public void enterChooseGiftCard(Context context);
}
