/*
 * Customises the inherited waiting-for-receipt list, keeping the inherited layout, with
 * pull-to-refresh enabled and paging off. It also logs a statistics page whenever the tab becomes
 * visible. A pull reloads orders behind a progress indicator, and refreshLayout stops the pull
 * animation after the inherited redraw.
 */
package com.synerel.vszd.ui.sdk.order.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.synerel.sdk.cart.ui.fragment.OrderUnReceiveFragment;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.vszd.view.XListView;

public class ZuidaOrderUnReceiveFragment extends OrderUnReceiveFragment implements XListView.IXListViewListener {
	XListView orderLV;

	@Override
	protected void initView(View rootView) {
		super.initView(rootView);

		// The cast requires the layout to provide an XListView; the later methods use orderLV
		// without checking it.
		orderLV = (XListView) order_base_lv;
		if (orderLV != null) {
			orderLV.setPullLoadEnable(false);
			orderLV.setPullRefreshEnable(true);
			orderLV.setXListViewListener(this);
		}

	}

	@Override
	protected void initData(View rootView, Bundle savedInstanceState) {
		super.initData(rootView, savedInstanceState);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			CpPage page = new CpPage(CpConfig.page_prefix + "wait_receipt_order");
			CpPage.enter(page);
		}
	}

	/**
	 * Empty, so the inherited page logging gives way to setUserVisibleHint.
	 */
	@Override
	protected void enterCpPage(String pageName) {

	}

	@Override
	public void onRefresh() {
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

	@Override
	protected void onOrderItemClick(AdapterView<?> parent, View view, int positon, long id) {
		// Subtracting header rows turns a list position into a data index; one header turns
		// position 1 into item 0.
		super.onOrderItemClick(parent, view, positon - orderLV.getHeaderViewsCount(), id);
	}
}
