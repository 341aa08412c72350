/*
 * Extends ListView with a stretchable header and a pull-up footer. Touch moves resize either one
 * by 1/2.5 of the finger distance, and on release the view decides whether to refresh, load more,
 * or just spring back. One Scroller drives both spring-back animations, and mScrollBack tells
 * computeScroll whether to feed its position to the header's visible height or to the footer's
 * bottom margin. setBaseHeaderView must be called before attachment for mHeaderViewHeight to be
 * measured, and setAdapter adds the footer once. Callers end work with stopRefresh and
 * stopLoadMore, and receive callbacks through IXListViewSelfListener.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * ListView's extension
 *
 */
public class XListViewSelf extends ListView implements AbsListView.OnScrollListener {

    /**
     * -1 marks that no position has been recorded; any action other than down or move resets it.
     */
    private float mLastY = -1; // save event y
    private Scroller mScroller; // used for scroll back
    private OnScrollListener mScrollListener; // user's scroll listener

    // the interface to trigger refresh and load more.
    private IXListViewSelfListener mIxListViewSelfListener;

    // -- header view
    private XListViewSelfHeader mHeaderView;
    // header view content, use it to calculate the Header's height. And hide it
    // when disable pull refresh.
    private View mBaseHeaderView;
    private int mHeaderViewHeight; // header view's height
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false; // is refreashing.

    // -- footer view
    private XListViewFooter mFooterView;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;
    private int mFooterViewHeight = -1;

    /**
     * Cached from onScroll. onTouchEvent compares the last visible position with it to tell
     * whether the end of the list is showing.
     */
    private int mTotalItemCount;

    // for mScroller, scroll back from header or footer.
    private int mScrollBack;
    private final static int SCROLL_BACK_HEADER = 0;
    private final static int SCROLL_BACK_FOOTER = 1;

    private final static int SCROLL_DURATION = 300; // scroll back duration
    private final static int PULL_LOAD_MORE_DELTA = 50; // when pull up > 50px
    // at bottom, trigger
    // load more.
    private final static float OFFSET_RADIO = 2.5f; // support iOS like pull
    // feature.

    private static final int updateHeader = 1;
    private static final int updateFooter = 2;

    /**
     * Records whether the header (1) or the footer (2) was resized most recently; on release the
     * refresh branch runs only for updateHeader. Being static, the value is shared by every
     * instance of this class.
     */
    private static int curState = -1;

    /**
     * Stored by setAdapter and read by updateFooterHeight for its item count, so an adapter must
     * be set before any footer pull.
     */
    private Adapter myAdapter;

    /**
     * An adapter with fewer items than this, 3 by default, hides the footer and blocks loading.
     */
    private int loadMoreLimit = 3;

    // true while mPullLoading was set by the item-count limit rather than by a load.
    private boolean mLoadLimited = false;

