package com.synerel.vszd.view.PullScrollView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Scrolling page with a zoomable header: a header picture (the zoom view) above the content, all
 * inside one ScrollView (getPullRootView()). Pulling down at the top stretches the header; on
 * release it springs back. In a layout, the first child becomes the zoom view and the second the
 * content (a single child is the content); in code use setZoomView/setScrollContentView.
 */
public class PullToZoomScrollViewEx extends LinearLayout {

    private static final long SPRING_BACK_MILLIS = 200;

    protected InternalScrollView mRootView;
    protected LinearLayout mRootContainer;
    protected FrameLayout mHeaderContainer;
    private View mZoomView;
    private View mContentView;
    protected int mHeaderHeight;
    private boolean mParallax = true;
    private View mTitleBar;
    private HeaderScrollListener mHeaderScrollListener;

    private float mLastY = -1;
    private float mPulled = 0;

    public PullToZoomScrollViewEx(Context context) {
        super(context);
        init(context);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Hierarchy: this, then mRootView, then mRootContainer holding the header container
        // followed by the content.
        setOrientation(VERTICAL);
        mRootView = new InternalScrollView(context);
        mRootContainer = new LinearLayout(context);
        mRootContainer.setOrientation(VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mRootContainer.addView(mHeaderContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRootView.addView(mRootContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The scroll view is added before inflation, so it is child 0 and inflated children start
        // at 1.
        addView(mRootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Index 0, the scroll view, is skipped. Any children past the second are removed and
        // dropped.
        int count = getChildCount() - 1;
        // Children are collected first and removed afterwards, since removing while indexing would
        // shift positions.
        View[] children = new View[count];
        for (int i = 0; i < count; i++) {
            children[i] = getChildAt(i + 1);
        }
        for (View child : children) {
            removeView(child);
        }
        if (count == 1) {
            setScrollContentView(children[0]);
        } else if (count > 1) {
            setZoomView(children[0]);
            setScrollContentView(children[1]);
        }
    }

    public ScrollView getPullRootView() {
        return mRootView;
    }

    public void setZoomView(View zoomView) {
        if (mZoomView != null) {
            mHeaderContainer.removeView(mZoomView);
        }
        mZoomView = zoomView;
        // At index 0 the zoom view sits under anything else in the header, and it fills the header
        // as the header stretches.
        mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View contentView) {
        if (mContentView != null) {
            mRootContainer.removeView(mContentView);
        }
        mContentView = contentView;
        // Content goes after the header container.
        mRootContainer.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Size of the header at rest.
     */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        // This is the resting height for stretch and fade. A non-positive value, such as
        // WRAP_CONTENT, is replaced on the first pull by the laid-out height.
        mHeaderHeight = params.height;
        mHeaderContainer.setLayoutParams(params);
    }

    /**
     * With parallax the header picture scrolls at half the speed of the page.
     */
    public void setParallax(boolean parallax) {
        mParallax = parallax;
    }

    /**
     * A title bar whose background fades in as the header scrolls away.
     */
    public void setmTitleBar(View titleBar) {
        mTitleBar = titleBar;
    }

    public void setmHeaderScrollListener(HeaderScrollListener listener) {
        mHeaderScrollListener = listener;
    }

    private void setHeaderHeight(int height) {
        // The cast holds because the header's parent is mRootContainer, a LinearLayout.
        LayoutParams lp = (LayoutParams) mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    /**
     * Called when a header stretch is released, with how far it was stretched (px).
     */
    protected void onPullReleased(float distance) {
    }

    /**
     * Called whenever the page scrolls, with the new scroll position.
     */
    protected void onContentScrolled(int scrollY) {
        if (mParallax && mZoomView != null) {
            // The picture moves down half the scroll, so it scrolls away at half speed.
            mZoomView.setTranslationY(scrollY / 2f);
        }
        if (mTitleBar != null && mTitleBar.getBackground() != null && mHeaderHeight > 0) {
            Drawable background = mTitleBar.getBackground();
            // Alpha ramps over the header height, e.g. scroll 200 of a 400 px header gives 127,
            // clamped to 0..255.
            background.setAlpha(Math.max(0, Math.min(255, scrollY * 255 / mHeaderHeight)));
        }
        if (mHeaderScrollListener != null) {
            mHeaderScrollListener.scrollValue(scrollY);
        }
    }

    /**
     * Handles a drag that stretches the header. Returns true when the event was used for it.
     */
    private boolean handlePull(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = ev.getY();
            // DOWN is never consumed, so the ScrollView can still start its own tracking.
            return false;
        case MotionEvent.ACTION_MOVE:
            // -1 means no drag reference, so this move becomes the start with delta 0.
            if (mLastY == -1) mLastY = ev.getY();
            float dy = ev.getY() - mLastY;
            mLastY = ev.getY();
            // Stretching happens only at the top with the header shown. Upward moves count only
            // while already stretched.
            if (mHeaderContainer.getVisibility() == VISIBLE && mRootView.getScrollY() == 0
                    && (dy > 0 || mPulled > 0)) {
                if (mHeaderHeight <= 0) {
                    // The laid-out height becomes the rest height when none was set.
                    mHeaderHeight = mHeaderContainer.getHeight();
                }
                // mPulled is finger travel, never negative; the header grows by half, e.g. 300 px
                // adds 150 px.
                mPulled = Math.max(0, mPulled + dy);
                setHeaderHeight(mHeaderHeight + (int) (mPulled / 2));
                if (mHeaderScrollListener != null) {
                    // The negative value tells the listener the header is stretched.
                    mHeaderScrollListener.scrollValue(-mPulled / 2);
                }
                // The move is consumed so the ScrollView does not scroll as well.
                return true;
            }
            return false;
        default:
            mLastY = -1;
            if (mPulled > 0) {
                // The stretch is kept before resetting, so the next drag starts fresh while the
                // animation and callback still get the amount.
                float stretched = mPulled / 2;
                mPulled = 0;
                // The header springs from its stretched height back to rest.
                ValueAnimator animator = ValueAnimator.ofInt(mHeaderHeight + (int) stretched, mHeaderHeight);
                animator.setDuration(SPRING_BACK_MILLIS);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setHeaderHeight((Integer) animation.getAnimatedValue());
                    }
                });
                animator.start();
                // This fires once per release, as the spring-back starts.
                onPullReleased(stretched);
            }
            // UP and CANCEL still reach the ScrollView so it ends its own gesture.
            return false;
        }
    }

    public interface HeaderScrollListener {
        /**
         * @param scrollValue page scroll in px; negative while the header is being stretched
         */
        void scrollValue(float scrollValue);
    }

    public interface OnScrollViewChangedListener {
        void onInternalScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * The ScrollView holding header and content.
     */
    public class InternalScrollView extends ScrollView {
        private OnScrollViewChangedListener mOnScrollViewChangedListener;

        public InternalScrollView(Context context) {
            super(context);
        }

        public void setOnScrollViewChangedListener(OnScrollViewChangedListener listener) {
            mOnScrollViewChangedListener = listener;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Pull handling comes first; the ScrollView sees the event only when the pull does not
            // use it.
            return handlePull(ev) || super.onTouchEvent(ev);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // The external listener runs before onContentScrolled.
            if (mOnScrollViewChangedListener != null) {
                mOnScrollViewChangedListener.onInternalScrollChanged(l, t, oldl, oldt);
            }
            // This runs on every scroll change, including programmatic ones, after the external
            // listener.
            onContentScrolled(t);
        }
    }
}
