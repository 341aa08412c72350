/*
 * Favour button that differs from FavorButton only by the layout it returns from provideLayoutId;
 * each constructor passes its arguments straight to the parent.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.util.AttributeSet;

import com.synerel.vszd.R;


public class SpecialFavorButton extends FavorButton {
    public SpecialFavorButton(Context context) {
        super(context);
    }

    public SpecialFavorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialFavorButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.specail_collocation_button;
    }
}
