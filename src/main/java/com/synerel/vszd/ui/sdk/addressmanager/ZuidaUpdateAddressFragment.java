/*
 * Customizes the SDK address edit screen by hiding its delete button after the base view is built,
 * and reports this page to statistics under its own name.
 */
package com.synerel.vszd.ui.sdk.addressmanager;

import android.view.View;

import com.synerel.sdk.cart.ui.fragment.UpdateAddressFragment;

public class ZuidaUpdateAddressFragment extends UpdateAddressFragment {
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        if (mDelete_BT != null) {
            mDelete_BT.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getStatisticsPageName() {
        return "modify_adressdetail";
    }
}
