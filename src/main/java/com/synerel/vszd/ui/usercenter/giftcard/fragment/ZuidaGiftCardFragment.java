/*
 * Supplies this app's fragment_giftcard layout to the inherited gift card fragment and changes
 * nothing else.
 */
package com.synerel.vszd.ui.usercenter.giftcard.fragment;

import com.synerel.sdk.vippms.ui.fragment.GiftCardFragment;
import com.synerel.vszd.R;

public class ZuidaGiftCardFragment extends GiftCardFragment{

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_giftcard;
    }
}
