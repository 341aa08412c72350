/*
 * Payment-failed screen that routes both the title-bar left button and the back key through
 * backBtnPress, which asks for confirmation before leaving. Confirming finishes this activity and
 * opens the detail page of the single current pay order, or otherwise the unpaid-order list.
 * Declining keeps the user here.
 */
package com.synerel.vszd.ui.sdk.pay;

import android.view.KeyEvent;

import com.synerel.sdk.order.ui.OrderPayFailedActivity;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.PromptManager;

public class ZuidaOrderPayFailedActivity extends OrderPayFailedActivity {

	@Override
	public void onLeftClicked() {
		backBtnPress();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backBtnPress();
			// Back is consumed here so the inherited back handling cannot leave without the
			// dialog; other keys go to the parent.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	protected void backBtnPress() {
		PromptManager.getInstance(this).showDialog(getResources().getString(R.string.pay_fail_message),
				getResources().getString(R.string.pay_fail_cancel), getResources().getString(R.string.pay_fail_confirm),
				new PromptManager.OnClickBtnCallback() {

					@Override
					public void positiveClick() {
						// After finishing, one order opens its detail page and several, or none, open
						// the unpaid list.
						ZuidaOrderPayFailedActivity.this.finish();
						// The current pay orders are read twice; a count of exactly one opens the
						// detail page, while null, zero or several open the unpaid list.
						if (orderController.getCurrentPayOrders() != null
								&& orderController.getCurrentPayOrders().size() == 1) {
							orderController.enterOrderDetail(ZuidaOrderPayFailedActivity.this);
						} else {
							orderController.enterOrderUnPaid(ZuidaOrderPayFailedActivity.this);
						}
					}

					@Override
					public void negativeClick() {

					}
				});
	}

}
