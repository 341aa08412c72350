/*
 * List with a stretchable header row for refresh and a footer row for loading more. onTouchEvent
 * turns vertical finger movement into header height or footer bottom margin, depending on which
 * end of the list is showing. On release it either starts onRefresh/onLoadMore or scrolls that row
 * back through one shared Scroller, which computeScroll applies frame by frame. The refreshing and
 * loading flags block repeat requests until stopRefresh or stopLoadMore clears them. The list
 * keeps itself as its own scroll listener so it can track the total row count.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * ListView with pull-down-to-refresh (a header row that stretches) and pull-up or tap to load
 * more (a footer row). The header is always row 0, so adapter positions are shifted by
 * getHeaderViewsCount().
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Tells computeScroll whether the running Scroller drives the header height or the footer
     * margin.
     */
    private final static int SCROLL_BACK_HEADER = 0;
    private final static int SCROLL_BACK_FOOTER = 1;
    private final static int SCROLL_DURATION = 400;
    /** Footer pulled up further than this (px) loads more on release. */
    private final static int PULL_LOAD_MORE_DELTA = 50;
    /** Finger movement is divided by this, so the rows stretch slower than the finger. */
    private final static float OFFSET_RADIO = 1.8f;

    private float mLastY = -1;
    private Scroller mScroller;
    private int mScrollBack;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    private HeaderView mHeaderView;
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mForbidHeaderPull = false;

    private XListViewFooter mFooterView;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    private boolean mIsFooterReady = false;

    /**
     * Row count reported by onScroll, including the header and footer rows. lastVisible ==
     * mTotalItemCount - 1 therefore means the last row is on screen.
     */
    private int mTotalItemCount;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Goes through super, because the overridden setOnScrollListener only stores the outside
        // listener.
        super.setOnScrollListener(this);
        // Stretching the header past this height (60 dp) arms a refresh, and a running refresh
        // keeps the header at this height.
        mHeaderViewHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderView = new HeaderView(context);
        addHeaderView(mHeaderView);
        mFooterView = new XListViewFooter(context);
        // Hidden until setPullLoadEnable(true).
        mFooterView.hide();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // the footer is added once, so it stays the last footer row
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    /**
     * With refresh disabled the header can still be stretched, but shows nothing and never
     * refreshes.
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderView.mContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Stops the header from being stretched at all.
     */
    public void forbidHeaderPull(boolean forbid) {
        mForbidHeaderPull = forbid;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Re-enabling also clears a load that was still running. The footer can then be tapped
            // to load as well as pulled.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(HeaderView.STATE_NORMAL);
            // Called after the flag is cleared, so the header scrolls fully away instead of
            // stopping at the refresh height.
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // the list stays its own scroll listener and forwards to l
        mScrollListener = l;
    }

    private void invokeOnScrolling() {
        if (mScrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) mScrollListener).onXScrolling(this);
        }
    }

    private void updateHeaderHeight(float delta) {
        // Negative heights are clamped to 0 inside setVisibleHeight. The ready or normal hint is
        // left alone during a refresh, and while refresh is disabled.
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            mHeaderView.setState(mHeaderView.getVisibleHeight() > mHeaderViewHeight
                    ? HeaderView.STATE_READY : HeaderView.STATE_NORMAL);
        }
        // Keeps row 0 pinned at the top while the header grows, so the list itself does not scroll
        // under the finger.
        setSelection(0);
    }

    /**
     * Scrolls the header back: to its full height while refreshing, else away.
     */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisibleHeight();
        if (height == 0) return;
        // During a refresh, a header at or below the refresh height stays where it is. Otherwise,
        // with a 120 px threshold and a header at 200 px, it scrolls by -80 px to 120 px.
        if (mPullRefreshing && height <= mHeaderViewHeight) return;
        int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
        mScrollBack = SCROLL_BACK_HEADER;
        // startScroll restarts the single Scroller, so a footer scroll-back still running is
        // dropped at its current margin.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            // The margin is still applied when loading is disabled or already running; only the
            // hint state is frozen.
            mFooterView.setState(height > PULL_LOAD_MORE_DELTA
                    ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        // A zero or negative margin needs no scroll-back.
        if (bottomMargin > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // Repeated pulls or taps do nothing until stopLoadMore or setPullLoadEnable(true) clears
        // the flag.
        if (mPullLoading) return;
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // -1 marks that no ACTION_DOWN was seen, for example when a child took it, so the first
        // move starts from its own position instead of jumping.
        if (mLastY == -1) {
            // Raw screen coordinates, so stretching the header, which moves the rows, does not
            // change the measured finger movement.
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            final float deltaY = ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            // The header takes priority. It grows while row 0 is showing and the finger moves
            // down, and it keeps following the finger both ways once it has any height.
            if (!mForbidHeaderPull && getFirstVisiblePosition() == 0
                    && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                updateHeaderHeight(deltaY / OFFSET_RADIO);
                invokeOnScrolling();
            } else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
                    && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                updateFooterHeight(-deltaY / OFFSET_RADIO);
            }
            break;
        // Any other action, such as UP or CANCEL, ends the drag. The header and footer are checked
        // separately, and each is either armed or scrolled back.
        default:
            mLastY = -1;
            if (getFirstVisiblePosition() == 0) {
                if (mEnablePullRefresh && !mPullRefreshing
                        && mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
                    // A release with the header taller than the threshold starts a refresh, and
                    // resetHeaderHeight then settles it back at the threshold height.
                    mPullRefreshing = true;
                    mHeaderView.setState(HeaderView.STATE_REFRESHING);
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                }
                resetHeaderHeight();
            }
            if (getLastVisiblePosition() == mTotalItemCount - 1) {
                if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                    startLoadMore();
                }
                resetFooterHeight();
            }
            break;
        }
        // Always passed on, so the list keeps its normal scrolling and clicks while the rows
        // stretch.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                mHeaderView.setVisibleHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            // Keeps drawing frames until the Scroller finishes. Each frame also tells an
            // OnXScrollListener.
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored before forwarding, because the pull logic in onTouchEvent compares against it.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Refresh and load-more callbacks.
     */
    public interface IXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }

    /**
     * A scroll listener that is also told while the header or footer is stretched or scrolls back.
     */
    public interface OnXScrollListener extends OnScrollListener {
        public void onXScrolling(View view);
    }

    /**
     * Pull-to-refresh header: its content sits at the bottom of a container whose height is the
     * pulled distance.
     */
    static class HeaderView extends LinearLayout {
        final static int STATE_NORMAL = 0;
        final static int STATE_READY = 1;
        final static int STATE_REFRESHING = 2;

        final LinearLayout mContent;
        private final LinearLayout mContainer;
        private final TextView mHintView;
        private final ProgressBar mProgressBar;

        HeaderView(Context context) {
            super(context);
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            mContainer = new LinearLayout(context);
            // Bottom gravity keeps the hint at the lower edge, so pulling reveals it from below as
            // the container height grows.
            mContainer.setGravity(Gravity.BOTTOM);
            mContent = new LinearLayout(context);
            mContent.setGravity(Gravity.CENTER);
            mContent.setPadding(pad, pad, pad, pad);
            mProgressBar = new ProgressBar(context);
            mProgressBar.setVisibility(View.GONE);
            mContent.addView(mProgressBar, new LayoutParams(4 * pad, 4 * pad));
            mHintView = new TextView(context);
            mHintView.setText("下拉刷新");
            mContent.addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            mContainer.addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            // Starts at height 0, so the header row takes no space until pulled.
            addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        }

        void setState(int state) {
            mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
            if (state == STATE_REFRESHING) {
                mHintView.setText("正在加载...");
            } else {
                mHintView.setText(state == STATE_READY ? "松开刷新数据" : "下拉刷新");
            }
        }

        void setVisibleHeight(int height) {
            // Clamped so that pushing back past zero, or a Scroller step below zero, cannot give a
            // negative height.
            if (height < 0) height = 0;
            LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
            lp.height = height;
            mContainer.setLayoutParams(lp);
        }

        int getVisibleHeight() {
            // Reads the layout-param height, not the measured height, so it is current right after
            // setVisibleHeight, before any layout pass.
            return mContainer.getLayoutParams().height;
        }
    }
}
