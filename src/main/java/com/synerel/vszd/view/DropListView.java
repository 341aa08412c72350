/*
 * While the list is at its top and the finger moves down, touch handling grows the header by half
 * the finger's distance, never below its resting height. On release, a load starts if the header
 * is past twice that height, and the header then snaps back. The header's tap also calls
 * startLoad. mLoading blocks repeated loads until the owner calls stopRefresh.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView with a DropListViewHeader on top that loads earlier items: by tapping its load-more
 * text or by pulling the list down past twice the header height. The header shows only while
 * setPullRefreshEnable(true).
 */
public class DropListView extends ListView {

    private DropListViewHeader mHeaderView;
    private int mHeaderHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mLoading = false;
    /**
     * -1 marks that no gesture position is stored yet.
     */
    private float mLastY = -1;
    private IDropListViewListener mListener;

    public DropListView(Context context) {
        super(context);
        init(context);
    }

    public DropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // A resting header height of 50 dp, in pixels.
        mHeaderHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mHeaderView = new DropListViewHeader(context) {
            @Override
            void loadMore() {
                startLoad();
            }
        };
        addHeaderView(mHeaderView);
        mHeaderView.setVisiableHeight(mHeaderHeight);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderView.setVisiableHeight(enable ? mHeaderHeight : 0);
    }

    public void setDropListViewListener(IDropListViewListener listener) {
        mListener = listener;
    }

    /**
     * Ends a load: the header shows its load-more text again.
     */
    public void stopRefresh() {
        mLoading = false;
        mHeaderView.setState(DropListViewHeader.STATE_NORMAL);
    }

    private void startLoad() {
        // Only one load runs at a time, and none starts while pulling is disabled.
        if (mLoading || !mEnablePullRefresh) return;
        mLoading = true;
        mHeaderView.setState(DropListViewHeader.STATE_REFRESHING);
        if (mListener != null) {
            mListener.onPullLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // A move with no stored position starts measuring from where the finger is now.
            if (mLastY == -1) mLastY = ev.getRawY();
            float deltaY = ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            int height = mHeaderView.getVisiableHeight();
            // Pulling works only at the top of the list; once the header is past its resting
            // height, upward moves shrink it as well.
            if (mEnablePullRefresh && !mLoading && getFirstVisiblePosition() == 0
                    && (deltaY > 0 || height > mHeaderHeight)) {
                // The header grows by half the finger's distance, so a 100 px drag adds 50 px.
                // With a 100 px rest, a header pulled to 210 px shows READY.
                mHeaderView.setVisiableHeight(Math.max(mHeaderHeight, height + (int) (deltaY / 2)));
                mHeaderView.setState(mHeaderView.getVisiableHeight() > 2 * mHeaderHeight
                        ? DropListViewHeader.STATE_READY : DropListViewHeader.STATE_NORMAL);
            }
            break;
        default:
            // Any other action, such as up or cancel, ends the pull.
            mLastY = -1;
            if (mEnablePullRefresh && mHeaderView.getVisiableHeight() > mHeaderHeight) {
                if (mHeaderView.getVisiableHeight() > 2 * mHeaderHeight) {
                    startLoad();
                }
                mHeaderView.setVisiableHeight(mHeaderHeight);
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    public interface IDropListViewListener {
        void onPullLoadMore();
    }
}
