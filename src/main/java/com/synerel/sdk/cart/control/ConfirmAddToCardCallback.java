/*
 * Callback for the add-to-cart confirmation flow, reporting either success with its result or
 * cancellation with a status.
 */
package com.synerel.sdk.cart.control;

import com.synerel.sdk.api.VipAPIStatus;

public interface ConfirmAddToCardCallback {

	/**
	 * 加购成功。
	 */
	void onAddToCartSuccess(Object result);
	
	/**
	 * 操作取消。
	 * @param status
	 */
	void onCanceled(VipAPIStatus status);
}
