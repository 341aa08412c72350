/*
 * Customises the inherited waiting-for-payment list with its own layout, a pull-to-refresh list
 * with paging off, and a statistics page logged whenever the tab becomes visible. A pull reloads
 * orders with a progress indicator, and refreshLayout stops the pull animation after the inherited
 * redraw.
 */
package com.synerel.vszd.ui.sdk.order.Fragment;

import android.view.View;
import android.widget.AdapterView;

import com.synerel.sdk.cart.ui.fragment.OrderUnPaidFragment;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.vszd.R;
import com.synerel.vszd.view.XListView;

public class ZuidaOrderUnPaidFragment extends OrderUnPaidFragment implements XListView.IXListViewListener {
	
	XListView orderLV;

	@Override
	protected int provideLayoutResId() {
		
		return R.layout.fragment_order_unpaid_list;
	}

	@Override
	protected void initView(View rootView) {
		super.initView(rootView);
		// The cast requires an XListView in the layout; refreshLayout and onOrderItemClick
		// dereference orderLV directly.
		orderLV = (XListView) order_base_lv;
		if (orderLV!=null) {
			orderLV.setPullLoadEnable(false);
			orderLV.setPullRefreshEnable(true);
			orderLV.setXListViewListener(this);
		}
		
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser){
			CpPage page = new CpPage(CpConfig.page_prefix + "wait_pay_order");
			CpPage.enter(page);
		}
	}

	/**
	 * Empty, so only the visibility hook above logs this page.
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
	protected void onOrderItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows are subtracted to get a data index; with one header, a click at position 2
		// opens item 1.
		super.onOrderItemClick(parent, view, position - orderLV.getHeaderViewsCount(), id);
	}

}
