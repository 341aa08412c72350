/*
 * Inflates this app's row layout only when no recycled row is given. It then hands the row to the
 * SDK adapter's getView to fill, so rows use the app's layout with the SDK's binding.
 */
package com.synerel.vszd.ui.usercenter.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.synerel.sdk.wallet.ui.adapter.WalletDetailAdapter;
import com.synerel.vszd.R;

public class ZuidaWalletDetailAdapter extends WalletDetailAdapter {

	public ZuidaWalletDetailAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = mInflater.inflate(R.layout.wallet_detail_item, null);
		}
		
		return super.getView(i, view, viewGroup);
	}
}
