/*
 * A horizontal pager that lays its loaded children side by side, one per control width, and shows
 * a page by scrolling itself to the page's offset times the width. Only adapter positions from
 * mCurrentIndex minus mSideBuffer to mCurrentIndex plus mSideBuffer are loaded. reloadViews
 * rebuilds that window after each page change, so every scroll position is relative to
 * mFirstLoadedIndex. A drag, a fling or the auto timer picks a target through snapToIndex; the
 * Scroller animates it in computeScroll, and onPageChanged commits the position, reloads the
 * window and notifies the ViewSwitchListener.
 */
package com.synerel.sdk.advertise.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向翻页的AdapterView，每页占满控件宽度，可手指滑动翻页，也可按时间间隔自动循环翻页。
 * 只保留当前页左右各mSideBuffer页的视图；翻页完成后回调ViewSwitchListener。
 */
public class ViewFlow extends AdapterView<Adapter> {

    /**
     * Pixels per second; a faster release moves one page however short the drag was.
     */
    private static final int SNAP_VELOCITY = 1000;

    private Adapter mAdapter;
    /**
     * Child k shows adapter position mFirstLoadedIndex + k.
     */
    private final List<View> mLoadedViews = new ArrayList<View>();
    /** mLoadedViews第一个视图对应的adapter位置 */
    private int mFirstLoadedIndex;
    private int mCurrentIndex;
    /** 正在滚动前往的位置，-1表示没有 */
    private int mNextIndex = -1;
    private int mSideBuffer = 2;

    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMaximumVelocity;
    private float mLastMotionX;
    /**
     * Also stops the auto timer from turning a page under the finger.
     */
    private boolean mDragging;
    /**
     * Width from the last layout; a change re-aligns the scroll to the current page.
     */
    private int mLastWidth;

    private ViewSwitchListener mViewSwitchListener;

