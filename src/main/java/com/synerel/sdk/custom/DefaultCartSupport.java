/*
 * Cart-side support that takes the warehouse from stored preferences when one is set, and
 * otherwise from the SDK-wide support.
 */
package com.synerel.sdk.custom;

import android.content.Context;

import com.synerel.sdk.base.utils.PreferenceUtils;

public class DefaultCartSupport extends DefaultModuleSupport {

	@Override
	public String getWarehouse() {
		return super.getWarehouse();
	}

	public String getWarehouse(Context context) {

		String warehouse = PreferenceUtils.getValue(context, "warehouse_preference_name",
				"warehouse_preference_warehouse_key", "");

		// A null or empty stored value, as before any warehouse was saved, falls back to the
		// shared default.
		if (null == warehouse || warehouse.length() == 0) {
			warehouse = super.getWarehouse();
		}

		return warehouse;
	}
}
