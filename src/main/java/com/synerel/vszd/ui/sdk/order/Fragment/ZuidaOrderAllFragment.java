/*
 * Customises the inherited all-orders list with its own layout. It turns the inherited list field
 * into a pull-to-refresh list with paging off, and logs a statistics page each time the tab
 * becomes visible. A pull reloads orders and shows a progress indicator, and refreshLayout ends
 * the pull animation after the inherited redraw.
 */
package com.synerel.vszd.ui.sdk.order.Fragment;

import android.view.View;
import android.widget.AdapterView;

import com.synerel.sdk.cart.ui.fragment.OrderAllFragment;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.vszd.R;
import com.synerel.vszd.view.XListView;

public class ZuidaOrderAllFragment extends OrderAllFragment implements XListView.IXListViewListener {
	
	XListView orderLV;

	@Override
	protected int provideLayoutResId() {
		
		return R.layout.fragment_order_list;
	}

	@Override
	protected void initView(View rootView) {
		super.initView(rootView);
		// The layout must supply an XListView for the inherited list field; refreshLayout and
		// onOrderItemClick use orderLV directly afterwards.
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
			CpPage page = new CpPage(CpConfig.page_prefix + "all_order");
			CpPage.enter(page);
		}
	}
	
	/**
	 * Left empty so the inherited page logging is replaced by the visibility-driven logging above.
	 */
	@Override
	protected void enterCpPage(String pageName) {
		
	}
	
	@Override
	protected void onOrderItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Refresh header rows count as list positions, so subtracting them maps a click to a data
		// index; with one header, position 1 becomes item 0.
		super.onOrderItemClick(parent, view, position - orderLV.getHeaderViewsCount(), id);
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

}
