/*
 * Gives the SDK's add-address screen the app's modify_address layout and otherwise keeps the base
 * fragment's view setup.
 */
package com.synerel.vszd.ui.sdk.addressmanager;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.sdk.cart.ui.fragment.AddAddressFragment;
import com.synerel.vszd.R;

public class ZuidaAddAddressFragment extends AddAddressFragment{
    private TextView mTitle;
    private TextView mRightAction;
    private RelativeLayout mTitleBar;

    @Override
    protected int provideLayoutResId() {
        return R.layout.modify_address;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
    }
}
