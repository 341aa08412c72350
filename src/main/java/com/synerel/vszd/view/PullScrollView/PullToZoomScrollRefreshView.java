package com.synerel.vszd.view.PullScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Zoom-header page (see PullToZoomScrollViewEx) that also asks for a refresh when the header is
 * stretched far enough and released, and for more when scrolled to the bottom. One request runs
 * at a time, until stopLoadMore().
 */
public class PullToZoomScrollRefreshView extends PullToZoomScrollViewEx {

    private RefreshListener mRefreshListener;
    private boolean mLoading = false;
    private int mRefreshDistance;

    public PullToZoomScrollRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToZoomScrollRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The header must stretch 60 dp to refresh.
        mRefreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setRefreshListener(RefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setHeaderScrollListener(HeaderScrollListener listener) {
        setmHeaderScrollListener(listener);
    }

    public void setHideHeader(boolean hide) {
        // A hidden header also turns off stretching, since handlePull checks its visibility.
        mHeaderContainer.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Ends the running refresh or load-more, so the next one can start.
     */
    public void stopLoadMore() {
        mLoading = false;
    }

    @Override
    protected void onPullReleased(float distance) {
        // The distance is the header stretch, half the finger travel, so the finger moves about
        // 120 dp.
        if (distance > mRefreshDistance && !mLoading && mRefreshListener != null) {
            // Refresh and load-more share one flag; neither starts again until stopLoadMore.
            mLoading = true;
            mRefreshListener.loadRefresh();
        }
    }

    @Override
    protected void onContentScrolled(int scrollY) {
        super.onContentScrolled(scrollY);
        if (!mLoading && mRefreshListener != null
                && scrollY + mRootView.getHeight() >= mRootContainer.getHeight()) {
            mLoading = true;
            mRefreshListener.loadMore();
        }
    }

    public interface RefreshListener {
        void loadRefresh();

        void loadMore();
    }
}
