/*
 * A ListView with a stretchable image header and a load-more footer. In onTouchEvent, vertical
 * drags grow the header's visible height when the list is at its top, or the footer's bottom
 * margin when it is at its end, both damped by OFFSET_RADIO. On release the gesture may fire
 * onRefresh or onLoadMore on the IXListViewSelfListener. A shared Scroller then animates the
 * stretched part back, and computeScroll applies each frame to whichever target mScrollBack names.
 * The header stays hidden until setBaseHeaderView or setPullRefreshEnable(true) shows it, and its
 * natural height mHeaderViewHeight is the threshold all header logic compares against.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.Utils;

public class ListZoomView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Records whether the last drag moved the header or the footer, so release resets the header
	 * only if it was the one stretched; being static, it is shared by every instance of this view.
	 */
	private static int curState = -1;// 当前headerView或者footerView的状态
	private static final int updateHeader = 1;// 标示当前状态为updateHeader(处于刷新状态，所有显示headerView)
	private static final int updateFooter = 2; // 标示当前状态为updateFooter(处于加载更多状态，所有显示footerView)
	/**
	 * -1 means no pointer is tracked; onTouchEvent reseeds it from the first event of a gesture
	 * and resets it on release.
	 */
	private float mLastY = -1; // save event y
	private AbsListView.OnScrollListener mScrollListener;
	private HeaderScrollListener mHeaderScrollListener;// listview上下滚动监听
	/**
	 * Natural height of the header content. Visible heights above it count as stretch, and it is
	 * the base for the alpha fade and the refresh threshold; it is set after layout in
	 * onAttachedToWindow or by setHeaderLayoutParams.
	 */
	private int mHeaderViewHeight; // header view height
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false; // is refreashing
	private XListViewSelfHeader mHeaderView;// header view
	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400; // scroll back duration
	private static final float OFFSET_RADIO = 1.8f; // support iOS like pull
	private XListViewFooter mFooterView;// footer view
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mLoadBlocked = false; // mPullLoading set only to block load-more for short lists
	private boolean mIsFooterReady = false;
	private static final int PULL_LOAD_MORE_DELTA = 50; // when pull up > 50px
	private IXListViewSelfListener mIxListViewSelfListener;
	private Context mContext;
	private View mBaseHeaderView; // headerView嵌入的view
	private Adapter myAdapter;// listview的适配器
	private Scroller mScroller; // used for scroll back
	/**
	 * Selects which target computeScroll drives with the scroller: the header visible height or
	 * the footer bottom margin.
	 */
	private int mScrollBack;
	/**
	 * Item count from the last onScroll, header and footer rows included, used by touch handling
	 * to detect that the last row is on screen.
	 */
	private int mTotalItemCount;
	// 透明度变化
	private boolean enableChangeColor = true;// 是否开启透明度变化
	// footer view height
	private int mFooterViewHeight = -1;
	protected View titleBar = null;// fragment中的titlebar

	public ListZoomView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	public ListZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public ListZoomView(Context context) {
		super(context);
		initWithContext(context);
	}

	/**
	 * Called from every constructor: sets up the decelerating scroller and turns off the platform
	 * over-scroll effect, since stretching is done by hand. It also installs this view as the real
	 * scroll listener, so setOnScrollListener can only store a delegate.
	 */
	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		super.setOverScrollMode(View.OVER_SCROLL_NEVER);
		super.setOnScrollListener(this);
		mContext = context;
		// init header view
		mHeaderView = new XListViewSelfHeader(context,R.layout.pullzoomlistview_header){
			@Override
			public void mHeaderImageClick() {
				if(mIxListViewSelfListener!=null){
					mIxListViewSelfListener.onZoomImageClick();
				}
			}
		};
		// The header row is added here once; initHeaderView adds it again only if no header is
		// present.
		addHeaderView(mHeaderView);
		// init footer view
		mFooterView = new XListViewFooter(context);
		setPullRefreshEnable(false);// 设置默认进来没有headerview
	}

	/**
	 * 重写onAttachedToWindow方法（监听headerView显示之后获取headerView的高度）
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 如果headerView再附加上去之后才能获取到高度
		if (mBaseHeaderView != null) {
			// The base header has no height until it is laid out. The listener waits for a layout
			// pass with a nonzero measured height, then animates over 150 ms from the container's
			// current height to that height and removes itself; a zero height keeps it listening
			// for the next pass.
			mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@SuppressWarnings("deprecation")
						@Override
						public void onGlobalLayout() {
							int height = mBaseHeaderView.getMeasuredHeight();// headerView的高度（头部图片的高度是固定的，所以可以认为二者的有着相同的高度）
							int initHeight = mHeaderView.mContainer
									.getMeasuredHeight();// container显示的高度
							mHeaderViewHeight = height;
							if (mHeaderViewHeight != 0) {
								// 每次onAttachedToWindow都会被调用
								// 如果调用一次scroller滚动完之后还未移除监听就会被调用两次
								mScroller.startScroll(0, initHeight, 0,
										mHeaderViewHeight - initHeight, 150);
								mHeaderView
										.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
							}
						}
					});
		}
	}

	/**
	 * 为listview设置headerview（在XListView中存在headerview，而在mHeaderView中也存在headerview）
	 * 
	 * @param baseHeaderView
	 */
	public void setBaseHeaderView(View baseHeaderView) {
		// A null view is ignored, leaving the header hidden.
		if (baseHeaderView != null) {
			mBaseHeaderView = baseHeaderView;
			initHeaderView(baseHeaderView);
		}
	}

	private void initHeaderView(View baseHeaderView) {
		// 贴着容器底部添加
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Keeps the added content pinned to the container's lower edge as the container's visible
		// height changes.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mHeaderView.mContainer.addView(baseHeaderView,lp);
		mHeaderView.mContainer.invalidate();// 刷新
		// The header is only added here if init has not already added it.
		if (getHeaderViewsCount() == 0) {
			addHeaderView(mHeaderView);
		}
		setPullRefreshEnable(true);
	}

	public void setHeaderLayoutParams(ViewGroup.MarginLayoutParams lp) {
		if (mHeaderView.mContainer != null) {
			mHeaderView.mContainer.setLayoutParams(lp);
			// Replaces the measured natural height with the given height, which every stretch
			// comparison then uses.
			mHeaderViewHeight = lp.height;
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// make sure XListViewFooter is the last footer view, and only add once.
		if (mIsFooterReady == false) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
			mFooterView.hide();
		}
		// Kept so updateFooterHeight can check the item count.
		myAdapter = adapter;
		super.setAdapter(adapter);
	}

	/**
	 * enable or disable pull down refresh feature.
	 * 
	 * @param enable
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!mEnablePullRefresh) { // disable, hide the content
			mHeaderView.setVisibility(View.INVISIBLE);
		} else {
			mHeaderView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * enable or disable pull up load more feature.
	 * 
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// The footer is hidden in both cases; it reappears only when a drag at the list end
		// reaches updateFooterHeight with enough items.
		mFooterView.hide();
		if (!mEnablePullLoad) {
			mFooterView.setOnClickListener(null);
			setFooterDividersEnabled(false);
		} else {
			// Re-enabling clears any pending load, so the next pull or click can trigger one.
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
			// both "pull up" and "click" will invoke load more.
			setFooterDividersEnabled(true);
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
	 * 结束刷新 stop refresh.
	 */
	public void stopRefresh() {
		// Only clears the flag; header state and height are not touched here, and the next
		// qualifying release can trigger a new refresh.
		if (mPullRefreshing) {
			mPullRefreshing = false;
		}
	}

	/** 结束加载更多并恢复初始状态 stop load more, reset footer view. */
	public void stopLoadMore() {
		mFooterView.hide();
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	private void invokeOnScrolling() {
		// Only a delegate that implements OnXScrollListener receives these per-frame notices while
		// the header or footer is dragged or animated back.
		if (mScrollListener instanceof OnXScrollListener) {
			OnXScrollListener l = (OnXScrollListener) mScrollListener;
			l.onXScrolling(this);
		}
	}

	/**
	 * 更新头部图片透明度
	 * 
	 * @param delta
	 */
	private void updateZoomViewAlpha(float delta) {
		// relY is how far the header is stretched past its natural height. Within the first tenth
		// of that height, the base view fades linearly from opaque to transparent; beyond it,
		// alpha stays 0 and is applied. At or below natural height, alpha would be 1 or more and
		// nothing is set. Example: natural 300 and visible 315 give relY 15 and alpha 1 - 15/30 =
		// 0.5.
		int relY = mHeaderView.getVisibleHeight() - mHeaderViewHeight;
		float alpha = 0;
		if (relY < mHeaderViewHeight / 10) {
			alpha = 1 - (relY / (mHeaderViewHeight / 10f));
		}
		if (alpha >= 0 && alpha < 1) {
			if (mBaseHeaderView != null) {
				mBaseHeaderView.setAlpha(alpha);
			}
		}
	}

	private void updateHeaderHeight(float delta) {
		// Adds the already damped drag distance to the visible height: a positive value grows the
		// header and a negative one shrinks it.
		mHeaderView.setVisibleHeight((int) delta
				+ mHeaderView.getVisibleHeight());
		if (enableChangeColor)// 开启透明度变化
			updateZoomViewAlpha(delta);
		curState = updateHeader;
		// Switches between ready and normal only while no refresh is running, so a refreshing
		// header is not reset mid-drag.
		if (mEnablePullRefresh && !mPullRefreshing) { 
			// 是否允许下拉刷新和是否正在刷新
			if (mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
				// 显示高度（当前高度）大于headerview的高度（准备刷新）
				mHeaderView.setState(XListViewSelfHeader.STATE_READY);
			} else {
				mHeaderView.setState(XListViewSelfHeader.STATE_NORMAL);
			}
		}
	}

	/**
	 * 设置是否开启透明度变化
	 * 
	 * @param enableChangeColor
	 */
	public void setEnableChangeColor(boolean enableChangeColor) {
		this.enableChangeColor = enableChangeColor;
	}

	/**
	 * Release calls this with true. It returns when nothing is shown or the header is at or below
	 * natural height; otherwise it animates back to natural height over SCROLL_DURATION. Example:
	 * natural 300 and visible 500 scroll from 500 by -200. With false, any shown header would
	 * animate to 0.
	 */
	private void resetHeaderHeight(boolean isRefresh) {
		int height = mHeaderView.getVisibleHeight();// 当前高度
		if (height == 0 || isRefresh && height <= mHeaderViewHeight // 当前未显示，或者正在刷新并且滚动高度不大于headerview高度。
									// 两者满足其一即返回。
		) {
			return;
		}
		// 需要往上滚动
		int finalHeight = 0;
		if (isRefresh) {
			// 正在刷新，滚动到头部图片高度
			if (height > mHeaderViewHeight) {
				finalHeight = mHeaderViewHeight;// 滚动到mHeaderViewHeight
			}
		}
		mScrollBack = SCROLL_BACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height,
				SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		if (mEnablePullLoad) {
			// With fewer than three adapter items the footer is not shown, and mPullLoading plus
			// mLoadBlocked are set so the release check cannot call startLoadMore. Once three or
			// more items exist, only a block set here is lifted; a real load in progress, where
			// mLoadBlocked is false, is left alone.
			if (myAdapter.getCount() < 3) {
				// 不进行加载更多
				mPullLoading = true;
				mLoadBlocked = true;
			} else {
				if (mLoadBlocked) {
					mPullLoading = false;
					mLoadBlocked = false;
				}
				mFooterView.show();

				// The new margin is the current one plus the damped upward drag. Past
				// PULL_LOAD_MORE_DELTA (50 px), the footer shows its release-to-load state.
				int bootMargin = mFooterView.getBottomMargin()
						+ (int) delta;
				curState = updateFooter;
				if ((mEnablePullLoad && !mPullLoading)) {
					// 是否允许加载更多和是否正在加载更多
					if (bootMargin > PULL_LOAD_MORE_DELTA) { 
						// 松开即加载更多
						mFooterView
								.setState(XListViewFooter.STATE_READY);
					} else {
						// 上拉加载更多
						mFooterView
								.setState(XListViewFooter.STATE_NORMAL);
					}
				}
				mFooterView.setBottomMargin(bootMargin);
			}
		}
	}

	private void resetFooterHeight() {
		// Only a positive margin is animated back to 0 over SCROLL_DURATION; mScrollBack makes
		// computeScroll apply it to the footer.
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLL_BACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin,
					SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		mPullLoading = true;
		// mPullLoading stays true until stopLoadMore, which prevents repeated onLoadMore calls.
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		// Without a listener, the footer still shows loading and mPullLoading stays set until
		// stopLoadMore.
		if (mIxListViewSelfListener != null) {
			mIxListViewSelfListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();// 获取当前Y坐标
		}
		// The listener gets the estimated scroll offset on every touch event, before the action is
		// handled.
		if (!Utils.isNull(mIxListViewSelfListener))
			mIxListViewSelfListener.onScroll(getListViewScrollY());
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Per-event delta; a positive value means the finger moved down.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// At the top, a downward drag stretches the header, while an upward drag shrinks it
			// only while it is still past natural height. The distance is divided by OFFSET_RADIO,
			// so a 90 px drag changes the height by 50 px. Otherwise, when the last row is
			// visible, an upward drag or an already raised footer feeds updateFooterHeight with
			// the inverted delta.
			if (getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisibleHeight() > mHeaderViewHeight && deltaY < 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				invokeOnScrolling();
			} else if (getLastVisiblePosition() == mTotalItemCount - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// 滑动到底部
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Any action other than down or move, up and cancel included, ends the gesture.
			mLastY = -1;
			// A refresh needs a listener and a stretch past natural height of more than 27% of it.
			// With natural height 300, the visible height must exceed 381; releasing at 350 only
			// resets the state. Either way the header then animates back toward natural height.
			if (getFirstVisiblePosition() == 0 && curState == updateHeader) { 
				if (mEnablePullRefresh
						&& mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
					// The refreshing state is set only together with the refresh callback.
					if (mIxListViewSelfListener != null
							&& mHeaderView.getVisibleHeight() - mHeaderViewHeight > mHeaderViewHeight * 0.27f) {
						mPullRefreshing = true;
						mHeaderView
								.setState(XListViewSelfHeader.STATE_REFRESHING);
						mIxListViewSelfListener.onRefresh();
					} else {
						mHeaderView.setState(XListViewSelfHeader.STATE_NORMAL);
					}
				}
				resetHeaderHeight(true);
			} else if (getLastVisiblePosition() == mTotalItemCount - 1) {
				int bootMargin = mFooterView.getBottomMargin();
				if ((mEnablePullLoad
						&& bootMargin > PULL_LOAD_MORE_DELTA && !mPullLoading)) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The list still handles every event itself, so normal scrolling and clicks continue
		// alongside the stretch.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// On each frame while the scroller runs, the current value becomes either the header
		// visible height, with the fade updated from the stretch, or the footer margin; another
		// frame is then requested.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLL_BACK_HEADER) {
				int stretch = mScroller.getCurrY() - mHeaderViewHeight;
				updateZoomViewAlpha(stretch);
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
		// Stores a delegate instead of registering it, because this view must stay the list's own
		// listener; onScroll and onScrollStateChanged forward to it.
		mScrollListener = l;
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
		// Cached before forwarding, so touch handling can tell when the last row is visible.
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
		if (mHeaderScrollListener != null && mHeaderView != null) {
			mHeaderScrollListener.scrollValue(getListViewScrollY());
		}
	}

	/**
	 * you can listen ListView.OnScrollListener or this one. it will invoke
	 * onXScrolling when header/footer scroll back.
	 */
	public interface OnXScrollListener extends OnScrollListener {
		public void onXScrolling(View view);
	}

	/**
	 * listview滚动监听回调
	 * 
	 */
	public interface HeaderScrollListener {
		public void scrollValue(float value);
	}

	public void setmHeaderScrollListener(
			HeaderScrollListener mHeaderScrollListener) {
		this.mHeaderScrollListener = mHeaderScrollListener;
	}

	public void setTitleBar(View titleBar) {
		this.titleBar = titleBar;
	}

	/**
	 * 定义自己的监听器
	 * 
	 */
	public interface IXListViewSelfListener {
		public void onRefresh();// 下拉刷新

		public void onLoadMore();// 上拉加载更多

		public void onZoomImageClick();// 点击头部放大图片

		public void onScroll(int scrollY);// 滑动监听
	}

	public void setXListViewSelfListener(
			IXListViewSelfListener mIxListViewSelfListener) {
		this.mIxListViewSelfListener = mIxListViewSelfListener;
	}

	/**
	 * Estimates the content offset as the number of rows above times the first visible child's
	 * height, plus how far that child is scrolled off. This is exact only when rows share that
	 * height. Example: first visible 2, child height 100 and top -30 give 230. Returns 0 when
	 * there are no children.
	 */
	public int getListViewScrollY() {
		int scrollY = 0;
		View c = getChildAt(0);
		if (c != null) {
			int firstVisiblePosition = getFirstVisiblePosition();
			int top = c.getTop();
			scrollY = -top + firstVisiblePosition * c.getHeight();
		}
		return scrollY;
	}

	/**
	 * 使用Bitmap设置BaseZoomImage
	 * 
	 * @param b
	 */
	public void setBaseZoomImage(Bitmap b) {
		if (mHeaderView != null)
			mHeaderView.setBaseZoomImage(b);
	}

	/**
	 * 使用Url加载图片
	 * 
	 * @param url
	 */
	public void setBaseZoomImage(String url) {
		if (mHeaderView != null) {
			mHeaderView.setBaseZoomImage(url);
		}
	}

	public View getZoomView() {
		return mHeaderView != null ? mHeaderView.getBaseZoomView() : null;
	}

	/**
	 * Sets the header's visible height directly, without touching the fade or the header state.
	 */
	public void setZoomViewHeight(int h) {
		mHeaderView.setVisibleHeight(h);
	}

}
