/*
 * Reuses the SDK gift card fragment and only swaps in this app's fragment_giftcard layout for its
 * screen.
 */
package com.synerel.vszd.ui.sdk.giftcard.fragment;

import com.synerel.sdk.vippms.ui.fragment.GiftCardFragment;
import com.synerel.vszd.R;

public class ZuidaGiftCardFragment extends GiftCardFragment {

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_giftcard;
    }

}
