/*
 * Implements IAddressFlow with AddressListActivity's static starters for managing and selecting,
 * and ModifyAddressActivity's for adding and modifying; AddressController reaches it through
 * AddressCreator.getAddressFlow().
 */
package com.synerel.sdk.address.control;

import android.content.Context;

import com.synerel.sdk.address.ui.AddressListActivity;
import com.synerel.sdk.address.ui.ModifyAddressActivity;

public class AddressFlow implements IAddressFlow {

	@Override
	public void enterManageAddress(Context context) {
		AddressListActivity.manageAddress(context);
	}

	@Override
	public void enterSelectAddress(Context context) {
		AddressListActivity.selectAddress(context);
	}

	@Override
	public void enterModifyAddress(Context context) {
		ModifyAddressActivity.modifyAddress(context);
	}

	@Override
	public void enterAddAddress(Context context) {
		ModifyAddressActivity.addAddress(context);
	}
}