    private long mTimeSpan = 3000;
    private boolean mAutoFlow;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mAutoFlowRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && mAdapter.getCount() > 1 && !mDragging) {
                // Wraps around with the modulo: with 4 items, page 3 goes to 0. Page 0 is then
                // outside the loaded window, so snapToIndex jumps without animating.
                snapToIndex((mCurrentIndex + 1) % mAdapter.getCount());
            }
            // Reposts itself after each tick, even when it skipped turning the page.
            scheduleAutoFlow();
        }
    };

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = mAdapter.getCount();
            if (mCurrentIndex >= count) {
                // Clamps to the new last item, or 0 when empty; with 5 items at page 4 shrinking
                // to 3, the page becomes 2.
                mCurrentIndex = count > 0 ? count - 1 : 0;
            }
            reloadViews();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public interface ViewSwitchListener {
        /**
         * @param view     翻到的页面视图
         * @param position 该页在adapter中的位置
         */
        void onSwitched(View view, int position);
    }

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        mViewSwitchListener = listener;
    }

    /** 当前页左右各保留的页数 */
    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
        // Reloads at once so the new window size applies.
        reloadViews();
    }

    /** 自动翻页的间隔，毫秒 */
    public void setTimeSpan(long timeSpan) {
        mTimeSpan = timeSpan;
    }

    public void startAutoFlowTimer() {
        mAutoFlow = true;
        scheduleAutoFlow();
    }

    private void scheduleAutoFlow() {
        // Removing first keeps at most one tick pending, so repeated calls do not stack.
        mHandler.removeCallbacks(mAutoFlowRunnable);
        if (mAutoFlow) {
            mHandler.postDelayed(mAutoFlowRunnable, mTimeSpan);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mAutoFlowRunnable);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            // The old adapter's changes no longer reload this view.
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        mCurrentIndex = 0;
        // Old views are dropped so they are never handed as convertView to a different adapter.
        mLoadedViews.clear();
        reloadViews();
    }

    @Override
    public View getSelectedView() {
        int i = mCurrentIndex - mFirstLoadedIndex;
        return i >= 0 && i < mLoadedViews.size() ? mLoadedViews.get(i) : null;
    }

    @Override
    public void setSelection(int position) {
        // Cancelling the animation and clearing mNextIndex keeps computeScroll from later
        // committing an older target.
        mScroller.forceFinished(true);
        mNextIndex = -1;
        mCurrentIndex = position;
        reloadViews();
    }

    /** 按当前位置重新取当前页及两侧的视图 */
    private void reloadViews() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // The old window is kept so views at the same positions are handed back as convertView;
        // moving from window 0..4 to 1..5 reuses the old view for position 1 and passes null for
        // 5.
        List<View> oldViews = new ArrayList<View>(mLoadedViews);
        int oldFirst = mFirstLoadedIndex;
        mLoadedViews.clear();
        // Detaches without a layout pass per view; one requestLayout follows at the end.
        removeAllViewsInLayout();
        if (count == 0) {
            requestLayout();
            return;
        }
        // The window is clamped to the adapter range: 10 items, current 1 and side 2 give 0..3.
        int first = Math.max(0, mCurrentIndex - mSideBuffer);
        int last = Math.min(count - 1, mCurrentIndex + mSideBuffer);
        for (int i = first; i <= last; i++) {
            int old = i - oldFirst;
            View convertView = old >= 0 && old < oldViews.size() ? oldViews.get(old) : null;
            View child = mAdapter.getView(i, convertView, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            // Index -1 appends, so child order matches window order, which onLayout relies on.
            addViewInLayout(child, -1, lp, true);
            mLoadedViews.add(child);
        }
        mFirstLoadedIndex = first;
        // Puts the current page at the left edge. Before the first layout the width is 0, and
        // onLayout corrects the scroll when the width changes.
        scrollTo((mCurrentIndex - first) * getWidth(), 0);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each child is measured exactly the size of this view, so every page fills it.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i sits at x = i * width; the scroll offset brings one page into view.
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // Also true on the first layout, when mLastWidth is still 0; any animation is dropped and
        // the scroll is reset in the new pixel width.
        if (width != mLastWidth) {
            mLastWidth = width;
            mScroller.forceFinished(true);
            mNextIndex = -1;
            scrollTo((mCurrentIndex - mFirstLoadedIndex) * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                // A touch during a running scroll is taken at once, so the finger catches the
                // animation.
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only movement beyond the touch slop takes the gesture from the children.
                if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastMotionX = ev.getX();
                // Auto flow pauses while the finger is down and is rescheduled on release.
                mHandler.removeCallbacks(mAutoFlowRunnable);
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                // Positive when the finger moves left, which scrolls toward the next page.
                int deltaX = (int) (mLastMotionX - x);
                if (!mDragging && Math.abs(deltaX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mLastMotionX = x;
                    int maxScrollX = (getChildCount() - 1) * getWidth();
                    // Clamped to the loaded pages; 5 children at width 720 allow 0..2880.
                    int newX = Math.max(0, Math.min(maxScrollX, getScrollX() + deltaX));
                    scrollTo(newX, 0);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Pixels per second, capped at the system maximum fling speed.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocityX = (int) mVelocityTracker.getXVelocity();
                // The tracker is released after each gesture and obtained again on the next event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                int width = getWidth();
                int target;
                // A positive velocity means the finger moved right, toward the previous page.
                if (velocityX > SNAP_VELOCITY && mCurrentIndex > 0) {
                    target = mCurrentIndex - 1;
                } else if (velocityX < -SNAP_VELOCITY && mCurrentIndex < mAdapter.getCount() - 1) {
                    target = mCurrentIndex + 1;
                } else {
                    // Otherwise the nearest page wins: width 720 and scrollX 1100 give (1100 +
                    // 360) / 720 = 2, that is position mFirstLoadedIndex + 2.
                    target = mFirstLoadedIndex + (width == 0 ? 0 : (getScrollX() + width / 2) / width);
                }
                mDragging = false;
                snapToIndex(target);
                scheduleAutoFlow();
                break;
            }
        }
        // All events are consumed while pages exist.
        return true;
    }

    /** 滚动到adapter中的position页；不在已加载范围内时直接跳转 */
    private void snapToIndex(int position) {
        int offset = position - mFirstLoadedIndex;
        int width = getWidth();
        // With no width, or a target outside the loaded window, there is nothing to animate, so
        // the page is committed directly.
        if (width == 0 || offset < 0 || offset >= mLoadedViews.size()) {
            onPageChanged(position);
            return;
        }
        mNextIndex = position;
        int delta = offset * width - getScrollX();
        // Duration is twice the distance in milliseconds, capped at 800: 300 px takes 600 ms, 720
        // px takes 800 ms.
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 800));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // While the animation runs, each frame scrolls to the interpolated x and asks for
            // another frame.
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else if (mNextIndex != -1) {
            // Commits the target once the animation is done; onPageChanged clears mNextIndex, so
            // it is not committed again.
            onPageChanged(mNextIndex);
        }
    }

    private void onPageChanged(int position) {
        mNextIndex = -1;
        // Snapping back to the same page reloads the window but does not notify the listener.
        boolean changed = position != mCurrentIndex;
        mCurrentIndex = position;
        reloadViews();
        if (changed && mViewSwitchListener != null) {
            // Called after reloadViews so getSelectedView returns the new page's view.
            mViewSwitchListener.onSwitched(getSelectedView(), mCurrentIndex);
        }
    }
}
