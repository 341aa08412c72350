/*
 * Draws page dots for a ViewPager on which it registers itself as the page-change listener, and
 * passes each callback on to an optional second listener. Scroll callbacks update the current page
 * and its fraction so the filled dot slides between positions. Selection updates the snap page,
 * which is used when snap is on. Drawing reads the page count from the pager's adapter on every
 * frame, so notifyDataSetChanged only needs a redraw.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one per page of a ViewPager, centred in the view; the filled circle marks the
 * current page. It follows the swipe unless snap is on, then it jumps when a page is selected.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private float mExtraOffset;
    private boolean mSnap;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private int mSnapPage;
    private float mPageOffset;

    public CirclePageIndicator(Context context) {
        super(context);
        init();
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A radius of 3 dp in pixels, which also sets the spacing between dots in onDraw.
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPaintPage.setColor(0xffcccccc);
        mPaintFill.setColor(0xff666666);
    }

    public void setSnap(boolean snap) {
        mSnap = snap;
        invalidate();
    }

    /**
     * Extra space in pixels added between neighbouring circles.
     */
    public void setExtraOffset(float extraOffset) {
        mExtraOffset = extraOffset;
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing; otherwise the old pager's listener is cleared
        // so it stops calling this view.
        if (mViewPager == view) return;
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
        }
        mViewPager = view;
        mViewPager.setOnPageChangeListener(this);
        // Both positions start at the pager's current item so that either drawing mode begins on
        // the right dot.
        mCurrentPage = mSnapPage = mViewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        mCurrentPage = mSnapPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page on the left of the swipe, and positionOffset runs from 0 to 1
        // toward the next page, so the fill is drawn between the two.
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With snap on, the fill jumps at once, and the offset is reset so it does not keep the
        // last scroll fraction.
        if (mSnap || mViewPager.getAdapter() == null) {
            mCurrentPage = position;
            mPageOffset = 0;
        }
        mSnapPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits one dot's diameter plus padding plus one pixel. For example, a 3 dp
        // radius at density 2 is 6 px, so the height is 13 plus padding.
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mViewPager == null || mViewPager.getAdapter() == null) return;
        int count = mViewPager.getAdapter().getCount();
        if (count == 0) return;
        // Centres are three radii apart plus the extra offset, which leaves a gap of one radius
        // between circles. left centres the row: a width of 200, 4 pages and a step of 18 give
        // (200 - 54) / 2 = 73.
        float step = 3 * mRadius + mExtraOffset;
        float left = (getWidth() - (count - 1) * step) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, mRadius, mPaintPage);
        }
        // Swiping from page 1 at offset 0.5 puts the fill at 1.5 * step, halfway between dots 1
        // and 2.
        float fillX = mSnap ? mSnapPage * step : (mCurrentPage + mPageOffset) * step;
        canvas.drawCircle(left + fillX, cy, mRadius, mPaintFill);
    }
}
