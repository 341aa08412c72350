/*
 * Shows the daily collection feed in a pull-to-refresh list with an auto-scrolling ad banner as
 * its header. The view is built once in initView and reused on later onCreateView calls. Each load
 * goes through async with an action code: onConnection fetches the data for that code, and
 * onProcessData merges the result into listCollectionModel, which the adapter holds by reference.
 * A first load or refresh fetches ads and two group lists into an insertion-ordered set and puts
 * the new items ahead of the old ones. Load-more appends a page fetched from the maxId cursor.
 */
package com.synerel.vszd.ui.dailycollection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.AdvertisementItem;
import com.synerel.vszd.data.model.CollectionGroupModel;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.common.BaseFragment;
import com.synerel.vszd.ui.dailycollection.MyAdapter.ADViewFlowAdapter;
import com.synerel.vszd.ui.dailycollection.MyAdapter.ViewPagerTextAdapter;
import com.synerel.vszd.utils.LogUtils;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.NoticeTabTextView;
import com.synerel.vszd.view.SimpleProgressDialog;
import com.synerel.vszd.view.ViewFlow;
import com.synerel.vszd.view.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;

import org.json.JSONException;

public class DailyCollectionFragment extends BaseFragment implements
		View.OnClickListener, XListView.IXListViewListener {
	private XListView xListView;

	private ImageView backTop;
	private MainActivity context;

	/**
	 * Action codes passed to async and handed back to onConnection and onProcessData; first load
	 * and refresh share one path in both.
	 */
	private final int GET_COLLECTION_GROUP_FIRST = 0;
	private final int GET_COLLECTION_GROUP_REFRESH = 1;
	private final int GET_COLLECTION_GROUP_MORE = 2;
	private ArrayList<CollectionGroupModel> listCollectionModel;
	private ArrayList<CollectionGroupModel> getMoreCollectionModel;
	private final String limit = "30";
	/**
	 * Paging cursors: sinceId becomes the postId of the list's first item after a refresh, and
	 * maxId that of the last item after a load-more.
	 */
	private String sinceId = "";
	private String maxId = "";


	private LoadFailView loadingFailed;
	private NoticeTabTextView notice;
	long currentTime = 0;
	private ViewPagerTextAdapter listAdpter;
	ArrayList<View> list = new ArrayList<View>();
	private LayoutInflater inflater;
	private int currentAction = -1;
	private ArrayList<AdvertisementItem> adList = new ArrayList<AdvertisementItem>();
	private ADViewFlowAdapter advAdapter;
	ViewFlow flow;
	private RadioGroup indicator;
	private View advView;
	/**
	 * Drops duplicate groups by CollectionGroupModel equality while keeping insertion order; this
	 * same object is returned as the refresh result.
	 */
	private LinkedHashSet<CollectionGroupModel> collectionSet = new LinkedHashSet<CollectionGroupModel>();
	private FrameLayout frameLayout;
	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		Object result = null;
		SimpleProgressDialog.show(getActivity());
		switch (action) {
		case GET_COLLECTION_GROUP_FIRST:
		case GET_COLLECTION_GROUP_REFRESH: {
			
			try {
				adList = DataService.getInstance(context).getFirstPageAD();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			try {
				
				// Cleared on each refresh, so the set holds only this fetch until onProcessData
				// merges the old list back in.
				collectionSet.clear();
				// The call with flag "1" passes no cursor; the call with flag "0" passes sinceId.
				// Both add into the same set.
				ArrayList<CollectionGroupModel> pre = DataService.getInstance(
						context).getCollectionGroupList(null, null, limit, null, "1");
				if(!Utils.isNull(pre) && pre.size()!=0){
					collectionSet.addAll(pre);
				}
				

			} catch (Exception e2) {
				e2.printStackTrace();
				
			}

			try {

				ArrayList<CollectionGroupModel> tmp = DataService.getInstance(
						context).getCollectionGroupList(sinceId, null, limit, null, "0");
				if(!Utils.isNull(tmp) && tmp.size()!=0){
					collectionSet.addAll(tmp);
				}
				result = collectionSet;

			} catch (JSONException e) {
				e.printStackTrace();
				result = collectionSet;
			} catch (Exception e) {
				e.printStackTrace();
				result = e;
			}
			
			break;
		}
		case GET_COLLECTION_GROUP_MORE:

			try {

				result = DataService.getInstance(context)
						.getCollectionGroupList(null, maxId, limit, null, "0");

			} catch (Exception e) {
				e.printStackTrace();
				result = e;
			}
			break;
		default:
			result = super.onConnection(action, params);
			break;
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (MainActivity) getActivity();
	
		listCollectionModel = new ArrayList<CollectionGroupModel>();
	}


	@Override
	public void onStart() {
		super.onStart();
		// Records a statistics page-enter event each time the fragment starts.
		CpPage cp=new CpPage(CpPageDefine.PageMonChannel);
		CpPage.property(cp,"每日实搭_"+String.valueOf(1));
		CpPage.enter(cp);
	}

	@Override
	public void onProcessData(int action, Object data, Object... params) {
		super.onProcessData(action, data, params);
		stopListViewAddData();
		SimpleProgressDialog.dismiss();
		switch (action) {
		case GET_COLLECTION_GROUP_FIRST:
		case GET_COLLECTION_GROUP_REFRESH:
			xListView.stopRefresh();
			if (!Utils.handleException(loadingFailed,data)) {
				if (!Utils.isNull(data)) {
					if (collocationNum == 0) {// 初始状态如果为0表示第一次
						notice.show(collectionSet.size());
					} else {
						// Shows how many more groups this fetch returned than the previous one,
						// floored at 0; e.g. 30 before and 42 now shows 12. collocationNum then
						// keeps the fetched count, not the merged total.
						int temp = collectionSet.size() - collocationNum;
						if(temp<0){
							temp = 0;
						}
						notice.show(temp);// 点击刷新有提示
					}
					collocationNum = collectionSet.size();
					// Old items go in after the fresh ones, so repeats are dropped and the rebuilt
					// list puts fresh groups first, followed by older groups that were not fetched
					// again.
					this.collectionSet.addAll(listCollectionModel);
					listCollectionModel.clear();
					listCollectionModel.addAll(collectionSet);

					sinceId = listCollectionModel.get(0).postId;
					refresh();
				}
			} else {
				notice.show(0);
				LogUtils.info("没有更新");
			}
			break;
		case GET_COLLECTION_GROUP_MORE:
			xListView.stopLoadMore();
			if (!Utils.handleException(mActivity, data)) {
				if (!Utils.isNull(data)) {
					getMoreCollectionModel = (ArrayList<CollectionGroupModel>) data;
					// The last item's postId becomes the cursor for the next page; an empty page
					// keeps the current cursor.
					if (getMoreCollectionModel.size() > 0) {
						maxId = getMoreCollectionModel.get(
								getMoreCollectionModel.size() - 1).postId;
					}
					addData();
				}
			}
			break;

		}

	}

	private void addData() {

		// Appended with no check against groups already shown.
		listCollectionModel.addAll(getMoreCollectionModel);

		refresh();
	}

	@Override
	public void onException(int action, Exception exception, Object... params) {
		super.onException(action, exception, params);
		xListView.stopRefresh();
		xListView.stopLoadMore();
		Utils.handleException(getActivity(), exception);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		// A view kept from an earlier call is detached from its old parent, because Android throws
		// when a view that still has a parent is added to another. The scroll listener is then set
		// again.
		if (Utils.isNull(mView)) {
			initView();
		} else {
			if (mView.getParent() != null) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
			initListener();
		}

		return mView;
	}

	private void refresh() {

		initData();
	}

	private void initData() {
		// The adapter is created once around listCollectionModel, and later merges change that
		// same list, so notifyDataSetChanged is enough. Each call also resizes the banner and
		// rebuilds the ad adapter.
		if (Utils.isNull(listAdpter)) {
			listAdpter = new ViewPagerTextAdapter(mView.getContext(),
					listCollectionModel);
			xListView.setAdapter(listAdpter);
		}
		setParamsByDensity(frameLayout);
		listAdpter.notifyDataSetChanged();
		initAdData();
	}

	private void initView() {


		mView = inflater.inflate(R.layout.act_pull_to_refresh_sample, null);

		xListView = (XListView) mView.findViewById(R.id.lv_rm_listView);
		notice = (NoticeTabTextView) mView.findViewById(R.id.notice);
		loadingFailed = (LoadFailView) mView.findViewById(R.id.failed);

		loadingFailed.showNothing();
		backTop = (ImageView) mView.findViewById(R.id.back_top);
		backTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				backTop.setVisibility(View.GONE);
				xListView.setSelection(0);
			}
		});

		loadingFailed.setCallback(new LoadFailView.LoadFailCallback() {

			@Override
			public void onRefresh() {
				loadingFailed.showNothing();
				async(GET_COLLECTION_GROUP_FIRST);
				SimpleProgressDialog.show(mActivity);

			}
		});
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		SimpleProgressDialog.show(getActivity());
		initListener();
		// The banner header is added before initData sets the adapter, which older Android
		// releases require for ListView headers.
		addAdvView();
		async(GET_COLLECTION_GROUP_FIRST);
	}

	void initListener() {

		xListView.setOnScrollListener(new XListView.OnXScrollListener() {

			@Override
			public void onXScrolling(View view) {

			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// The back-to-top button appears once the first visible row index passes 5, with
				// the header counted as a row.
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
		int viewId = v.getId();
		switch (viewId) {
		case R.id.failed:
			refresh();
			break;

		default:
			break;

		}

	}

	public void stopListViewAddData() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	private int collocationNum = 0;

	@Override
	public void onRefresh() {
		long nextTime = new Date().getTime();

		// Refreshes at most once per 10 s. A pull sooner only shows the notice and resets the
		// timer, so pulls at 0 s and 4 s mean the next real refresh needs more than 14 s.
		if (currentTime == 0 || (nextTime - currentTime) > 10000) {
			currentTime = nextTime;
			// With an empty list the first-load request is sent instead.
			if (listCollectionModel != null && listCollectionModel.size() > 0) {
				async(GET_COLLECTION_GROUP_REFRESH);
			} else {
				async(GET_COLLECTION_GROUP_FIRST);
			}
			
		} else {
			notice.show();
			currentTime = nextTime;// 更新最后一次刷新时间
			xListView.stopRefresh();
		}

	}

	@Override
	public void onLoadMore() {

		if (listCollectionModel != null && listCollectionModel.size() > 0) {
			// The cursor comes from the last shown item, and onConnection reads the maxId field
			// rather than the argument passed here.
			maxId = listCollectionModel.get(listCollectionModel.size() - 1).postId;
			async(GET_COLLECTION_GROUP_MORE, maxId);
		}

	}

	private void addAdvView() {
		advView = LayoutInflater.from(context).inflate(R.layout.adv_layout,
				null);

		flow = (ViewFlow) advView.findViewById(R.id.ad_view_flow);
		indicator = (RadioGroup) advView.findViewById(R.id.indicator);
		frameLayout = (FrameLayout) advView.findViewById(R.id.adv_frame);
		xListView.addHeaderView(advView);
	}

	private void initAdData() {

		if (adList.size() > 0) {
			frameLayout.setVisibility(View.VISIBLE);
			advAdapter = new ADViewFlowAdapter(adList, mActivity);
			flow.setAdapter(advAdapter);

			flow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

				@Override
				public void onSwitched(View view, int position) {
					try {
						if (!Utils.isNull(indicator)) {
							// The page index is taken modulo the ad count; e.g. with 3 ads, page
							// 3001 gives 1.
							indicator.check(position % (adList.size()));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			flow.setmSideBuffer(adList.size());
			Utils.setIndicatorIcon(indicator, adList.size(), mActivity);
			// Starts at a multiple of the ad count, so the first shown page maps to index 0.
			flow.setSelection(1000 * adList.size());
			flow.startAutoFlowTimer();
			
		} else {
			frameLayout.setVisibility(View.GONE);
		}

	}
	public void setParamsByDensity(View relativeLayout) {
		android.view.ViewGroup.LayoutParams layoutParams = relativeLayout
				.getLayoutParams();
		int imageWidth = AppConfig.getScreenWidth(context);
		// The banner is full screen width and 319/1136 of screen height, multiplied before
		// dividing to keep integer precision; e.g. a 1920 px tall screen gives 319*1920/1136 =
		// 539.
		int imageHeight = 319*AppConfig.getScreenHeight(context)/1136;//按原图大小比例
		layoutParams.height = imageHeight;
		layoutParams.width = imageWidth;
		relativeLayout.setLayoutParams(layoutParams);
	}
}
