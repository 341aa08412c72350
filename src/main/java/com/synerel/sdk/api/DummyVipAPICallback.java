/*
 * Callback whose overrides only delegate to VipAPICallback; the shared INSTANCE serves callers
 * needing no custom handling.
 */
package com.synerel.sdk.api;

public class DummyVipAPICallback extends VipAPICallback {

	public static final DummyVipAPICallback INSTANCE = new DummyVipAPICallback();

	@Override
	public void onSuccess(Object data) {
		super.onSuccess(data);
	}

	@Override
	public void onFailed(VipAPIStatus status) {
		super.onFailed(status);
	}
}
