/*
 * Caps the height this RelativeLayout may take. When a positive maximum is set, onMeasure rewrites
 * the parent's height spec before RelativeLayout does its own measuring.
 */
package com.synerel.sdk.customui.popselect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 可限制最大高度的RelativeLayout，maxHeight小于等于0时不限制。
 */
public class FixedRelativeLayout extends RelativeLayout {

    /**
     * Zero by default, and any value of zero or below leaves measuring unchanged.
     */
    private int mMaxHeight;

    public FixedRelativeLayout(Context context) {
        super(context);
    }

    public FixedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        // Forces a new measure pass so the new cap applies without waiting for another layout
        // change.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxHeight > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // UNSPECIFIED is replaced too, since it would otherwise let children grow without
            // limit. With a max of 300, EXACTLY 500 and AT_MOST 500 both become AT_MOST 300, while
            // EXACTLY 200 is kept as is.
            if (mode == MeasureSpec.UNSPECIFIED || size > mMaxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
