/*
 * Checkout hint view that reuses CheckoutHintView and only supplies checkout_hint as its inner
 * layout; both constructors pass their arguments straight to the parent.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.util.AttributeSet;

import com.synerel.sdk.cart.common.view.CheckoutHintView;
import com.synerel.vszd.R;

public class ZDCheckoutHintView extends CheckoutHintView {
    public ZDCheckoutHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZDCheckoutHintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int provideInnerLayoutId() {
        return R.layout.checkout_hint;
    }
}
