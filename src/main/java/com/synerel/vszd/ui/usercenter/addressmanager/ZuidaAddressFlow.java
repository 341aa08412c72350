/*
 * Routes the SDK address flow's three navigation requests to static launchers: managing opens the
 * address list screen, while modifying and adding both open the modify-address screen through
 * different entry points.
 */
package com.synerel.vszd.ui.usercenter.addressmanager;

import android.content.Context;

import com.synerel.sdk.address.control.AddressFlow;
import com.synerel.sdk.address.ui.AddressListActivity;
import com.synerel.sdk.address.ui.ModifyAddressActivity;

public class ZuidaAddressFlow extends AddressFlow {

	@Override
	public void enterManageAddress(Context from) {
		AddressListActivity.manageAddress(from);
	}

	@Override
	public void enterModifyAddress(Context from) {
		ModifyAddressActivity.modifyAddress(from);
	}

	@Override
	public void enterAddAddress(Context from) {
		ModifyAddressActivity.addAddress(from);
	}

}
