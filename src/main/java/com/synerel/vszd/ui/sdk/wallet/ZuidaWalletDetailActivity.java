/*
 * Shows the seller wallet's transaction history as a paged list with a type filter. initData
 * builds the controller, adapter and drop-down filter, then fires the first page request. Each
 * response is merged into mContentData, advances PAGER while fewer than totalItem rows are held,
 * and redraws through updateListData. Pull-up load-more repeats requestDetail for the next page.
 * The title drop-down changes currentState, which updateListData uses to filter the cached rows
 * locally without a new request.
 */
package com.synerel.vszd.ui.sdk.wallet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.custom.PaySupport;
import com.synerel.sdk.custom.WalletCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.pay.ui.adapter.PayAdapterCreator;
import com.synerel.sdk.wallet.control.WalletController;
import com.synerel.sdk.wallet.model.entity.WalletDetail;
import com.synerel.sdk.wallet.model.entity.WalletListItem;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.DropListItemView;
import com.synerel.vszd.view.DropListWindow;
import com.synerel.vszd.view.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 卖家钱包：流水详情页面
 */
public class ZuidaWalletDetailActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	protected WalletController mWalletController;

	/**
	 * Filter labels indexed by drop-down position; index 0 means no filter, and the others must
	 * equal an item's trimmed typeName exactly.
	 */
	protected ArrayList<String> mStates;
	protected RelativeLayout rlHeader;
	protected LinearLayout llTitle;
	/**
	 * Every row fetched so far across pages, unfiltered; updateListData derives the visible list
	 * from it.
	 */
	protected List<WalletListItem> mContentData;
	protected ZuidaWalletDetailAdapter mAdapter;
	private ImageView ivShow;
	protected XListView mWalletDetailListView;
	protected View mNoDataLayout;

	private DropListWindow.ClickListener mClickListener;
	private DropListWindow dropListWindow;
	private Window mWindow;
	private WindowManager.LayoutParams mWindowParameter;

	/**
	 * Selected position in both mStates and the drop-down's item views; starts at 0 to match
	 * setDefaultPosition(0).
	 */
	protected int currentState = 0;
	// 分页
	protected int PAGER = 1;
	/**
	 * PAGER is the next page to request. It advances only after a successful response that still
	 * leaves rows unfetched, so a failed load asks for the same page again.
	 */
	protected int PAGERSIZE = 10;
	// 流水总数
	protected int totalItem;

	@Override
	protected String getStatisticsPageName() {
		return "wallet_detail";
	}
	
	@Override
	protected int provideLayoutResId() {
		return R.layout.zuida_wallet_detail_layout;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		mWalletDetailListView = (XListView) findViewById(R.id.wallet_detail_list);
		mNoDataLayout = findViewById(R.id.walletEmpty);
		// Both the list and the empty view stay hidden until the first successful response decides
		// which one to show.
		mWalletDetailListView.setVisibility(View.GONE);
		mNoDataLayout.setVisibility(View.GONE);

		rlHeader = (RelativeLayout) findViewById(R.id.rl_header);
		llTitle = (LinearLayout) findViewById(R.id.ll_title);
		ivShow = (ImageView) findViewById(R.id.iv_show);
	}

	@Override
	protected void initListener() {
		llTitle.setOnClickListener(this);
		// Only pull-up loading is used; header pull-to-refresh is turned off and onRefresh is
		// empty.
		mWalletDetailListView.setPullLoadEnable(true);
		mWalletDetailListView.setPullRefreshEnable(false);
		mWalletDetailListView.forbidHeaderPull(true);
		mWalletDetailListView.setXListViewListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		mWalletController = WalletCreator.getWalletController();
		mContentData = new ArrayList<WalletListItem>();

		mWindow = getWindow();
		mWindowParameter = mWindow.getAttributes();

		// The cast relies on the adapter creator returning a ZuidaWalletDetailAdapter for the
		// wallet-detail type.
		mAdapter = (ZuidaWalletDetailAdapter) PayAdapterCreator.getInstance().createAdapter(this,
				ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_WALLET_DETAIL);

		mWalletDetailListView.setAdapter(mAdapter);

		mClickListener = new MyClickListener();
		dropListWindow = new DropListWindow(this, R.layout.popwindow_drop_list,
				mClickListener);
		dropListWindow.setDefaultPosition(0);
		dropListWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {

					// Restores the down arrow and full window opacity however the drop-down
					// closes, undoing what onClick set.
					public void onDismiss() {
						ivShow.setBackgroundResource(R.drawable.arror_down_title);
						mWindowParameter.alpha = 1f;
						mWindow.setAttributes(mWindowParameter);
					}
				});

		mStates = new ArrayList<String>();
		// Order matters: MyClickListener uses one position both for the drop-down's item views and
		// for this list.
		mStates.addAll(Arrays.asList(new String[] { "全部", "提现", "购物", "退款" }));
		requestDetail();
		// Success and failure both hide this spinner.
		PaySupport.showProgress(this);
	}
	
	protected void requestDetail() {
		final Context activity = this;
		// Sends the current PAGER and PAGERSIZE with an empty string, and forwards the result to
		// overridable handlers with this activity as the context.
		mWalletController.requestWalletDetail(this, PAGER, PAGERSIZE, "",
				new VipAPICallback() {
					@Override
					public void onSuccess(Object data) {
						onRequestDetailSuccess(activity, data);
					}

					@Override
					public void onFailed(VipAPIStatus status) {
						onRequestDetailFailed(activity, status);
					}
				});
	}

	protected void onRequestDetailSuccess(Context context, Object data) {
		// Load-more and progress indicators are stopped before the null check, so they also stop
		// when data is null.
		mWalletDetailListView.stopLoadMore();
		PaySupport.hideProgress(context);
		if (!Utils.isNull(data)) {
			WalletDetail walletDetail = (WalletDetail) data;
			totalItem = walletDetail.total;
			if (mAdapter != null) {
				// Page 1 replaces the cache, and a null list becomes empty; later pages append and
				// skip null or empty lists.
				if (PAGER == 1) {
					mContentData = Utils.isNull(walletDetail.userWalletList)
							? new ArrayList<WalletListItem>() : walletDetail.userWalletList;
				} else {
					if (!Utils.isNull(walletDetail.userWalletList)
							&& walletDetail.userWalletList.size() > 0) {
						mContentData.addAll(walletDetail.userWalletList);
					}
				}

				// 判断加载更多功能
				if (mContentData.size() < totalItem) {
					PAGER++;
					mWalletDetailListView.setPullLoadEnable(true);
				} else {
					mWalletDetailListView.setPullLoadEnable(false);
				}
				updateListData();
			}
		}
	}

	/**
	 * Only stops the indicators and shows the server message; PAGER and the cached rows stay as
	 * they were, so the next load-more asks for the same page.
	 */
	protected void onRequestDetailFailed(Context context, VipAPIStatus status) {
		mWalletDetailListView.stopLoadMore();
		PaySupport.hideProgress(context);
		PaySupport.showError(context, status.getMessage());
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		int choseId = v.getId();
		switch (choseId) {
		case R.id.ll_title:
			// The filter drop-down opens only after some rows have loaded; with none, the click
			// does nothing.
			if (mContentData.size() > 0) {
				ivShow.setBackgroundResource(R.drawable.arror_up_title);
				dropListWindow.showAsDropDown(rlHeader);
				// Dims the window to 70% opacity behind the drop-down; the dismiss listener resets
				// it to 1.
				mWindowParameter.alpha = 0.7f;
				mWindow.setAttributes(mWindowParameter);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Handles a drop-down pick: it toggles the old and new items, stores the new position and
	 * re-filters the cached rows. Picking the current item does nothing.
	 */
	public class MyClickListener implements DropListWindow.ClickListener {

		@Override
		public void OnClick(ArrayList<View> mListView, int position) {
			if (currentState != position) {
				((DropListItemView) mListView.get(currentState)).changeShow();
				currentState = position;
				((DropListItemView) mListView.get(currentState)).changeShow();
				updateListData();
			}
		}
	}

	/**
	 * Position 0 shows every row; any other position keeps rows whose trimmed typeName equals the
	 * label. For example, position 2 keeps rows typed " 购物 ". An empty result shows the empty view
	 * and leaves the adapter's previous data unchanged.
	 */
	private void updateListData() {
		ArrayList<WalletListItem> walletListItems = new ArrayList<WalletListItem>();
		if (currentState != 0) {
			String typeName = mStates.get(currentState);
			for (WalletListItem walletListItem : mContentData) {
				if (typeName.equals(walletListItem.typeName.trim())) {
					walletListItems.add(walletListItem);
				}
			}
		} else {
			walletListItems.addAll(mContentData);
		}
		if (walletListItems.size() == 0) {
			mWalletDetailListView.setVisibility(View.GONE);
			mNoDataLayout.setVisibility(View.VISIBLE);
		} else {
			mWalletDetailListView.setVisibility(View.VISIBLE);
			mNoDataLayout.setVisibility(View.GONE);

			mAdapter.updateData(walletListItems);
		}
	}

	/**
	 * Does nothing, since header refresh is disabled in initListener.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		requestDetail();
	}
}
