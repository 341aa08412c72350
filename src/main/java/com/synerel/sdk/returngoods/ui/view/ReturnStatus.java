/*
 * Maps status code strings to a return stage and its progress index. transfer checks the constants
 * in declaration order and returns the first one whose code list holds the status, otherwise NONE.
 * isReturnRelatedStatus is true for any code listed under a stage other than NONE.
 */
package com.synerel.sdk.returngoods.ui.view;

import com.synerel.sdk.base.utils.ObjectUtils;

public enum ReturnStatus {

	Submited(0, "53"), Checked(1, "54"), GoodsReturned(2, "58", "45", "52"), Refunded(3, "49"), Failed(4, "48", "51", "100"), NONE(-1);

    private int progress;

	private String[] values;

	ReturnStatus(int progress, String... values) {
		this.progress = progress;
		this.values = values;

	}

	public int getProgress() {
		return progress;
	}

	public boolean contains(String status) {
		// NONE is declared with no codes, so its array is empty and contains is always false for
		// it. Because of this, transfer only returns NONE as its fallback.
		if (values == null || values.length == 0) {
			return false;
		}
		for (int i = 0; i < values.length; i++) {
			if (ObjectUtils.equals(values[i], status)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isReturnRelatedStatus(String status) {
		return ReturnStatus.NONE != transfer(status);
	}

	public static ReturnStatus transfer(String status) {
		ReturnStatus[] statuses = ReturnStatus.values();
		for (int i = 0; i < statuses.length; i++) {
			if (statuses[i].contains(status)) {
				return statuses[i];
			}
		}
		return NONE;
	}
}
