/*
 * Single hook the executor fires before delivering a pay result.
 */
package com.synerel.sdk.pay.otherpay;

public interface CallbackForUI {
	
	/**支付接口回调给UI层*/
	void onPayExecutorCallback();

}
