/*
 * Loads the followed stylists in pages of 20. Each request goes through async with an action code,
 * which onConnection and onProcessData both switch on. A first load, retry or pull-to-refresh
 * resets offset to 0 and replaces the rows, while load-more keeps offset and appends. After each
 * result offset is taken from the list size, so the next load-more starts after the rows already
 * shown.
 */
package com.synerel.vszd.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.synerel.vszd.R;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.CoordinatorInfo;
import com.synerel.vszd.data.model.response.AttentionDpMasterModel;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.usercenter.adapter.AttentionMasterAdapter;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.XListView;

import java.util.ArrayList;

/**
 * The stylists the signed-in user follows, paged with pull-to-refresh and load-more; a row opens
 * the stylist's profile.
 */
public class FollowDpMasterActivity extends BaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	private static final int ACTION_GET_MASTER_LIST = 1;
	private static final int ACTION_GET_MASTER_LIST_MORE = 2;
	/**
	 * Page size sent with every request, as text.
	 */
	private final String limit = "20";
	/**
	 * Index of the first row to request: reset to 0 for a full load, set to the list size after
	 * each result.
	 */
	private int offset = 0;
	private XListView xListView;
	private LoadFailView loadFailView;
	private AttentionMasterAdapter adapter;
	/**
	 * The same list instance the adapter reads; it is cleared and refilled in place, never
	 * replaced.
	 */
	private ArrayList<CoordinatorInfo> masters = new ArrayList<CoordinatorInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow_dp_master);
		((TextView) findViewById(R.id.title)).setText(getString(R.string.attention_master));
		loadFailView = (LoadFailView) findViewById(R.id.lfv_failed);
		loadFailView.setCallback(new LoadFailView.LoadFailCallback() {
			@Override
			public void onRefresh() {
				requestData();
			}
		});
		xListView = (XListView) findViewById(R.id.x_list_view);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);
		adapter = new AttentionMasterAdapter(this, masters);
		xListView.setAdapter(adapter);
		requestData();
	}

	private void requestData() {
		// The first load, the retry from the failure view and pull-to-refresh all use the
		// full-load action, which starts again from the first row.
		async(ACTION_GET_MASTER_LIST);
		showLoadingTips();
	}

	@Override
	public void onRefresh() {
		requestData();
	}

	@Override
	public void onLoadMore() {
		// Keeps offset, so the request continues after the rows already loaded.
		async(ACTION_GET_MASTER_LIST_MORE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count the list header, so the row is looked up through the list.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof CoordinatorInfo) {
			ActivityHelper.startCoordinatorDetail(this, ((CoordinatorInfo) item).userId);
		}
	}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		switch (action) {
		case ACTION_GET_MASTER_LIST:
			// No break: a full load resets offset and then sends the same request as load-more.
			offset = 0;
		case ACTION_GET_MASTER_LIST_MORE:
			try {
				return DataService.getInstance(this).getAttentionDpMaster(
						AccountHelper.getInstance().getUserInfo().userId, String.valueOf(offset), limit);
			} catch (Exception e) {
				e.printStackTrace();
				// The exception is returned as the result, so onProcessData gets it as data and
				// Utils.handleException shows the failure page.
				return e;
			}
		default:
			return super.onConnection(action, params);
		}
	}

	@Override
	public void onProcessData(int action, Object data, Object... params) {
		switch (action) {
		case ACTION_GET_MASTER_LIST:
		case ACTION_GET_MASTER_LIST_MORE:
			if (!Utils.handleException(loadFailView, data)) {
				if (action == ACTION_GET_MASTER_LIST) {
					// Only a full load drops the old rows; load-more appends to them.
					masters.clear();
				}
				AttentionDpMasterModel model = (AttentionDpMasterModel) data;
				if (model != null && model.userFollowList != null) {
					masters.addAll(model.userFollowList);
				}
				adapter.notifyDataSetChanged();
			}
			// Also runs after a failure, so offset stays at the rows already loaded. Example: 20
			// rows shown and a load-more returning 15 gives offset 35 for the next request.
			offset = masters.size();
			break;
		}
		dismissLoadingTips();
		// Both are stopped whatever the action, since either gesture may be pending.
		xListView.stopRefresh();
		xListView.stopLoadMore();
		super.onProcessData(action, data, params);
	}
}
