/*
 * Shows a paged list of subjects in a pull-to-refresh list, loading 40 at a time. Each request
 * goes through async with an action code. onConnection makes the data call for that code, and
 * onProcessData merges the result into subjectInfoList, which the adapter reads, then sets offset
 * for the next page. A local broadcast receiver changes a matching subject's feedCount in place;
 * when it cannot find the subject it sets isNeedRefresh, which triggers a full reload on resume or
 * when the fragment becomes visible. The receiver is registered when the view is created and
 * unregistered when the view is destroyed.
 */
package com.synerel.vszd.ui.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.SubjectList;
import com.synerel.vszd.ui.common.BaseFragment;
import com.synerel.vszd.ui.discover.adapter.DiscoverSubjectAdapter;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverSubjectFragment extends BaseFragment implements
		XListView.IXListViewListener {
	/**
	 * Action codes passed to async and switched on in onConnection and onProcessData; a full
	 * reload and a next-page load share one fetch path.
	 */
	protected static final int ACTION_GET_SUBJECT_LIST = 1;
	protected static final int ACTION_GET_SUBJECT_LIST_MORE = 2;
	/**
	 * Count of subjects already held, sent as the start of the next page: reset to 0 for a full
	 * reload and set to the list size after every response.
	 */
	protected int offset = 0;
	/**
	 * Page size, sent as a string as the data call expects.
	 */
	protected final String limit = "40";
	protected XListView xListView;
	protected ImageView backTop;
	protected LoadFailView loadFailView;
	protected DiscoverSubjectAdapter adapter = null;
	/**
	 * Backing list handed to the adapter; it is changed in place, so the adapter sees every change
	 * after a notify.
	 */
	protected List<SubjectList.SubjectInfo> subjectInfoList = new ArrayList<SubjectList.SubjectInfo>();
	/**
	 * Set by the receiver when a change cannot be applied locally, and cleared once the deferred
	 * reload has been requested.
	 */
	private boolean isNeedRefresh = false;
	private BroadcastReceiver mReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_discover_subject, container,
				false);
		initView(mView);
		initListener();
		requestData();
		// Shown after the request is queued; onProcessData dismisses it when any response arrives.
		showLoadingTips();
		// Registered here so that onDestroyView, which unregisters it, pairs with each view
		// creation.
		initBroadCast();
		return mView;
	}

	protected void initView(View mView) {
		xListView = (XListView) mView.findViewById(R.id.xlv_container);
		backTop = (ImageView) mView.findViewById(R.id.back_top);
		loadFailView = (LoadFailView) mView.findViewById(R.id.lfv_failed);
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
				// The back-to-top button shows once more than five rows are scrolled past: a first
				// visible index of 6 shows it, and 5 hides it.
				if (firstVisibleItem > 5) {
					backTop.setVisibility(View.VISIBLE);
				} else {
					backTop.setVisibility(View.GONE);
				}
			}
		});
	}

	protected void requestData() {
		async(ACTION_GET_SUBJECT_LIST);
	}

	@Override
	public void onRefresh() {
		requestData();
	}

	@Override
	public void onLoadMore() {
		// Fetches the next page starting at the current offset, without clearing what is held.
		async(ACTION_GET_SUBJECT_LIST_MORE);
	}

	public void initData() {
		// The adapter is created on the first page that has items, and later pages only notify it.
		if (adapter == null) {
			adapter = new DiscoverSubjectAdapter(mActivity, subjectInfoList);
			xListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	protected void initBroadCast() {
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals(BroadCastActionConstants.DISCOVER_REFRESH)) {
					String tagName = intent.getStringExtra(BroadCastActionConstants.DISCOVER_TAG_NAME);
					// With no tag name no row can be matched, so a full reload is deferred
					// instead.
					if (Utils.isNull(tagName)) {
						isNeedRefresh = true;
						return;
					}
					tagName = tagName.trim();
					int position = -1;
					for (int i = 0; i < subjectInfoList.size(); i++) {
						// Exact match after trimming; unlike the add path, no leading '#' is
						// removed here.
						if (subjectInfoList.get(i).tagName.equals(tagName)) {
							position = i;
							break;
						}
					}
					if (position != -1) {
						// A match means the list is not empty, so initData has already run and
						// adapter is set.
						subjectInfoList.get(position).feedCount--;
						adapter.notifyDataSetChanged();
					} else {
						isNeedRefresh = true;
					}
				} else if (action.equals(BroadCastActionConstants.DISCOVER_ADD_REFRESH)) {
					String tagName = intent.getStringExtra(BroadCastActionConstants.DISCOVER_TAG_NAME);
					if (Utils.isNull(tagName)) {
						isNeedRefresh = true;
						return;
					}
					tagName = tagName.trim();
					// A name such as "#food" becomes "food" so that it matches the stored tagName.
					if (tagName.startsWith("#")) {
						tagName = tagName.substring(1);
					}
					int position = -1;
					for (int i = 0; i < subjectInfoList.size(); i++) {
						if (subjectInfoList.get(i).tagName.equals(tagName)) {
							position = i;
							break;
						}
					}
					if (position != -1) {
						subjectInfoList.get(position).feedCount++;
						adapter.notifyDataSetChanged();
					} else {
						isNeedRefresh = true;
					}
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadCastActionConstants.DISCOVER_REFRESH);
		intentFilter.addAction(BroadCastActionConstants.DISCOVER_ADD_REFRESH);
		LocalBroadcastManager.getInstance(BaseApplication.getAppContext())
				.registerReceiver(mReceiver, intentFilter);
	}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		Object result = null;
		switch (action) {
		// Falls through on purpose: a full reload resets offset to 0 and then uses the same fetch
		// as load-more.
		case ACTION_GET_SUBJECT_LIST:
			offset = 0;
		case ACTION_GET_SUBJECT_LIST_MORE:
			try {
				result = DataService.getInstance(mActivity).getSubjectList(
						String.valueOf(offset), limit);
			} catch (Exception e) {
				// The exception is returned as the result, not thrown, so that onProcessData can
				// pass it to Utils.handleException.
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
		// The result of Utils.handleException decides whether data is treated as a failure; the
		// fail view is hidden only on success.
		boolean isException = Utils.handleException(loadFailView, data);
		if (!isException) {
			loadFailView.showNothing();
		}
		switch (action) {
		// Falls through into the append step; the list is cleared only on a successful full
		// reload, so a failed refresh keeps the old rows.
		case ACTION_GET_SUBJECT_LIST:
			if (!isException) {
				subjectInfoList.clear();
				if (adapter != null) {
					// Notifies right after clearing, so that an empty first page does not leave
					// old rows on screen.
					adapter.notifyDataSetChanged();
				}
			}
		case ACTION_GET_SUBJECT_LIST_MORE:
			if (!isException) {
				SubjectList subjectList = (SubjectList) data;
				if ((subjectList != null) && (subjectList.subjects != null)
						&& (subjectList.subjects.size() > 0)) {
					subjectInfoList.addAll(subjectList.subjects);
					initData();
				}
			}
			// Runs on failure too; after a first page of 40 items the next load-more asks from
			// offset 40.
			offset = subjectInfoList.size();
			break;
		default:
			break;
		}
		dismissLoadingTips();
		// Both indicators are stopped whichever action finished.
		xListView.stopRefresh();
		xListView.stopLoadMore();
		super.onProcessData(action, data, params);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (isNeedRefresh) {
				requestData();
				isNeedRefresh = false;
			}
			// Logs a page entry each time the fragment becomes visible; if building the JSON
			// property fails, the entry is still logged without it.
			CpPage page = new CpPage(CpPageDefine.PageMonDiscovery);
			try {
				JSONObject rootJson = new JSONObject();
				rootJson.put("page_type", 0);
				CpPage.property(page, NBSJSONObjectInstrumentation.toString(rootJson));
			} catch (JSONException e) {
			}
			CpPage.enter(page);
		}
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(BaseApplication.getAppContext())
				.unregisterReceiver(mReceiver);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs the reload deferred by the receiver once the fragment is back in front.
		if (isNeedRefresh) {
			requestData();
			isNeedRefresh = false;
		}
	}
}
