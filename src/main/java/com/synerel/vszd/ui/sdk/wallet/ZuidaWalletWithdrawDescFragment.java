/*
 * When the left title-bar button is pressed, runs the parent's handling, then finishes the host
 * activity if the fragment is still attached.
 */
package com.synerel.vszd.ui.sdk.wallet;

import com.synerel.sdk.wallet.ui.fragment.WalletWithdrawDescFragment;

public class ZuidaWalletWithdrawDescFragment extends WalletWithdrawDescFragment {

	@Override
	public void onLeftClicked() {
		super.onLeftClicked();
		
		if (this.getActivity() != null)
			this.getActivity().finish();
	}
}
