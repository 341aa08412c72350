package com.synerel.vszd.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar image: the picture is clipped to a circle, like CircleImageView.
 */
public class ClipImageView2 extends CircleImageView {

    /**
     * Adds nothing to CircleImageView; both constructors pass straight through.
     */
    public ClipImageView2(Context context) {
        super(context);
    }

    public ClipImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
