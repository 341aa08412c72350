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
import com.synerel.vszd.R;
import com.synerel.vszd.utils.Utils;

/**
 * ListView with a zooming image header and a load-more footer; it intercepts its own scroll events
 * and forwards them to the listener set through setOnScrollListener.
 */
public class PersonCenterZoomView extends ListView implements AbsListView.OnScrollListener {
	private static final int SCROLL_DURATION = 400; // scroll back duration
	private static final int PULL_LOAD_MORE_DELTA = 50; // when pull up >= 50px
														// at bottom, trigger

	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	/**
	 * Finger movement is divided by 1.8, so a 90 px drag grows the header or footer by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f; // support iOS like pull
													// feature.
												
	private static final int updateHeader = 1;
	private static final int updateFooter = 2;
	/**
	 * Static, so the last updated part is shared by every instance of this view.
	 */
	private static int curState = -1;
	

	private float mLastY = -1; // save event y
	private Scroller mScroller; // used for scroll back
	private OnScrollListener mScrollListener; // user's scroll listener

	// the interface to trigger refresh and load more.
	private IXListViewSelfListener mIxListViewSelfListener;
	
	// -- header view
	private XListViewSelfHeader mHeaderView;//放图片的自定义HeaderView;
	private View mBaseHeaderView;//下层HeaderView
	private int mHeaderViewHeight; // header view's height
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false; // is refreashing.

	// -- footer view
	private XListViewFooter mFooterView;
	private boolean mEnablePullLoad;
	private boolean mPullLoading; // 传输中还是已准备就绪
	private boolean mLoadBlocked; // mPullLoading set only to block loading on a short list
	private boolean mIsFooterReady = false;
	//是否改变背景色
	private boolean enableChangeColor = true;

	// total list items, used to detect is at the bottom of listview.
	private int mTotalItemCount;

	// for mScroller, scroll back from header or footer.
	private int mScrollBack;
	
	private Adapter myAdapter;

	private Context mContext;
	/**
	 * 标题栏
	 */
	protected View titleBar = null;
	private int mFooterViewHeight = -1;
	
	public PersonCenterZoomView(Context context) {
		super(context);
		initWithContext(context);
	}

	public PersonCenterZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public PersonCenterZoomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// XListView need the scroll event, and it will dispatch the event to
		// user's listener (as a proxy).
		super.setOverScrollMode(OVER_SCROLL_NEVER);
		// Calls super so the list reports to this class; the overridden setter only stores the
		// outside listener.
		super.setOnScrollListener(this);
		// init header view
		mContext = context;
		mHeaderView = new XListViewSelfHeader(context) {
			@Override
			public void mHeaderImageClick() {
				if (mIxListViewSelfListener != null) {
					mIxListViewSelfListener.onZoomImageClick();
				}
			}
		};

		// init footer view
		mFooterView = new XListViewFooter(context);
		
