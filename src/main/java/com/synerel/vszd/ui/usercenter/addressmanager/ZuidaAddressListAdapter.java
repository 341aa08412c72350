/*
 * Renders each address row in the app's own item layout. getView inflates a row only when there is
 * no recycled view and then hands it to the base adapter. findViews looks up the row's widgets,
 * and initData fills them from the AddressInfo at that position, including a delivery-day hint
 * text. The edit area keeps its AddressInfo as a keyed tag, so the shared click listener can tell
 * which address was tapped.
 */
package com.synerel.vszd.ui.usercenter.addressmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.ui.adapter.AddressListAdapter;
import com.synerel.vszd.R;

public class ZuidaAddressListAdapter extends AddressListAdapter {
	private TextView mTime_TV;
	/**
	 * setTag(int, Object) throws IllegalArgumentException if the key's top byte is below 2;
	 * 0xFF000001 has a top byte of 0xFF, so the key is accepted.
	 */
	protected final int TAG_DATA = 0xFF000001;

	public ZuidaAddressListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// attachToRoot is false because the ListView adds the returned row itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.addresslist_item, parent, false);
		}
		return super.getView(position, convertView, parent);
	}
	
	@Override
	protected void findViews(int position, View convertView) {
		// These fields hold the widgets of the row found most recently, so initData must run for
		// the same row right after findViews.
		mTime_TV = (TextView) ViewHolderUtil.get(convertView, R.id.addresslist_item_time_tv);
		mEdit_V = ViewHolderUtil.get(convertView, R.id.addresslist_item_edit_layout);
		mName_TV = (TextView) ViewHolderUtil.get(convertView, R.id.addresslist_item_name_tv);
		mMobile_TV = (TextView) ViewHolderUtil.get(convertView, R.id.addresslist_item_mobile_tv);
		mAddress_TV = (TextView) ViewHolderUtil.get(convertView,
				R.id.addresslist_item_address_tv);
	}

	@Override
	protected void initData(int position, View convertView) {
		AddressInfo addressInfo = getItem(position);
		mTime_TV.setText(addressInfo.getTransportDayHintText());
		mName_TV.setText(addressInfo.consignee);
		mMobile_TV.setText(addressInfo.mobile);
		mAddress_TV.setText(addressInfo.getFullAddressName());
		mEdit_V.setOnClickListener(mListener);
		// The listener set above reads the address back through this tag, because one listener
		// serves every row.
		mEdit_V.setTag(TAG_DATA, addressInfo);
	}

}
