/*
 * Shows a pull-to-refresh, paged list of recommended articles. Each action code passed to async
 * selects a request in onConnection, and the matching case in onProcessData takes its result.
 * Articles accumulate in articleAllData, which backs the single list adapter. Refresh rebuilds
 * that list, while load-more appends to it using the last loaded postId as a cursor. A broadcast
 * adjusts an article's like count in place.
 */
package com.synerel.vszd.ui.recommendation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.RecomendationInfo.Article;
import com.synerel.vszd.ui.common.BaseFragment;
import com.synerel.vszd.ui.recommendation.MyAdapter.RecomenListAdapter;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.CartInfoView;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.NoticeTabTextView;
import com.synerel.vszd.view.SimpleProgressDialog;
import com.synerel.vszd.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星搭
 * 
 */
public class RecomendationFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener{

	private Context mContext;
	private XListView xListView;// 分页listView
	private RecomenListAdapter baseAdapter;// 列表适配器
	private SimpleProgressDialog dialog;
	private static final int ACTION_RECOMENDATION_REFRESH = 2;
	private static final int ACTION_RECOMENDATION_MAIN = 1;
	private static final int ACTION_RECOMENDATION_MORE = 3;
	private static final int PAGE_ITEM_COUNT = 10;
	/**
	 * Only the most recent batch is kept here, so the load-more cursor comes from this batch
	 * rather than from the whole list.
	 */
	private List<Article> articleData;// 最近一次加载的数据
	private int postId = -1;
	/**
	 * Stays -1 until a load-more finds a non-empty latest batch.
	 */
	private int maxId = -1;
	/**
	 * Changed only in place and never reassigned, so the adapter built from it keeps seeing the
	 * current contents.
	 */
	private List<Article> articleAllData = new ArrayList<Article>();
	private NoticeTabTextView notice;//  没有数据时的提示文字
	private List<Article> articleTopData;// 置顶数据
	private ImageView back;// 返回顶部
	private LoadFailView failView;// 失败的view

