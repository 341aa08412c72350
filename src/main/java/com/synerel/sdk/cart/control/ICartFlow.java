package com.synerel.sdk.cart.control;

import android.content.Context;
import android.content.Intent;

public interface ICartFlow {

	/**
	 * Intent extra keys that confirmAddToCart reads; the callers must use these exact strings.
	 */
	public static final String EXTRA_SIZE_ID = "sizeId";
	public static final String EXTRA_SIZE_NUMBER = "sizeNum";

	/**
	 * 用于加购确认flow。
	 * @param context
	 * @param intent - 包含"sizeId"（EXTRA_SIZE_ID）、"sizeNum"（EXTRA_SIZE_NUMBER
	 * ）的Intent；
	 * @param cb 监听组件执行流程的回调。
	 */
	void confirmAddToCart(Context context, Intent intent, ConfirmAddToCardCallback cb);
	
	void enterCart(Context context);
	
}
