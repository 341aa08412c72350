/*
 * Reuses the address management screen to pick one address: a tapped row is sent to the controller
 * as the selection, and then the screen closes. mDispatched records whether a selection was sent,
 * so that on destroy the controller receives a cancel only if none was.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.synerel.sdk.address.control.SelectAddressParam;
import com.synerel.sdk.cart.R;

/**
 * 地址选择界面。和地址管理基本相同，只是添加了选中地址的回调。
 */
public class AddressSelectFragment extends AddressAdminFragment {

	protected boolean mDispatched;
	protected SelectAddressParam mSelectAddressParam;

	@Override
	protected void initSDKTitleBar() {
		if (hasSDKTitleBar()) {
			getSDKTitleBar().setTitle(R.string.address_select_title);
		}
	}

	@Override
	protected void initExtraParam() {
		// 获取选择地址参数
		mSelectAddressParam = mAddressController.getSelectAddressParam();
		// Falls back to a default parameter so needVerifyIdCard never reads null.
		if (mSelectAddressParam == null) {
			mSelectAddressParam = new SelectAddressParam();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mAddressListAdapter != null) {
			// The flag is set before finish so that doOnDestroy does not also report a cancel.
			mAddressController.dispatchAddressSelected(mAddressListAdapter.getItem(position));
			mDispatched = true;
			finish();
		}
	}
	
	@Override
	protected boolean needVerifyIdCard() {
		return mSelectAddressParam.needVerifyIdCard;
	}
	
	@Override
	protected void doOnDestroy() {
		if (!mDispatched) {
			mAddressController.dispatchAddressSelectCanceled();
		}
		// Reset so the flag does not carry over to a later use of this instance.
		mDispatched = false;
	}
}
