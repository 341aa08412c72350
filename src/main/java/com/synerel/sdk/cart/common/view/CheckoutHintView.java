/*
 * LinearLayout that inflates an inner layout holding a hint TextView and an ImageView, fills them
 * from the CheckoutHintView styleable attributes, and lets callers replace either afterwards.
 * Subclasses may supply another layout through provideInnerLayoutId, which must still contain both
 * ids that init looks up.
 */
package com.synerel.sdk.cart.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.sdk.cart.R;

public class CheckoutHintView extends LinearLayout {

    protected CharSequence mTitle;
    protected Drawable mIcon;

    protected TextView mTitle_TV;
    protected ImageView mIcon_IV;

    /**
     * This constructor skips init, so nothing is inflated and both child views stay null; the
     * setters check for that.
     */
    CheckoutHintView(Context context) {
        super(context);
    }

    public CheckoutHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CheckoutHintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, provideInnerLayoutId(), this);

        mTitle_TV = (TextView) findViewById(R.id.sdk_checkout_hint_tv);
        mIcon_IV = (ImageView) findViewById(R.id.sdk_checkout_hint_icon_iv);

        // defStyle is passed as the default style attribute and 0 as the default style resource.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckoutHintView, defStyle, 0);
        // 0: 提示文字, 1: 提示图标
        mTitle = a.getString(0);
        mIcon = a.getDrawable(1);
        mTitle_TV.setText(mTitle);
        mIcon_IV.setImageDrawable(mIcon);
        // Recycled only after both values are read; the TypedArray must not be used afterwards.
        a.recycle();
    }

    protected int provideInnerLayoutId() {
        return R.layout.skd_checkout_hint;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mTitle_TV != null) {
            mTitle_TV.setText(title);
        }
    }

    public void setHintIcon(Drawable drawable) {
        mIcon = drawable;
        if (mIcon_IV != null) {
            mIcon_IV.setImageDrawable(mIcon);
        }
    }

}
