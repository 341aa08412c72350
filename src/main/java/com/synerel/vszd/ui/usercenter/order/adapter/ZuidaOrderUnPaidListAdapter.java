/*
 * Extends the SDK's unpaid-order list adapter with its own row layout. After the base class binds
 * a row, it writes that row's order number and a status label.
 */
package com.synerel.vszd.ui.usercenter.order.adapter;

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
		return inflater.inflate(R.layout.adapter_order_unpaid_item, null);
	}

	@Override
	protected void setData(View convertView, int position) {
		super.setData(convertView, position);
		// Any exception thrown while binding is printed and swallowed, so the row keeps whatever
		// the base class bound.
		try {
			if (mContentData != null && mContentData.size() > 0) {
				Order order = mContentData.get(position);
				if (order != null) {
					TextView tvOrderSn = (TextView) ViewHolderUtil.get(
							convertView, R.id.order_sn_tv);
					tvOrderSn.setText(order.orderSn);
					// The cancel check comes first, so a cancelled order shows the fixed cancel
					// string even if it would also count as unpaid. Unpaid orders show
					// payStatusName, and every other state shows statusName.
					if (OrderStatus.isCancel(order)) {
						((TextView) ViewHolderUtil.get(convertView,
								R.id.order_pay_type_tv))
								.setText(R.string.order_status_name_cancel);
					} else if (OrderStatus.isUnPaid(order)) {
						((TextView) ViewHolderUtil.get(convertView,
								R.id.order_pay_type_tv))
								.setText(order.payStatusName);
					} else {
						((TextView) ViewHolderUtil.get(convertView,
								R.id.order_pay_type_tv))
								.setText(order.statusName);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
