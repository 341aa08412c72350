/*
 * Shows the unpaid order list from the SDK's fragment in this app's layout, with its list set up
 * for pull-to-refresh and load-more turned off. A pull reloads orders through Order.refreshOrder
 * and shows a progress indicator, and refreshLayout stops the pull animation. Each time the tab
 * becomes visible, a statistics page ending in wait_pay_order is entered.
 */
package com.synerel.vszd.ui.usercenter.order.Fragment;

import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.cart.ui.fragment.OrderUnPaidFragment;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.vszd.R;
import com.synerel.vszd.view.swipemenulist.XSwipeMenuListView;

public class ZuidaOrderUnPaidFragment extends OrderUnPaidFragment implements
		XSwipeMenuListView.IXListViewListener {

	XSwipeMenuListView orderLV;

	@Override
	protected int provideLayoutResId() {
		return R.layout.fragment_order_unpaid_list;
	}

	@Override
	protected void initView(View view) {
		super.initView(view);

		// super.initView has to run first because it sets order_base_lv; if that list is null, no
		// refresh listener is registered.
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
			CpPage page = new CpPage(CpConfig.page_prefix + "wait_pay_order");
			CpPage.enter(page);
		}
	}

	/**
	 * Left empty, so the page is entered only from setUserVisibleHint, each time the tab is shown.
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
