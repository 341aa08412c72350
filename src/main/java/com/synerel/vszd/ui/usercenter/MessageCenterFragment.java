/*
 * Displays one category of user notifications in a pull-to-refresh, load-more list and lets the
 * user delete single entries. Requests go through the base class's async(id) call. onConnection
 * runs the DataService call for that id and returns either its result or the caught exception, and
 * onProcessData then updates the list and the empty-state views. The offset field is reset on
 * refresh and set to the list size after each page, so successive loads append pages of 20.
 * Deletion stores the row index in deletePosition before starting the request, and both request
 * steps read that index.
 */
package com.synerel.vszd.ui.usercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.NotificationModel;
import com.synerel.vszd.ui.QueryUnreadMessageIntentService;
import com.synerel.vszd.ui.common.BaseFragment;
import com.synerel.vszd.ui.usercenter.adapter.MessageCenterAdapter;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.XListView;

import java.util.ArrayList;

public class MessageCenterFragment extends BaseFragment implements
		XListView.IXListViewListener,MessageCenterAdapter.OnDeleteMessageListener {
	/**
	 * The TAB_ values are the page type stored in mPageType and passed to the adapter and the
	 * server. The MESSAGE_ values are what the page constructor compares its argument against.
	 */
	public static final int TAB_MESSAGE_DISCOVER = 0;
	public static final int TAB_MESSAGE_EVAL = 1;
	public static final int TAB_MESSAGE_WISH = 2;
	public static final int MESSAGE_WISH=1;
	public static final int MESSAGE_EVAL=2;
	public static final int MESSAGE_DISCOVER=3;

	private int mPageType = 0;// tab类型

	private Context mContext;

	private XListView listContent;
	private LoadFailView failView;
	private MessageCenterAdapter adapter;
	private final int ACTION_GET_MESSAGE_LIST = 1;
	private final int ACTION_DELETE_MESSAGE_LIST = 2;
	private RelativeLayout rlEmpty;
	private TextView tvEmptyContent;
	private ImageView tvBg;
	
	private int deletePosition=0;

	/**
	 * 上一次请求结束的位置,用于计算下次请求参数
	 */
	protected int offset = 0;

	protected ArrayList<NotificationModel> notificationModels = null;

	public MessageCenterFragment() {
		super();
	}

	/**
	 * Maps the caller's code to the stored page type: MESSAGE_WISH (1) gives TAB_MESSAGE_WISH (2),
	 * MESSAGE_EVAL (2) gives TAB_MESSAGE_EVAL (1), and any other value takes the else branch. A
	 * fragment recreated by the system goes through the no-arg constructor, which is why the type
	 * is also saved in onSaveInstanceState.
	 */
	@SuppressLint("ValidFragment")
	public MessageCenterFragment(int page) {
		if (MessageCenterFragment.MESSAGE_WISH==page){
			mPageType = TAB_MESSAGE_WISH;
		} else if (MessageCenterFragment.MESSAGE_EVAL==page){
			mPageType = TAB_MESSAGE_EVAL;
		} else {
			mPageType = MESSAGE_DISCOVER;
		}
	}

	private static final String STATE_PAGE_TYPE = "page_type";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_PAGE_TYPE, mPageType);
	}

	private LayoutInflater inflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		if (savedInstanceState != null) {
			// Restores the page type after recreation; if the key is absent, the current value is
			// kept as the default.
			mPageType = savedInstanceState.getInt(STATE_PAGE_TYPE, mPageType);
		}
		// The view is built only once and then reused. On later calls the cached view is first
		// detached from its old parent, because adding a view that still has a parent throws.
		if (Utils.isNull(mView)) {
			initView();
		} else {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (!Utils.isNull(parent)) {
				parent.removeView(mView);
			}
		}

		return mView;
	}

	/**
	 * Must run after onCreateView has stored the inflater. Wires the retry callback, hides the
	 * empty-state views until a load returns nothing, and picks the empty message by page type. It
	 * binds the adapter to notificationModels, the same list object that is later cleared and
	 * appended in place, so notifyDataSetChanged sees the changes. It ends by starting the first
	 * load.
	 */
	private void initView() {
		mContext = getActivity();
		mView = inflater.inflate(R.layout.fragment_message_center, null);
		failView = (LoadFailView) mView.findViewById(R.id.load_fail_view);
		failView.setCallback(new LoadFailView.LoadFailCallback() {

			@Override
			public void onRefresh() {
				queryData();

			}
		});
		rlEmpty=(RelativeLayout)mView.findViewById(R.id.rl_empty);
		rlEmpty.setVisibility(View.GONE);
		tvEmptyContent=(TextView)mView.findViewById(R.id.tv_content);
		tvBg=(ImageView)mView.findViewById(R.id.tv_bg);
		tvEmptyContent.setVisibility(View.GONE);
		tvBg.setVisibility(View.GONE);
		if (mPageType==TAB_MESSAGE_WISH) {
			tvEmptyContent.setText("没有评论被回复哦\n赶紧去来条精彩评论吧");
		}else if (mPageType==TAB_MESSAGE_EVAL) {
			tvEmptyContent.setText("没有查询到心愿单进度变化哦\n再去添点心愿商品吧");
		}else {
			tvEmptyContent.setText("没被人赞哦  \n去添加点精彩的发现吧");
		}
		listContent = (XListView) mView.findViewById(R.id.xlv_message);
		listContent.setPullRefreshEnable(true);
		listContent.setPullLoadEnable(true);
		listContent.setXListViewListener(this);
		listContent.setEmptyView(rlEmpty);
		notificationModels=new ArrayList<NotificationModel>();
		adapter = new MessageCenterAdapter(mActivity, mPageType,notificationModels);
		adapter.setOnDeleteMessageListener(this);
		listContent.setAdapter(adapter);

		queryData();

	}

	/**
	 * Starts a list request at the current offset; onProcessData receives the result and hides the
	 * loading tip again.
	 */
	protected void queryData() {
		async(ACTION_GET_MESSAGE_LIST);
		showLoadingTips();
	}

	@Override
	public Object onConnection(int id, Object... objects) throws Exception {
		Object result = null;
		switch (id) {
		case ACTION_GET_MESSAGE_LIST:
			try {
				// Asks for 20 rows starting at offset; after two full pages offset is 40. A
				// failure is returned as the result rather than thrown, so onProcessData can
				// detect it.
				result = DataService.getInstance(mContext).getMessageList(Integer.toString(mPageType), String
						.valueOf(offset), "20");
			} catch (Exception e) {
				e.printStackTrace();
				result = e;
			}
			break;
		case ACTION_DELETE_MESSAGE_LIST:
			try {
				// Looks up the row at deletePosition when the request runs, so that index must
				// still point at the tapped row at that moment.
				result = DataService.getInstance(mContext).deleteMessageList
						(notificationModels.get(deletePosition).notificationId);
			} catch (Exception e) {
				e.printStackTrace();
				result = e;
			}
			break;
		default:
			result = super.onConnection(id, objects);
		}
		return result;
	}

	@Override
	public void onProcessData(int id, Object model, Object... objects) {
		switch (id) {
		case ACTION_GET_MESSAGE_LIST:
			// handleException returns true when model is an error and lets failView show it; only
			// a real list is cast and merged.
			if (!Utils.handleException(failView, model)) {
				ArrayList<NotificationModel> models = (ArrayList<NotificationModel>) model;
				// An offset of 0 means a first load or a pull-to-refresh, so the old rows are
				// dropped before the new page is appended.
				if (0==offset) {
					notificationModels.clear();
				}
				notificationModels.addAll(models);
				if (notificationModels!= null) {
					if(notificationModels.size() > 0) {
						rlEmpty.setVisibility(View.GONE);
						tvEmptyContent.setVisibility(View.GONE);
						tvBg.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
					} else{
						rlEmpty.setVisibility(View.VISIBLE);
						tvEmptyContent.setVisibility(View.VISIBLE);
						tvBg.setVisibility(View.VISIBLE);
					}
					//设置成已读-并改变底部tab未读状态
					QueryUnreadMessageIntentService.refreshMessageTipState(false, false);
				}
			}
			// Runs even on failure, so the next load-more resumes after the rows already shown.
			// For example, 20 rows held plus a new page of 15 gives an offset of 35.
			offset = notificationModels.size();
			break;
		case ACTION_DELETE_MESSAGE_LIST:
			if(!Utils.handleException(mContext,model)){
				// The local row is removed only after the server call succeeds.
				notificationModels.remove(deletePosition);
				adapter.notifyDataSetChanged();
				ToastUtils.showToast("移除成功");
			}else{
				ToastUtils.showToast("移除失败");
			}
			if (notificationModels!= null) {
				if(notificationModels.size() > 0) {
					rlEmpty.setVisibility(View.GONE);
					tvEmptyContent.setVisibility(View.GONE);
					tvBg.setVisibility(View.GONE);
				} else{
					rlEmpty.setVisibility(View.VISIBLE);
					tvEmptyContent.setVisibility(View.VISIBLE);
					tvBg.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
		// Reached for every id, so the loading tip and both pull indicators stop whether the
		// request succeeded or failed.
		dismissLoadingTips();
		listContent.stopLoadMore();
		listContent.stopRefresh();
		super.onProcessData(id, model, objects);
	}

	@Override
	public void onRefresh() {
		// Resetting offset makes the next result replace the list instead of being appended to it.
		offset=0;
		queryData();
	}

	@Override
	public void onLoadMore() {
		// Leaves offset as the last result set it, so the requested page follows the rows already
		// shown.
		queryData();

	}

	@Override
	public void onDeleteMessage(int id) {
		deletePosition=id;
		async(ACTION_DELETE_MESSAGE_LIST);
		showLoadingTips();
	}

}
