/*
 * Customizes the SDK address admin screen: once the base view is built, the add-address button is
 * hidden, and after each data refresh the title bar's right element is made visible, if a title
 * bar exists.
 */
package com.synerel.vszd.ui.sdk.addressmanager;

import android.view.View;

import com.synerel.sdk.cart.ui.fragment.AddressAdminFragment;

public class ZuidaAddressAdminFragment extends AddressAdminFragment {
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        if (mAddressAdd_btn != null) {
            mAddressAdd_btn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateDataToUI(boolean success) {
        super.updateDataToUI(success);

        if (hasSDKTitleBar()) {
            getSDKTitleBar().setRightVisibility(View.VISIBLE);
        }
    }


}