    private Context mContext;
    public XListViewSelf(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListViewSelf(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListViewSelf(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Turns off the platform over-scroll effect; pull feedback comes from resizing the header
        // and footer instead.
        super.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Registers this view as the real scroll listener. The overridden setOnScrollListener
        // stores the caller's listener instead, and onScroll and onScrollStateChanged forward to
        // it.
        super.setOnScrollListener(this);
        mContext = context;
        // The anonymous subclass passes a tap on the header image to onZoomImageClick, if a
        // listener is set.
        mHeaderView = new XListViewSelfHeader(context){
            @Override
            public void mHeaderImageClick() {
                if(mIxListViewSelfListener != null){
                    mIxListViewSelfListener.onZoomImageClick();
                }
            }

        };
        mFooterView = new XListViewFooter(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mBaseHeaderView != null) {
            mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The measured base content height becomes the header's resting height, and
                    // the scroller grows the container from its current height up to it over 150
                    // ms. For example, a container of 0 and content of 200 gives startScroll(0, 0,
                    // 0, 200, 150). The listener removes itself only after a non-zero measurement,
                    // so it runs on each layout until then.
                    int height = mBaseHeaderView.getMeasuredHeight();
                    int initHeight = mHeaderView.mContainer.getMeasuredHeight();
                    mHeaderViewHeight = height;
                    if (mHeaderViewHeight != 0) {
                        mScroller.startScroll(0, initHeight, 0, mHeaderViewHeight - initHeight, 150);
                        mHeaderView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }

    }

    public void setBaseHeaderView(View baseHeaderView) {
        if (baseHeaderView != null) {
            mBaseHeaderView = baseHeaderView;
            initHeaderView(baseHeaderView);
        }
    }

    private void initHeaderView(View baseHeaderView) {
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mHeaderView.mContainer.addView(baseHeaderView, params);
        mHeaderView.mContainer.invalidate();
        addHeaderView(mHeaderView);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only on the first call; later calls just replace the adapter.
        if (mIsFooterReady == false) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        myAdapter = adapter;
        super.setAdapter(adapter);
    }

    /**
     * enable or disable pull up load more feature.
     *
     * @param enable
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
            setFooterDividersEnabled(false);
        } else {
            // Enabling clears the loading flag, resets the footer to normal and lets a tap on the
            // footer start a load directly.
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    startLoadMore();
                }
            });
        }
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
        // Only clears the flag; the header's height and state are left as they are.
        if (mPullRefreshing == true) {
            mPullRefreshing = false;
        }
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore() {
        // The footer is hidden in every case, while the loading flag and footer state are reset
        // only if a load was running.
        mFooterView.hide();
        if (mPullLoading == true) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    private void invokeOnScrolling() {

        // Only listeners that implement OnXScrollListener get the onXScrolling call; a plain
        // OnScrollListener is skipped.
        if (mScrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) mScrollListener;
            l.onXScrolling(this);
        }
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame applies its current y to the header height or to the
        // footer margin, chosen by mScrollBack, and posts another invalidate so the next frame
        // follows.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                mHeaderView.setVisibleHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds mLastY when no down event was recorded, so the first move measures from a real
        // position rather than -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // Uses raw screen coordinates and updates mLastY on every move, so deltaY is the
            // distance since the previous event.
            final float deltaY = ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            // If this header test fails, the else-if checks the list end instead. There an upward
            // drag has a negative deltaY, which is negated so the footer margin grows by 0.4 of
            // the drag.
            if (getFirstVisiblePosition() == 0
                    && (mHeaderView.getVisibleHeight() > mHeaderViewHeight || deltaY > 0)
                    ) {
                // the first item is showing, header has shown or pull down.
                if (mHeaderView.getVisibleHeight() > 2 * mHeaderViewHeight || deltaY < -100) {
                    // don't resize the header's height if it has been stretched too far
                } else {
                    // Applies 1/2.5 of the movement, so a 50px drag down grows the header by 20px.
                    // An upward jump of more than 100px in one event skips resizing.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                }
            } else if (getLastVisiblePosition() == mTotalItemCount - 1
                    && (mFooterView.getBottomMargin() > 0 || deltaY < 0)
                    ) {
                // last item, already pulled up or want to pull up.
                updateFooterHeight(-deltaY / OFFSET_RADIO);
            }
            break;
        default:
            // Any other action, such as up or cancel, ends the gesture, and the reset makes the
            // next gesture seed a fresh position.
            mLastY = -1; // reset
            if (getFirstVisiblePosition() == 0 && curState == updateHeader) {
                // invoke refresh
                if (mEnablePullRefresh
                        && mHeaderView.getVisibleHeight()-mHeaderViewHeight > mHeaderViewHeight*0.27f
                        ) {
                    mPullRefreshing = true;
                    mHeaderView
                    .setState(XListViewSelfHeader.STATE_REFRESHING);
                    // The refresh starts only when the overshoot is more than 27% of the
                    // height. For a 200px header the visible height must go past 254px before the
                    // header enters STATE_REFRESHING.
                    if (mIxListViewSelfListener != null) {
                        mIxListViewSelfListener.onRefresh();
                    }
                }
                // Runs whether or not a refresh started. A header stretched past its resting
                // height springs back to that height; a shorter one stays where it is.
                resetHeaderHeight(true);
            } else if (getLastVisiblePosition() == mTotalItemCount - 1) {

                // invoke load more.
                int height = mFooterView.getBottomMargin();
                // Starts a load only if the footer margin is past 50px and mPullLoading is clear,
                // whether from a running load or from the item-count block. The footer springs
                // back either way.
                if (mEnablePullLoad
                        && height > PULL_LOAD_MORE_DELTA
                        && !mPullLoading) {
                    startLoadMore();
                }
                resetFooterHeight();
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    private void updateHeaderHeight(float delta) {
        // The delta is truncated to int before it is added, so a move under 2.5px in one event
        // (delta below 1) leaves the height unchanged.
        mHeaderView.setVisibleHeight((int) delta
                + mHeaderView.getVisibleHeight());
        curState = updateHeader;
        if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
            if (mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
                mHeaderView.setState(XListViewSelfHeader.STATE_READY);
            } else {
                mHeaderView.setState(XListViewSelfHeader.STATE_NORMAL);
            }
        }
    }

    /**
     * With scroll true, only a header stretched past its resting height animates back to that
     * height, e.g. from 260 to 200 with a 200px header. With scroll false, any visible header
     * animates to 0.
     */
    private void resetHeaderHeight(boolean scroll) {
         int height = mHeaderView.getVisibleHeight();
        if (height == 0) { // not visible.
            return;
        }
        // refreshing and header isn't shown fully. do nothing.
        if (!scroll || height > mHeaderViewHeight) {
            int finalHeight = 0; // default: scroll back to dismiss header.
            // is refreshing, just scroll back to show all the header.
            if (scroll && height > mHeaderViewHeight) {
                finalHeight = mHeaderViewHeight;
            }
            mScrollBack = SCROLL_BACK_HEADER;
            mScroller.startScroll(0, height, 0, finalHeight - height,
                    SCROLL_DURATION);
            // trigger computeScroll
            invalidate();
        }
    }

    private void updateFooterHeight(float delta) {
        if(!mEnablePullLoad){
            mFooterView.setVisibility(View.GONE);
            return;
        }
        // Setting mPullLoading here makes the release check skip startLoadMore. With the default
        // limit of 3, a two-item list never loads more.
        if(myAdapter.getCount() < loadMoreLimit ){
            mLoadLimited = true;
            mPullLoading = true;
            mFooterView.hide();
            return;
        }
        // mPullLoading is cleared here only when it was set by the item-count limit above.
        if (mLoadLimited) {
            mLoadLimited = false;
            mPullLoading = false;
        }
        mFooterView.setVisibility(View.VISIBLE);
        mFooterView.show();
        // For example, a margin of 40 plus a delta of 16 gives 56, which is past 50, so the footer
        // shows READY.
        int height = mFooterView.getBottomMargin() + (int) delta;
        curState = updateFooter;
        if (mEnablePullLoad && !mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) { // height enough to invoke load
                // more.
                mFooterView.setState(XListViewFooter.STATE_READY);
            } else {
                mFooterView.setState(XListViewFooter.STATE_NORMAL);
            }
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        // Only a positive margin animates back to 0, with mScrollBack telling computeScroll to
        // drive the footer.
        if (bottomMargin > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // The flag is set before the callback, so footer READY/NORMAL updates and further
        // pull-triggered loads are held off until stopLoadMore or setPullLoadEnable(true) clears
        // it.
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mIxListViewSelfListener != null) {
            mIxListViewSelfListener.onLoadMore();
        }
    }

    public interface IXListViewSelfListener {

        /**
         * refresh callback.
         */
        public void onRefresh();

        /**
         * load more callback
         */
        public void onLoadMore();

        /**
         * 头部图片点击
         */
        public void onZoomImageClick();
    }

    public interface OnXScrollListener extends OnScrollListener {

        public void onXScrolling(View view);
    }

    public void setXListViewSelfListener(IXListViewSelfListener l) {
        this.mIxListViewSelfListener = l;
    }

    public void setBaseZoomImage(Bitmap baseImage) {
        if (mHeaderView != null) {
            mHeaderView.setBaseZoomImage(baseImage);
        }
    }

    /**
     * Takes effect on the next footer pull. A value of 0 or less never blocks loading, since no
     * item count is below it.
     */
    public void setLoadMoreLimit(int loadMoreLimit){
        this.loadMoreLimit = loadMoreLimit;
    }

}
