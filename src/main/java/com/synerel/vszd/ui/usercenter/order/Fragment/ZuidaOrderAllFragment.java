/*
 * Shows the full order list from the SDK's order fragment in this app's layout, turning its list
 * into a pull-to-refresh view with load-more off. A pull reloads orders through Order.refreshOrder
 * and shows a progress indicator, and refreshLayout stops the pull animation. Whenever the tab
 * becomes visible, a statistics page ending in all_order is entered.
 */
package com.synerel.vszd.ui.usercenter.order.Fragment;

import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.cart.ui.fragment.OrderAllFragment;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.vszd.R;
import com.synerel.vszd.view.swipemenulist.XSwipeMenuListView;

public class ZuidaOrderAllFragment extends OrderAllFragment implements
		XSwipeMenuListView.IXListViewListener {

	XSwipeMenuListView orderLV;

	@Override
	protected int provideLayoutResId() {
		return R.layout.fragment_order_list;
	}

	@Override
	protected void initView(View view) {
		super.initView(view);

		// order_base_lv is filled in by super.initView, so this cast has to come after that call;
		// the null check skips list setup when the layout has no such list.
		orderLV = (XSwipeMenuListView) order_base_lv;
		if (orderLV != null) {
			orderLV.setPullLoadEnable(false);
			orderLV.setPullRefreshEnable(true);
			orderLV.setXListViewListener(this);
		}

	}

	@Override
	protected void initData(View view, Bundle savedInstanceState) {
		super.initData(view, savedInstanceState);
	}

	/**
	 * 设置统计
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			CpPage page = new CpPage(CpConfig.page_prefix + "all_order");
			CpPage.enter(page);
		}
	}

	/**
	 * Left empty, so this fragment's page is entered only from setUserVisibleHint.
	 */
	@Override
	protected void enterCpPage(String cpPageStr) {

	}

	@Override
	public void onRefresh() {
		// 加入重新加载
		Order.refreshOrder(getActivity());
		CartSupport.showProgress(getActivity());
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void refreshLayout() {
		super.refreshLayout();
		orderLV.stopRefresh();
	}
}
