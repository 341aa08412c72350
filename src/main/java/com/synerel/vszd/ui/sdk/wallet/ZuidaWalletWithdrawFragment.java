/*
 * Checks the typed withdrawal amount in order (empty, below 1, zero, above the maximum); the first
 * failed check shows a tip and returns false. A passing amount is stored in mResultMoney at two
 * decimal places.
 */
package com.synerel.vszd.ui.sdk.wallet;

import android.text.TextUtils;

import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.custom.PaySupport;
import com.synerel.sdk.wallet.ui.fragment.WalletWithdrawFragment;
import com.synerel.vszd.R;

public class ZuidaWalletWithdrawFragment extends WalletWithdrawFragment {

	@Override
	protected boolean validateInputMoney() {
		// Cleared first, so any failed check leaves no earlier amount behind.
		mResultMoney = null;
		// 提现资金
		String money = txt_withdraw_amount.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			PaySupport.showTip(getActivity(),
					getActivity().getString(R.string.wallet_withdraw_input_tip_empty));
			return false;
		}

		double tempMoney = NumberUtils.getDouble(money, -1);
		
		// Amounts below 1, e.g. "0.5", are rejected with the minimum-withdrawal tip.
		if (tempMoney < 1){
			PaySupport.showTip(getActivity(),
					getActivity().getString(R.string.lowMinWithDrawMoney));
			return false;		
		}

		if (tempMoney == 0) {
			PaySupport.showTip(getActivity(),
					getActivity().getString(R.string.wallet_withdraw_input_tip_zero));
			return false;
		}

		double maxMoney = getMaxMoney();
		// The limit comes from getMaxMoney; an amount equal to it passes.
		if (tempMoney > maxMoney) {
			PaySupport.showTip(getActivity(),
					getActivity().getString(R.string.wallet_withdraw_input_tip_over_maxmoney));
			return false;
		}
		// For example, 12.345 is stored in two-decimal form.
		mResultMoney = NumberUtils.format(tempMoney, 2);
		return true;
	}
}
