/*
 * Shows a paged list of collection groups filtered by a tag read from shared preferences, with
 * pull-to-refresh, load-more, a back-to-top button and a title bar. The action codes passed to
 * async are the ones handled in onConnection, which fetches from DataService, and in
 * onProcessData, which applies the result to the list. Those two methods share collectionSet and
 * listCollectionModel, and listCollectionModel is the list the adapter draws. An empty tag opens
 * CustomDefineActivity to pick one, and onResume reloads the first page whenever the stored tag
 * has changed.
 */
package com.synerel.vszd.ui.customdefine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.AdvertisementItem;
import com.synerel.vszd.data.model.CollectionGroupModel;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.dailycollocation.MyAdapter.DailyCollocationAdapter;
import com.synerel.vszd.utils.LogUtils;
import com.synerel.vszd.utils.SharedPreferencesUtil;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.SimpleProgressDialog;
import com.synerel.vszd.view.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;

public class CustomDefineDpActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener{

	private XListView xListView;
	private RelativeLayout noDataShow;
	private DailyCollocationAdapter listAdpter;

	/**
	 * FIRST and REFRESH get identical handling in both switches; MORE appends a further page.
	 */
	private final int GET_COLLECTION_GROUP_FIRST = 0, GET_COLLECTION_GROUP_REFRESH = 1, GET_COLLECTION_GROUP_MORE = 2;

	/**
	 * Page size, sent to the service as a string and parsed back to an int to judge whether a full
	 * page came back.
	 */
	private final String limit = "20";

	/**
	 * maxId holds the postId of the last loaded item; offset is the count of items already in the
	 * list, sent as the paging offset.
	 */
	private String maxId = "", offset;
	/**
	 * Time of the last accepted pull-to-refresh in milliseconds; 0 means none has happened yet.
	 */
	private long currentTime = 0;
	private View mView;
	private LayoutInflater inflater;
	ArrayList<View> list = new ArrayList<View>();
	private Context context;
	private ArrayList<AdvertisementItem> adList = new ArrayList<AdvertisementItem>();
	private String tag;

	/**
	 * Keeps the server order of the first page while dropping entries that CollectionGroupModel's
	 * equals and hashCode treat as duplicates.
	 */
	private LinkedHashSet<CollectionGroupModel> collectionSet = new LinkedHashSet<CollectionGroupModel>();

	/**
	 * listCollectionModel is filled in place rather than replaced, because the adapter keeps the
	 * reference it was built with; getMoreCollectionModel holds the latest extra page.
	 */
	private ArrayList<CollectionGroupModel> listCollectionModel, getMoreCollectionModel;
	int collocationNum = 0;
	private ImageView backTop;
	private LoadFailView loadingFailed;

	@Override
	public Object onConnection(final int custom, final Object... args)throws Exception {
		Object list = null;
		switch (custom) {
		case GET_COLLECTION_GROUP_FIRST:
		case GET_COLLECTION_GROUP_REFRESH:
			try {
				collectionSet.clear();
				ArrayList<CollectionGroupModel> tempList = DataService.getInstance(context).getCustomDefineGroupList(null, null, limit, null,null,tag);
				if (!Utils.isNull(tempList) && tempList.size() != 0)
					collectionSet.addAll(tempList);
				list = collectionSet;
			} catch (Exception e) {
				list = e;
				e.printStackTrace();
			}
			break;
		case GET_COLLECTION_GROUP_MORE: {
			try {
				// Pages by how many items are already shown; after two full pages the size is 40,
				// so offset becomes "40".
				offset = Utils.isNull(listCollectionModel.size()) ? "": listCollectionModel.size() + "";
				list =  DataService.getInstance(context).getCustomDefineGroupList(null, null, limit, offset, "0", tag);
			} catch (Exception e) {
				list = e;
				e.printStackTrace();
			}
			break;
		}
		default:
			list = super.onConnection(custom, args);
			break;
		}
		return list;
	}

