/*
 * Shows every order, reusing OrderBaseAdapter for the shared row content and adding the order
 * number. transferData copies the order controller's full list into mContentData. getView inflates
 * order_all_item only when no view is recycled, and setData fills the base fields before setting
 * order_sn_tv.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.Order;

import java.util.List;

public class OrderAllListAdapter extends OrderBaseAdapter {

	private OrderAllListAdapter() {
	}

	public OrderAllListAdapter(Context c) {
		super.OrderBaseAdapter(c);
	}

	@Override
	public View getView(int p, View cv, ViewGroup g) {
		if (cv == null) {
			cv = initView(cv);
		}
		setData(cv, p);
		return cv;
	}

	protected View initView(View cv) {
		return inflater.inflate(R.layout.order_all_item, null);
	}

	@Override
	protected void setData(View cv, int p) {
		super.setData(cv, p);
		// Exceptions while binding are printed and not rethrown, so the row keeps whatever the
		// base setData already filled.
		try {
			if (mContentData != null && mContentData.size() > 0) {
				Order order = mContentData.get(p);
				if (order != null) {
					TextView order_sn_tv = ViewHolderUtil.get(cv, R.id.order_sn_tv);
					order_sn_tv.setText(order.orderSn);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void transferData() {
		List<Order> lst = OrderCreator.getOrderController().getAllOrders();
		// A null list from the controller leaves the previous content in place, whereas a non-null
		// one replaces it entirely.
		if (lst != null) {
			mContentData.clear();
			mContentData.addAll(lst);
		}

	}
}
