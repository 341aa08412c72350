/*
 * Shows the user's own feeds in a paged pull-to-refresh list, 21 per page, and lets each row be
 * liked or unliked. Each request goes through async with an action code. onConnection makes the
 * data call for that code, and onProcessData applies the result to feedInfoList, the adapter or
 * the pressed FavorButton. Like and unlike calls read the ids and button stored by
 * onClickListener, so each response is applied to the last row clicked. A deleted feed is removed
 * from the list as soon as its broadcast arrives, while an added one sets a flag for a full reload
 * on the next onResume.
 */
package com.synerel.vszd.ui.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.TagDetail;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.discover.adapter.MyDiscoverAdapter;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.FavorButton;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyDiscoverActivity extends BaseActivity implements
		XListView.IXListViewListener, MyDiscoverAdapter.OnLikeClickListener {
	protected static final int ACTION_GET_DISCOVER_LIST = 1;
	protected static final int ACTION_GET_DISCOVER_LIST_MORE = 2;
	protected static final int ACTION_POST_FEED_LIKE = 3;
	protected static final int ACTION_POST_FEED_UNLIKE = 4;
	protected int offset = 0;
	/**
	 * Page size, sent as a string; offset advances by the number of items actually held.
	 */
	protected final String limit = "21";
	protected XListView xListView;
	protected ImageView backTop;
	protected LoadFailView loadFailView;
	protected MyDiscoverAdapter adapter = null;
	protected List<TagDetail.FeedInfo> feedInfoList = new ArrayList<TagDetail.FeedInfo>();
	/**
	 * The button, feed id and author id of the latest like or unlike click; they are written
	 * before async runs and read by onConnection and onProcessData.
	 */
	private FavorButton curFavorButton;
	private String curFeedId;
	private String curAuthorId;
	private boolean isNeedRefresh = false;
	/**
	 * Makes onStart log the page entry only once, not again on each return from another screen.
	 */
	boolean isFirstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_discover);
		initView();
		initListener();
		requestData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isFirstLoad) {
			CpPage page = new CpPage(CpPageDefine.PageMonMyDiscovery);
			CpPage.enter(page);
			isFirstLoad = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isNeedRefresh) {
			requestData();
			isNeedRefresh = false;
		}
	}

	protected void initView() {
		((TextView) findViewById(R.id.title))
				.setText(getString(R.string.i_discover));
		xListView = (XListView) findViewById(R.id.xlv_container);
		backTop = (ImageView) findViewById(R.id.back_top);
		loadFailView = (LoadFailView) findViewById(R.id.lfv_failed);
	}

	protected void initListener() {
		backTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				backTop.setVisibility(View.GONE);
				xListView.setSelection(0);
			}
		});
		loadFailView.setCallback(new LoadFailView.LoadFailCallback() {

			@Override
			public void onRefresh() {
				requestData();
			}
		});
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true) {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				super.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
				if (firstVisibleItem > 5) {
					backTop.setVisibility(View.VISIBLE);
				} else {
					backTop.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected String[] provideBroadcastActions() {
		// Actions the base activity listens for and then delivers to onReceiveBroadcast.
		return new String[] { BroadCastActionConstants.DISCOVER_REFRESH,
				BroadCastActionConstants.DISCOVER_ADD_REFRESH };
	}

	@Override
	protected void onReceiveBroadcast(String action, Intent intent) {
		if (action.equals(BroadCastActionConstants.DISCOVER_REFRESH)) {
			String feedId = intent.getStringExtra(BroadCastActionConstants.DISCOVER_ID);
			int position = -1;
			for (int i = 0; i < feedInfoList.size(); i++) {
				// If the intent carries no id, equals returns false for every row and nothing is
				// removed.
				if (feedInfoList.get(i).feedId.equals(feedId)) {
					position = i;
					break;
				}
			}
			if (position != -1) {
				// The feed is removed locally without a reload, so the list shrinks at once.
				feedInfoList.remove(position);
				adapter.notifyDataSetChanged();
			}
		} else if (action.equals(BroadCastActionConstants.DISCOVER_ADD_REFRESH)) {
			// A new feed cannot be placed locally, so a full reload is deferred to onResume.
			isNeedRefresh = true;
		}
	}

	protected void requestData() {
		async(ACTION_GET_DISCOVER_LIST);
		// Unlike the fragment, the loading tip is also shown for pull-to-refresh and load-more.
		showLoadingTips();
	}

	public void initData() {
		if (adapter == null) {
			adapter = new MyDiscoverAdapter(this, feedInfoList);
			// The like listener is attached only once, when the adapter is first created.
			adapter.setOnLikeListener(this);
			xListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		requestData();
	}

	@Override
	public void onLoadMore() {
		async(ACTION_GET_DISCOVER_LIST_MORE);
		showLoadingTips();
	}

	@Override
	public void onClickListener(boolean isFavor, String feedId,
			String authorId, View view) {
		// The adapter passes the row's FavorButton as view; it is kept so that the response can
		// update it.
		curFavorButton = (FavorButton) view;
		curFeedId = feedId;
		curAuthorId = authorId;
		if (isFavor) {
			async(ACTION_POST_FEED_LIKE);
		} else {
			async(ACTION_POST_FEED_UNLIKE);
		}
	}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		Object result = null;
		switch (action) {
		// Falls through on purpose: a full reload resets offset to 0 and then uses the same fetch
		// as load-more.
		case ACTION_GET_DISCOVER_LIST:
			offset = 0;
		case ACTION_GET_DISCOVER_LIST_MORE:
			try {
				result = DataService.getInstance(MyDiscoverActivity.this)
						.getUserFeedsList(String.valueOf(offset), limit);
			} catch (Exception e) {
				result = e;
				e.printStackTrace();
			}
			break;
		case ACTION_POST_FEED_LIKE:
			try {
				result = DataService.getInstance(MyDiscoverActivity.this)
						.addDiscoverDetailFavorite(curFeedId, curAuthorId);
			} catch (Exception e) {
				result = e;
				e.printStackTrace();
			}
			break;
		case ACTION_POST_FEED_UNLIKE:
			try {
				result = DataService.getInstance(MyDiscoverActivity.this)
						.deleteDiscoverFavorite(curFeedId);
			} catch (Exception e) {
				result = e;
				e.printStackTrace();
			}
			break;
		default:
			result = super.onConnection(action, params);
			break;
		}
		return result;
	}

	@Override
	public void onProcessData(int action, Object data, Object... params) {
		switch (action) {
		// Falls through into the append step; the list is cleared only when the full reload
		// succeeds.
		case ACTION_GET_DISCOVER_LIST:
			if (!Utils.handleException(loadFailView, data)) {
				feedInfoList.clear();
			}
		case ACTION_GET_DISCOVER_LIST_MORE:
			if (!Utils.handleException(loadFailView, data)) {
				@SuppressWarnings("unchecked")
				List<TagDetail.FeedInfo> fs = (List<TagDetail.FeedInfo>) data;
				// A null list adds nothing; an empty list still reaches initData, so the adapter
				// is created even with no feeds.
				if ((fs != null) && (fs.size() >= 0)) {
					feedInfoList.addAll(fs);
					initData();
				}
			}
			// Runs on failure too; after 21 feeds are held, the next load-more asks from offset
			// 21.
			offset = feedInfoList.size();
			break;
		case ACTION_POST_FEED_LIKE:
			// Treated as a failure when the result is an exception or the server returns false;
			// the button is then unselected.
			if (Utils.handleException(this, data) || !(Boolean) data) {
				curFavorButton.setSelected(false);
				ToastUtils.showToast("添加赞失败~");
			} else {
				curFavorButton.setSelected(true);
				curFavorButton.increaseNum();
			}
			break;
		case ACTION_POST_FEED_UNLIKE:
			// On failure the button is left as it was; on success it is unselected and its count
			// drops by one.
			if (Utils.handleException(this, data) || !(Boolean) data) {
				ToastUtils.showToast("取消赞失败~");
			} else {
				curFavorButton.setSelected(false);
				curFavorButton.decreaseNum();
			}
			break;
		default:
			break;
		}
		// The loading tip and both list indicators are cleared after every action, including
		// likes.
		dismissLoadingTips();
		xListView.stopRefresh();
		xListView.stopLoadMore();
		super.onProcessData(action, data, params);
	}
}
