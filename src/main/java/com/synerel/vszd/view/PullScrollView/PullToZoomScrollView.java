package com.synerel.vszd.view.PullScrollView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Scrolling page with a header that stretches when pulled down; see PullToZoomScrollViewEx.
 */
public class PullToZoomScrollView extends PullToZoomScrollViewEx {

    /**
     * Adds nothing to PullToZoomScrollViewEx; both constructors pass straight through.
     */
    public PullToZoomScrollView(Context context) {
        super(context);
    }

    public PullToZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