	/**
	 * Stops both list indicators and the progress dialog before branching. For a full reload it
	 * enables load-more only when a whole page arrived (12 items, fewer than 20, disables it). For
	 * load-more it appends the page and enables load-more only when 20 or more items came back.
	 */
	public void onProcessData(int action, Object actionData, Object... args) {
		super.onProcessData(action, actionData, args);
		stopListViewAddData();
		SimpleProgressDialog.dismiss();
		switch (action) {
		case GET_COLLECTION_GROUP_FIRST:
		case GET_COLLECTION_GROUP_REFRESH:
			xListView.stopRefresh();
			if (!Utils.handleException(loadingFailed, actionData)) {
				if (!Utils.isNull(actionData)) {
					// Copies the deduplicated set into the adapter's list, so a refresh replaces
					// the earlier pages instead of adding to them.
					listCollectionModel.clear();
					listCollectionModel.addAll(collectionSet);
					if (collectionSet.size() >= Integer.valueOf(limit)) {
						xListView.setPullLoadEnable(true);
					} else {
						xListView.setPullLoadEnable(false);
					}
					refresh();
				}
			} else {
				LogUtils.info("没有更新");
			}
			break;
		case GET_COLLECTION_GROUP_MORE:
			xListView.stopLoadMore();
			if (!Utils.handleException(this, actionData)) {
				if (!Utils.isNull(actionData)) {
					getMoreCollectionModel = (ArrayList<CollectionGroupModel>) actionData;
					if (getMoreCollectionModel.size() > 0)
						maxId = getMoreCollectionModel.get(getMoreCollectionModel.size() - 1).postId;
					addData();
				}
				if (getMoreCollectionModel.size() < Integer.valueOf(limit)) {
					xListView.setPullLoadEnable(false);
				} else {
					xListView.setPullLoadEnable(true);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity().getApplicationContext();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Must exist before the first load result arrives, since onProcessData clears and refills
		// it.
		listCollectionModel = new ArrayList<CollectionGroupModel>();
		initView();
        setContentView(mView);

		// An empty tag means nothing has been chosen yet, so the no-data view is shown and the
		// chooser is opened instead of loading.
		tag = SharedPreferencesUtil.getStringData(context, CustomDefineActivity.CUSTOMDEFINE, "");
		if(Utils.isNull(tag)){
			try {
				noDataShow.setVisibility(View.VISIBLE);
			}catch (Exception e){
				e.printStackTrace();
			}
			judgeSkip();
		}else{
			async(GET_COLLECTION_GROUP_FIRST);
			SimpleProgressDialog.show(getActivity());
		}

	}

	/**
	 * Opens the chooser both when no tag is stored and from the title bar's right button.
	 */
	private void judgeSkip(){
		Intent mIntent = new Intent(this,CustomDefineActivity.class);
		startActivity(mIntent);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void addData() {
		listCollectionModel.addAll(getMoreCollectionModel);
		refresh();
	}

	@Override
	public void onException(int action, Exception e, Object... args) {
		super.onException(action, e, args);
		xListView.stopRefresh();
		xListView.stopLoadMore();
		Utils.handleException(getActivity(), e);
	}

	private void refresh() {
		initData();
	}

	/**
	 * Builds the adapter only once, over listCollectionModel, and afterwards just notifies it; the
	 * no-data view shows whenever that list is empty.
	 */
	private void initData() {
		if (Utils.isNull(listAdpter)) {
			listAdpter = new DailyCollocationAdapter(mView.getContext(), listCollectionModel);
			xListView.setAdapter(listAdpter);
		}
		listAdpter.notifyDataSetChanged();
		noDataShow.setVisibility((Utils.isNull(listCollectionModel) || listCollectionModel.size() == 0) ? View.VISIBLE : View.GONE);
	}

	private void initView() {
		// Inflated without a parent because mView is passed to setContentView afterwards.
		mView = inflater.inflate(R.layout.custom_define_dp, null);
		xListView = (XListView) mView.findViewById(R.id.lv_rm_listView);
		noDataShow = (RelativeLayout) mView.findViewById(R.id.rl_no_data);
		loadingFailed = (LoadFailView) mView.findViewById(R.id.failed);
		loadingFailed.showNothing();

		backTop = (ImageView) mView.findViewById(R.id.back_top);
		backTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				backTop.setVisibility(View.GONE);
				xListView.setSelection(0);
			}
		});

		loadingFailed.setCallback(new LoadFailView.LoadFailCallback() {
			@Override
			public void onRefresh() {
				loadingFailed.showNothing();
				// Retrying from the failure view reloads the first page, not the page that failed.
				async(GET_COLLECTION_GROUP_FIRST);
				SimpleProgressDialog.show(CustomDefineDpActivity.this);
			}
		});

		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		initListener();
		initTitleBar();
	}

	/**
	 * Called again from onResume, so a title picked in CustomDefineActivity appears on return.
	 */
	private void initTitleBar() {
		// TITLE_BAR
		TextView centerTitle = (TextView) mView.findViewById(R.id.tv_bottom);
		centerTitle.setText(SharedPreferencesUtil.getStringData(this, CustomDefineActivity.CHOSETITLE,""));

		ImageView leftImg = (ImageView) mView.findViewById(R.id.left);
		leftImg.setOnClickListener(this);

		ImageView rightImg = (ImageView) mView.findViewById(R.id.right);
		rightImg.setOnClickListener(this);
	}

	private void initListener() {
		// xListview滑动事件
		xListView.setOnScrollListener(new XListView.OnXScrollListener() {
			@Override
			public void onXScrolling(View view) {
			}
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
								 int totalItemCount) {
				// Item index 6 or higher at the top shows the button, and index 5 or lower hides
				// it.
				if (firstVisibleItem > 5) {
					backTop.setVisibility(View.VISIBLE);
				} else {
					backTop.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.left:
				finish();
				break;
			case R.id.right:
				judgeSkip();
				break;
			case R.id.failed:
				refresh();
				break;
		}
	}

	public void stopListViewAddData() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		long now = new Date().getTime();
		if (currentTime != 0 && (now - currentTime) <= 1000 * 10) {
			currentTime = now;
			xListView.stopRefresh();
		} else {
			currentTime = now;
			if (listCollectionModel != null && listCollectionModel.size() > 0)
				async(GET_COLLECTION_GROUP_REFRESH);
		}
	}

	@Override
	public void onLoadMore() {
		if (listCollectionModel != null && listCollectionModel.size() > 0) {
			maxId = listCollectionModel.get(listCollectionModel.size() - 1).postId;
			async(GET_COLLECTION_GROUP_MORE, maxId);
		}
	}

	@Override
	protected void onResume() {
		initTitleBar();
		String temp = SharedPreferencesUtil.getStringData(context,CustomDefineActivity.CUSTOMDEFINE,"");
		if(!temp.equals(tag)){
			tag = temp;
			async(GET_COLLECTION_GROUP_FIRST);
			SimpleProgressDialog.show(getActivity());
		}
		CpPage page = new CpPage(CpPageDefine.PageCustomizedCollocation);
	 	CpPage.enter(page);
		super.onResume();
	}
}
