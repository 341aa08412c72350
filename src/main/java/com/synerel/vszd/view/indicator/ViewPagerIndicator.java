package com.synerel.vszd.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Tab strip whose children are the tabs; a bar under them follows the ViewPager through
 * scroll(position, offset).
 */
public class ViewPagerIndicator extends LinearLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBarHeight;
    /** Tab position of the bar, e.g. 0.5 is halfway between tabs 0 and 1. */
    private float mPosition;

    public ViewPagerIndicator(Context context) {
        super(context);
        init();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setColor(0xff333333);
        // Bar thickness is 2 dp cut to whole pixels: density 1.5 gives 3 px, density 2.75 gives 5.
        mBarHeight = (int) (2 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    /**
     * Moves the bar to tab position plus offset (0..1 towards the next tab).
     */
    public void scroll(int position, float offset) {
        mPosition = position + offset;
        invalidate();
    }

    private int getTabWidth() {
        // Tabs are taken as equal width, and max(1, …) keeps an empty strip from dividing by zero.
        // For example, 720 px across 3 tabs gives 240.
        return getWidth() / Math.max(1, getChildCount());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bar is drawn after the children, so it lies over the tabs.
        super.dispatchDraw(canvas);
        // Position 1.5 with 240 px tabs puts the bar's left edge at 360.
        float left = mPosition * getTabWidth();
        canvas.drawRect(left, getHeight() - mBarHeight, left + getTabWidth(), getHeight(), mPaint);
    }
}
