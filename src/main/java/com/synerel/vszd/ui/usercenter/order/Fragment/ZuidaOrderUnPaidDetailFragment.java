/*
 * Extends the SDK's unpaid-order detail fragment to use the fragment_order_unpaid_detail layout
 * and to answer pull-to-refresh callbacks by reloading orders through Order.refreshOrder and
 * showing a progress indicator. Load-more callbacks do nothing, and initView and initData only
 * defer to the base class.
 */
package com.synerel.vszd.ui.usercenter.order.Fragment;

import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.cart.ui.fragment.OrderUnPaidDetailFragment;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.order.Order;
import com.synerel.vszd.R;
import com.synerel.vszd.view.swipemenulist.XSwipeMenuListView;

public class ZuidaOrderUnPaidDetailFragment extends OrderUnPaidDetailFragment
		implements XSwipeMenuListView.IXListViewListener {

	XSwipeMenuListView orderLV;

	@Override
	protected int provideLayoutResId() {
		return R.layout.fragment_order_unpaid_detail;
	}

	@Override
	protected void initView(View view) {
		super.initView(view);

	}

	@Override
	protected void initData(View view, Bundle savedInstanceState) {
		super.initData(view, savedInstanceState);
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

}
