/*
 * Flips a collapsed flag on each tap and sets the line limit from it: four lines when collapsed,
 * Integer.MAX_VALUE when expanded.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView that shows at most MAX_COLLAPSED_LINES lines until tapped; each tap toggles between
 * collapsed and full text.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 4;

    private boolean mCollapsed = true;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setMaxLines(MAX_COLLAPSED_LINES);
        // The view listens to its own clicks, so setting another click listener replaces the
        // toggle.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
    }
}