		// Header hidden until a base header view is supplied.
		setPullRefreshEnable(false);//默认不允许下来刷新，在setBaseHeadView中改变此状态

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		if(mBaseHeaderView!=null){
			//这段代码实现滑动到最高点的动画效果
			mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							int delayDistance = mBaseHeaderView.getMeasuredHeight();
							int containerHeight = mHeaderView.mContainer.getMeasuredHeight();
							mHeaderViewHeight = delayDistance;
							// Waits for a layout with a nonzero height; the listener is removed
							// only after the one expanding scroll starts.
							if (mHeaderViewHeight == 0) {
								return;
							} else {
								// Animates the visible height from the container height up to the
								// base header height over 150 ms.
								mScroller.startScroll(0, containerHeight, 0, mHeaderViewHeight - containerHeight, 150);
								mHeaderView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							}
						}
					});
		}
		
	}

	/**
	 * 设置baseheadview
	 * @param view
	 */
	public void setBaseHeaderView(View view){
		if(null != view){
			mBaseHeaderView = view;
			initHeaderView(view);
		}
		
	}
	
	/**
	 * 初始化头部view
	 * @param baseHeaderView
	 */
	private void initHeaderView(View baseHeaderView){
		RelativeLayout.LayoutParams layoutParams = 
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mHeaderView.mContainer.addView(baseHeaderView, layoutParams);//下层headerview
		mHeaderView.mContainer.invalidate();//强制刷新
		addHeaderView(mHeaderView);
		
		//设置可以下拉刷新
		setPullRefreshEnable(true);
		
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// make sure XListViewFooter is the last footer view, and only add once.
		if (mIsFooterReady == false) {
			// The footer is added once, on the first adapter, so it stays the last footer.
			mIsFooterReady = true;
			addFooterView(mFooterView);
			mFooterView.hide();
		}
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
		mFooterView.hide();
		if (!mEnablePullLoad) {
			mFooterView.setOnClickListener(null);
			// make sure "pull up" don't show a line in bottom when listview with
			// one page
			setFooterDividersEnabled(false);
		} else {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
			setFooterDividersEnabled(true);
			// both "pull up" and "click" will invoke load more.
			mFooterView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					startLoadMore();
				}
			});
		}
	}

	/**
	 * stop refresh.
	 */
	public void stopRefresh() {
		if (mPullRefreshing == true) {
			mPullRefreshing = false;
		}
	}

	/**
	 * stop load more, reset footer view.
	 */
	public void stopLoadMore() {
		mFooterView.hide();
		if (mPullLoading == true) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	private void invokeOnScrolling() {
		if (mScrollListener instanceof OnXScrollListener) {
			OnXScrollListener l = (OnXScrollListener) mScrollListener;
			l.onXScrolling(this);
		}
	}

	private void updateZoomViewAlpha(float delay) {
		int scrollView = mHeaderView.getVisibleHeight() - mHeaderViewHeight;
		float radio = 0;
		// Alpha rises as the header shrinks toward its rest height: with height 200 the band is 20
		// px, so 10 px over rest gives 0.5; values outside 0 to 1 are not applied.
		if (scrollView < (mHeaderViewHeight / 10)) {
			radio = 1 - (float) scrollView / (mHeaderViewHeight / (float) 10);
		}
		if (radio >= 0 && radio < 1 && null != mBaseHeaderView) {
			mBaseHeaderView.setAlpha(radio);
		}
	}

	private void updateHeaderHeight(float delta) {
		mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
		if(enableChangeColor){
			updateZoomViewAlpha(delta);
		}
		curState = updateHeader;
		if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
			if (mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
				mHeaderView.setState(XListViewSelfHeader.STATE_READY);
			} else {
				mHeaderView.setState(XListViewSelfHeader.STATE_NORMAL);
			}
		}
	}

	public void setEnableChangeColor(boolean enableChangeColor) {
		this.enableChangeColor = enableChangeColor;
	}
	
	/**
	 * reset header view's height. 
	 */
	private void resetHeaderHeight(boolean animation) {
		int height = mHeaderView.getVisibleHeight();
		if (height == 0) { // not visible.
			return;
		}
		// refreshing and header isn't shown fully. do nothing.
		if (animation && (height <= mHeaderViewHeight)) {
			return;
		}
		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (animation && (height > mHeaderViewHeight)) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLL_BACK_HEADER;
		// Scrolls the header height to the target; computeScroll applies each step.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// trigger computeScroll
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// Fewer than three items blocks pull-up loading by marking it as already loading.
		if (myAdapter.getCount() < 3) {// 一屏内不能下来加载更多
			if (!mPullLoading) {
				mLoadBlocked = true;
			}
			mPullLoading = true;
		} else {
			if (mLoadBlocked) {
				mPullLoading = false;
				mLoadBlocked = false;
			}
			mFooterView.show();
			int height = mFooterView.getBottomMargin() + (int) delta;
			curState = updateFooter;
			if (mEnablePullLoad && !mPullLoading) {
				if (height > PULL_LOAD_MORE_DELTA) { // height enough to invoke
														// load more.
					mFooterView.setState(XListViewFooter.STATE_READY);
				} else {
					mFooterView.setState(XListViewFooter.STATE_NORMAL);
				}
			}
			mFooterView.setBottomMargin(height);
		}
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLL_BACK_FOOTER;
			// Shrinks the footer margin back to zero.
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		mPullLoading = true;
		mLoadBlocked = false;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mIxListViewSelfListener != null) {
			mIxListViewSelfListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		if (!Utils.isNull(mIxListViewSelfListener)) {
			mIxListViewSelfListener.onScroll(getListViewScrollY());//外界透明度
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Header grows when the first item shows and the user pulls down, or shrinks on an
			// upward drag while taller than rest.
			if (getFirstVisiblePosition() == 0 && (mHeaderView.getVisibleHeight() > mHeaderViewHeight && deltaY < 0
					|| deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				invokeOnScrolling();
			} else if (getLastVisiblePosition() == mTotalItemCount - 1 && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// last item, already pulled up or want to pull up.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			mLastY = -1; // reset
			// Release: the header path runs only if the header was the part last resized.
			if (getFirstVisiblePosition() == 0 && curState == updateHeader) {
				// invoke refresh
				if (mEnablePullRefresh && mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
					// The refresh callback fires only when pulled more than 27% past rest, e.g. 55
					// px over a 200 px header; the refreshing state is set only together with it.
					if (mIxListViewSelfListener != null && mHeaderView.getVisibleHeight() - mHeaderViewHeight > (mHeaderViewHeight * 0.27f)) {
						mPullRefreshing = true;
						mHeaderView.setState(XListViewSelfHeader.STATE_REFRESHING);
						mIxListViewSelfListener.onRefresh();
					} else {
						mHeaderView.setState(XListViewSelfHeader.STATE_NORMAL);
					}
				}
				resetHeaderHeight(true);
			} else if (getLastVisiblePosition() == mTotalItemCount - 1) {
				// invoke load more.
				int bootMargin = mFooterView.getBottomMargin();
				if (mEnablePullLoad && (bootMargin > PULL_LOAD_MORE_DELTA) && !mPullLoading) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLL_BACK_HEADER) {
				updateZoomViewAlpha(mScroller.getCurrY() - mHeaderViewHeight);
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
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// send to user's listener
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (null != titleBar && null != mHeaderView) {
			int headTop = Math.abs(mHeaderView.getTop());
			int alpha = 255;
			int areaGradientH = (mHeaderView.getHeight()) / 3;
			if (headTop <= areaGradientH) {
				// Title bar fades in over the first third of the header height: 50 px scrolled of
				// a 300 px header gives alpha 127.
				alpha = (int) (headTop / (float) areaGradientH * 255);
			}
			titleBar.getBackground().setAlpha(alpha);
			float rate = alpha / 255f;
			titleBar.findViewById(R.id.back_btn_white).setAlpha(1 - rate);
			titleBar.findViewById(R.id.back_btn_dark).setAlpha(rate);
			titleBar.findViewById(R.id.title).setAlpha(rate);
		}
	}

	/**
	 * 设置titlebar
	 * 
	 * @param view
	 */
	public void setTitleBar(View view) {
		titleBar = view;
	}

	public interface OnXScrollListener extends OnScrollListener {
		public void onXScrolling(View view);
	}

	public interface IXListViewSelfListener {
		//更具下拉距离改变背景的透明度
		public void onScroll(int distance);
		
		//刷新时被调用
		public void onRefresh();
		
		//在上拉加载时被调用
		public void onLoadMore();
		
		//当点击头部图片时被调用
		public void onZoomImageClick();
		
	}

	public void setXListViewSelfListener(IXListViewSelfListener l) {
		mIxListViewSelfListener = l;
	}

	public int getListViewScrollY() {
		View c = getChildAt(0);
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = getFirstVisiblePosition();

		int top = c.getTop();

		// Estimate that assumes every row has the height of the first visible one.
		return -top + firstVisiblePosition * c.getHeight();
	}
	
	/**
	 * set baseZoomZoomImage
	 */
	public void setBaseZoomImage(Bitmap bitmap) {
		if (null != mHeaderView) {
			mHeaderView.setBaseZoomImage(bitmap);
		}
	}

	/**
	 * set baseZoomZoomImage
	 */
	public void setBaseZoomImage(String url) {
		if (null != mHeaderView) {
			mHeaderView.setBaseZoomImage(url);
		}
	}

	
	
}
