/*
 * List adapter for unpaid orders that inflates its own row layout. After the inherited binding, it
 * rewrites each row's order number and status text. The status line is chosen in order: a fixed
 * cancelled label, then the payment-status name for unpaid orders, otherwise the general status
 * name.
 */
package com.synerel.vszd.ui.sdk.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.ui.adapter.OrderUnPaidListAdapter;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.model.entity.OrderStatus;
import com.synerel.vszd.R;

public class ZuidaOrderUnPaidListAdapter extends OrderUnPaidListAdapter {

	public ZuidaOrderUnPaidListAdapter(Context context) {
		super(context);
	}

	@Override
	public View initView(View convertView) {
		// A fresh row is inflated with no parent on every call, replacing whatever convertView was
		// passed in.
		convertView = inflater.inflate(R.layout.adapter_order_unpaid_item, null);
		return convertView;
	}

	@Override
	protected void setData(View convertView, int position) {
		super.setData(convertView, position);

		// Any exception while binding, such as a position outside the data list, is printed and
		// swallowed, leaving the row as the inherited setData left it.
		try {
			if (mContentData != null && mContentData.size() > 0) {
				Order order = mContentData.get(position);
				if (order != null) {
					((TextView) ViewHolderUtil.get(convertView, R.id.order_sn_tv)).setText(order.orderSn);
					// The cancelled check runs first, so an order matching both checks would show
					// the cancelled label.
					if (OrderStatus.isCanceled(order)) {
						((TextView) ViewHolderUtil.get(convertView, R.id.order_pay_type_tv))
								.setText(R.string.order_status_name_cancel);
					} else if (OrderStatus.isUnPaid(order)) {
						((TextView) ViewHolderUtil.get(convertView, R.id.order_pay_type_tv))
								.setText(order.payStatusName);
					} else {
						((TextView) ViewHolderUtil.get(convertView, R.id.order_pay_type_tv)).setText(order.statusName);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