	@Override
	public Object onConnection(int action, Object... param) throws Exception {
		// Each case catches its own exception and returns it as the result instead of throwing, so
		// the failure reaches onProcessData rather than onException.
		Object result = null;
		switch (action) {
		case ACTION_RECOMENDATION_MAIN:
			try {
				result = DataService.getInstance(mContext).getRecomendation(-1,
						-1, PAGE_ITEM_COUNT,1).article_list;
			} catch (Exception e1) {
				result = e1;
				e1.printStackTrace();
			}
			return result;
		case ACTION_RECOMENDATION_REFRESH:
			try {
				result = DataService.getInstance(mContext).getRecomendation(-1,
						-1, PAGE_ITEM_COUNT,0).article_list;
			} catch (Exception e1) {
				result = e1;
				e1.printStackTrace();
			}
			return result;
		case ACTION_RECOMENDATION_MORE:
			try {
				// The second argument is the cursor. For example, if the last batch ended with
				// postId 42, the next page is requested after 42.
				result = DataService.getInstance(mContext).getRecomendation(-1,
						maxId, PAGE_ITEM_COUNT,0).article_list;
			} catch (Exception e1) {
				result = e1;
				e1.printStackTrace();
			}
			return result;
		default:
			return super.onConnection(action, param);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onProcessData(int action, Object result, Object... param) {
		// Both indicators and the dialog are cleared before any branch, so the UI never stays in a
		// loading state whatever the result.
		stopListViewRefresh();
		SimpleProgressDialog.dismiss();

		switch (action) {
		case ACTION_RECOMENDATION_MAIN:
			articleData = (List<Article>) result;
			initData(articleData,true);
			break;
		case ACTION_RECOMENDATION_REFRESH:
			// handleException returns true when the result is a failure, and the list is then left
			// untouched.
			if(!Utils.handleException(failView, result)){
				articleData = (List<Article>) result;
				if(articleData!=null&&articleData.size()>0){
					initData(articleData,true);
				}else{
					// An empty refresh keeps the old rows and only shows the notice.
					notice.show(0);
				}
			}
			break;
		case ACTION_RECOMENDATION_MORE:
			if(!Utils.handleException(failView, result)){
				articleData = (List<Article>) result;
				if(articleData!=null&&articleData.size()>0){
					initData(articleData,false);
				}else{
					// An empty page keeps the existing rows, and maxId is not advanced.
					notice.show(-1);
				}
			}
			break;
		}
	}

	@Override
	public void onException(int action, Exception e, Object... param) {
		SimpleProgressDialog.dismiss();
		// xListView can still be null if this runs before initView, unlike in stopListViewRefresh.
		if(xListView!=null){
			xListView.stopRefresh();
			xListView.stopLoadMore();
		}
		Toast.makeText(getActivity(), "对不起服务器正忙,请稍后再试!",
				Toast.LENGTH_LONG).show();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();

	}

	@Override
	public void onStart() {
		super.onStart();
		CpPage page = new CpPage(CpPageDefine.PageMonChannel);
		CpPage.property(page, "明星搭");
		CpPage.enter(page);

		// cartInfoView is set in initTitleBar during onCreateView, which runs before onStart.
		cartInfoView.updateCartInfo();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		dialog = new SimpleProgressDialog();

		// A view can have only one parent, so a reused view must be detached from its old
		// container before it is returned again.
		if (mView != null && articleAllData != null) {
			// 视图已创建过：从原父容器中移除后复用
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
			// Only the listeners are rebound on reuse. No new request is made, and the existing
			// rows are kept.
			initListener();
		} else {
			SimpleProgressDialog.show(mContext);
			initView(inflater);
		}
		return mView;
	}

	private void initView(LayoutInflater inflater) {
		mView = inflater.inflate(R.layout.fragment_recomendation, null);
		notice = (NoticeTabTextView) mView.findViewById(R.id.notice);
		failView = (LoadFailView) mView.findViewById(R.id.load_fail_view);
		xListView = (XListView) mView.findViewById(R.id.lv_editor_choice);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setOnItemClickListener(this);
		xListView.setXListViewListener(this);
		initListener();

		back = (ImageView) mView.findViewById(R.id.iv_back_top);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				back.setVisibility(View.GONE);
				xListView.setSelection(0);
			}
		});
		initTitleBar(getString(R.string.recommendation));
		// The first load uses the refresh action, so it replaces the list rather than appending to
		// it.
		async(ACTION_RECOMENDATION_REFRESH);
		SimpleProgressDialog.show(mContext);
	}

	void initListener() {
		xListView.setOnScrollListener(new XListView.OnXScrollListener() {

			@Override
			public void onXScrolling(View view) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, once the seventh row (index 6) reaches the top, the back-to-top
				// button appears. At index 5 or lower it is hidden.
				if (firstVisibleItem >5) {
					back.setVisibility(View.VISIBLE);
				} else {
					back.setVisibility(View.GONE);
				}
			}
		});
		failView.setCallback(new LoadFailView.LoadFailCallback() {

			@Override
			public void onRefresh() {
				// Retrying after a failure reloads from the start, not from the cursor.
				async(ACTION_RECOMENDATION_REFRESH);
				SimpleProgressDialog.show(mContext);
			}
		});
	}
	CartInfoView cartInfoView = null;

	private void initTitleBar(String title) {
		View left;
		View right;
		TextView tv_top_title = (TextView) mView.findViewById(R.id.title);
		left = mView.findViewById(R.id.left);
		left.setVisibility(View.INVISIBLE);
		right = mView.findViewById(R.id.right);
		right.setVisibility(View.INVISIBLE);

		View titleDiver = mView.findViewById(R.id.title_diver);
		titleDiver.setVisibility(View.INVISIBLE);
		cartInfoView = (CartInfoView) mView.findViewById(R.id.cart_info);
		tv_top_title.setText(title);
		cartInfoView.setVisibility(View.VISIBLE);
		View headView = mView.findViewById(R.id.header);
		headView.setBackgroundResource(R.color.title_bg);
		tv_top_title.setTextColor(Color.WHITE);
	}

	/**
	 * If isUp is true, the list is cleared and the pinned items go first, followed by the batch.
	 * If it is false, the batch is appended. The adapter is created once and only notified after
	 * that.
	 */
	private void initData(List<Article> articleData, boolean isUp) {
		if (isUp) {
			articleAllData.clear();
			if (articleTopData != null) {
				articleAllData.addAll(0, articleTopData);
			}
		}
		if (articleData != null) {
			articleAllData.addAll(articleData);
		}
		if (baseAdapter == null) {
			baseAdapter = new RecomenListAdapter(mContext, articleAllData);
			xListView.setAdapter(baseAdapter);
		} else {
			baseAdapter.notifyDataSetChanged();
		}

	};


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 and row size+1 are not articles. With 10 articles, rows 1 to 10 map to indexes 0
		// to 9, and rows 0 and 11 are ignored.
		if ((position != 0)&&(position!=articleAllData.size() + 1)) {
			Intent intent = new Intent(getActivity(), SubjectActivity.class);
			Article articleDisplay = articleAllData.get(position - 1);


			if (articleDisplay.diffData != null) {
				intent.putExtra("url", articleDisplay.diffData.shareHtmlUrl);
			}
			intent.putExtra("title", articleDisplay.title);
			intent.putExtra("postId", articleDisplay.postId);
			// likeCount must hold an integer string, otherwise parseInt throws
			// NumberFormatException.
			intent.putExtra("likeCount", Integer.parseInt(articleDisplay.likeCount));
			intent.putExtra("position", String.valueOf(id));
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {

		if (articleData != null && articleData.size() > 0) {
			postId = articleData.get(0).postId;
		}
		async(ACTION_RECOMENDATION_REFRESH);
	}

	@Override
	public void onLoadMore() {
		// If the last batch was empty or null, maxId keeps its previous value.
		if (articleData != null && articleData.size() > 0) {
			maxId = articleData.get(articleData.size() - 1).postId;
		}
		async(ACTION_RECOMENDATION_MORE);
	}

	public void stopListViewRefresh(){
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	@Override
	protected String[] provideBroadcastActions() {
		// This is the single broadcast action the fragment reacts to.
		return new String[]{
					BroadCastActionConstants.PERSON_INFO_REFRESH_INFO
		};
	}

	@Override
	protected void onReceiveBroadcast(String action, Intent intent) {
		if (BroadCastActionConstants.PERSON_INFO_REFRESH_INFO.equals(action)) {
			String position = intent.getStringExtra("position");
			boolean hasCollections = intent.getBooleanExtra("hasCollections", false);
			// The position extra is used directly as an index into articleAllData and must be
			// below its size.
			if (!Utils.isNull(position)&&articleAllData.size()>Integer.valueOf(position)) {

				Article article = articleAllData.get(Integer.parseInt(position));
				if (hasCollections) {
					// For example, a likeCount of "7" becomes "8" when collected and "6"
					// otherwise. The count is stored back as a string.
					article.likeCount = "" + (Integer.parseInt(article.likeCount) + 1);
				} else {
					article.likeCount = "" + (Integer.parseInt(article.likeCount) - 1);
				}
			}
		}
	}
}
