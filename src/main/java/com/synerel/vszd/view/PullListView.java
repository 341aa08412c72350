package com.synerel.vszd.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * ListView that can be pulled a little past its top and bottom and springs back, with an
 * optional tail footer holding a like (favor) button. Subclasses add their own headers and may
 * post work on mHandler.
 */
public class PullListView extends ListView {

    /** How far (dp) the list can be pulled past either end. */
    private static final int MAX_PULL_DP = 80;

    /** Like button in the tail footer; null without a tail. */
    public FavorButton favorButton;
    /** The last footer row; null without a tail. */
    protected LinearLayout mTailView;
    /**
     * The handler is bound to the thread that creates the view.
     */
    protected Handler mHandler = new Handler();

    private int mMaxPull;

    public PullListView(Context context, boolean canPull, boolean hasTail) {
        super(context);
        init(context, canPull, hasTail);
    }

    /**
     * When inflated from a layout, both pulling and the tail are on.
     */
    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, true, true);
    }

    private void init(Context context, boolean canPull, boolean hasTail) {
        // At 80 dp the limit is 160 px at density 2; without pull it is 0, so the list cannot pass
        // its ends.
        mMaxPull = canPull ? (int) (MAX_PULL_DP * getResources().getDisplayMetrics().density) : 0;
        // ALWAYS allows the pull even when all rows fit on screen.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        if (hasTail) {
            mTailView = new LinearLayout(context);
            mTailView.setGravity(Gravity.CENTER);
            int pad = (int) (20 * getResources().getDisplayMetrics().density);
            mTailView.setPadding(0, pad, 0, pad);
            favorButton = new FavorButton(context);
            mTailView.addView(favorButton);
            addFooterView(mTailView);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // The vertical limit is always mMaxPull, whatever the list asks for; horizontal is
        // unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, mMaxPull, isTouchEvent);
    }
}
