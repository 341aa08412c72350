/*
 * List adapter for choosing goods to return. Each row shows one product from the current order
 * with a checkbox, and checking the box opens a popup of return reasons for that row. The chosen
 * reason is stored on the row's data object and the list is redrawn from it. A null reason means
 * the row is not selected. The row object is shared by the checkbox tag and the popup adapter's
 * mCurData. getReturnGoodsList serializes every row that has a reason into JSON.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.synerel.sdk.base.adapter.AbsResLayoutAdapter;
import com.synerel.sdk.base.utils.JsonUtils;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.popselect.DefPopupSelectWindowAdapter;
import com.synerel.sdk.returngoods.model.entity.ReturnGoodsList;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsListAdapter extends AbsResLayoutAdapter<ReturnGoodsListAdapter.ReturnGoodsListData, ReturnGoodsListAdapter.ViewHolder> implements
		CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {

	/**
	 * Key for View.setTag(int, Object). The framework rejects keys whose top byte is below 2, and
	 * 0xffff0001 passes that check.
	 */
	private final int TAG_DATA = -65535; // 0xffff0001
	private final int TAG_REASON = -65534; // 0xffff0002

	/**
	 * Field initializers run after super(context) returns, so these format strings are read once
	 * per adapter.
	 */
	private final String order_productlist_product_name = getContext().getString(R.string.order_productlist_product_name);
	private final String order_productlist_product_brand = getContext().getString(R.string.order_productlist_product_brand);
	private final String return_goodslist_item_reason = getContext().getString(R.string.return_goodslist_item_reason);
	private final String cart_money = getContext().getString(R.string.cart_money);

	/**
	 * Created on the first bind and reused for every later row.
	 */
	private AQuery aq;
	/**
	 * Created when a box is first checked and reused for every row.
	 */
	private ReturnReasonAdapter returnReasonAdapter;

	public ReturnGoodsListAdapter(Context context) {
		super(context);
	}

	/**
	 * DataTransfer.transfer may return null when no entry is returnable.
	 */
	public void transferData(final ReturnGoodsList returnGoodsList) {
		setData(DataTransfer.transfer(returnGoodsList));
	}

	/**
	 * Builds one entry of size, num and reasonId for each row that has a reason. Rows without one
	 * are left out. For example, with three rows of which one has a reason, the result is a JSON
	 * array of one object. When no row has a reason, the result is "".
	 */
	public String getReturnGoodsList() {
		List<ReturnGoodsListData> returnGoodsListDataList = getDataList();
		List<ReturnGoodsSubmitData> returnGoodsSubmitDataList = null;
		final int count = returnGoodsListDataList.size();
		for (int i = 0; i < count; i++) {
			ReturnGoodsListData returnGoodsListData = returnGoodsListDataList.get(i);
			if (returnGoodsListData.reason != null) {
				if (returnGoodsSubmitDataList == null) {
					// count is an upper bound on the number of entries.
					returnGoodsSubmitDataList = new ArrayList<>(count);
				}
				returnGoodsSubmitDataList.add(new ReturnGoodsSubmitData(returnGoodsListData.productSizeInfo.size, returnGoodsListData.productSizeInfo.num, returnGoodsListData.reason.reasonId));
			}
		}
		return returnGoodsSubmitDataList == null ? "" : JsonUtils.parseObj2Json(returnGoodsSubmitDataList);
	}

	/**
	 * Toggling fires onCheckedChanged exactly as a direct tap would, so tapping a row opens or
	 * clears its reason.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		ViewHolder holder = getViewHolder(view);
		holder.returnSelect.toggle();
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		ReturnGoodsListData data = (ReturnGoodsListData) buttonView.getTag(TAG_DATA);
		if (isChecked) {
			showPopupSelectWindow(data);
		} else {
			data.reason = null;
			notifyDataSetChanged();
		}
	}

	/**
	 * The one adapter serves as the popup's list adapter, its item-click listener and its cancel
	 * listener.
	 */
	private void showPopupSelectWindow(final ReturnGoodsListData data) {
		checkPopupSelectWindow();
		returnReasonAdapter.setCurReturnGoodsListData(data);
		CartSupport.showSelect(getContext(), getContext().getString(R.string.return_reason_title), returnReasonAdapter, returnReasonAdapter, returnReasonAdapter);
	}

	private void checkPopupSelectWindow() {
		if (returnReasonAdapter == null) {
			returnReasonAdapter = new ReturnReasonAdapter(getContext());

		}
	}

	@Override
	protected ViewHolder newHolder(final int position, final View contentView) {
		return new ReturnGoodsListAdapter.ViewHolder(contentView);
	}

	@Override
	protected void bindView(final ViewHolder holder, final ReturnGoodsListData data, final int position, final View view) {
		holder.name.setText(String.format(order_productlist_product_name, data.productSizeInfo.productInfo.name));
		holder.brand.setText(String.format(order_productlist_product_brand, data.productSizeInfo.productInfo.brandName));
		holder.size.setText(data.productSizeInfo.productInfo.sizeName);
		holder.num.setText(data.productSizeInfo.num);
		holder.price.setText(String.format(cart_money, data.productSizeInfo.productInfo.vipshopPrice));
		// Rows are recycled, so the tag is reset on each bind to point the listener at this row's
		// data.
		holder.returnSelect.setTag(TAG_DATA, data);
		if (aq == null) {
			aq = new AQuery(getContext());
		}
		// The two true flags ask AQuery to cache the image in memory and on file.
		aq.id(holder.img).image(data.productSizeInfo.productInfo.image, true, true);
		ReturnGoodsList.ReturnReason reason = data.reason;
		if (reason == null) {
			holder.reason.setText("");
			checkIgnore(holder.returnSelect, false);
			holder.reason.setVisibility(View.GONE);
		} else {
			holder.reason.setText(String.format(return_goodslist_item_reason, reason.reasonInfo));
			checkIgnore(holder.returnSelect, true);
			holder.reason.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Detaching the listener keeps a rebind from opening the popup or clearing the reason. Setting
	 * the state programmatically still fires the listener, so it is reattached only afterwards.
	 */
	private void checkIgnore(CompoundButton cb, boolean ischeck) {
		cb.setOnCheckedChangeListener(null);
		cb.setChecked(ischeck);
		cb.setOnCheckedChangeListener(this);
	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.sdk_return_goodslist_item;
	}

	class ViewHolder {

		public TextView name;
		public TextView brand;
		public TextView price;
		public TextView size;
		public TextView num;
		public TextView reason;
		public CheckBox returnSelect;
		public ImageView img;

		ViewHolder(View convertView) {
			name = (TextView) convertView.findViewById(R.id.name);
			brand = (TextView) convertView.findViewById(R.id.brand);
			price = (TextView) convertView.findViewById(R.id.account_pre_price);
			size = (TextView) convertView.findViewById(R.id.order_product_size_tv);
			num = (TextView) convertView.findViewById(R.id.order_product_num_tv);
			reason = (TextView) convertView.findViewById(R.id.reason);
			returnSelect = (CheckBox) convertView.findViewById(R.id.returnSelect);
			img = (ImageView) convertView.findViewById(R.id.img);
		}
	}

	/**
	 * reason stays null until a reason is picked. reasonList may be null when no category matched.
	 */
	public static class ReturnGoodsListData {
		public SizeInfo productSizeInfo;
		public List<ReturnGoodsList.ReturnReason> reasonList;
		public ReturnGoodsList.ReturnReason reason;
	}

	private class ReturnGoodsSubmitData {
		public String goodsSizeId;
		public String goodsNum;
		public String reasonId;

		public ReturnGoodsSubmitData(String goodsSizeId, String goodsNum, String reasonId) {
			this.goodsSizeId = goodsSizeId;
			this.goodsNum = goodsNum;
			this.reasonId = reasonId;
		}
	}

	/**
	 * Remembers the row being edited. A pick or a cancel writes the result to that row, redraws
	 * the outer list and then forgets the row.
	 */
	private class ReturnReasonAdapter extends DefPopupSelectWindowAdapter<ReturnGoodsList.ReturnReason> implements
			AdapterView.OnItemClickListener, DialogInterface.OnCancelListener {

		ReturnGoodsListData mCurData;

		public ReturnReasonAdapter(final Context context) {
			super(context);
		}

		public void setCurReturnGoodsListData(final ReturnGoodsListData data) {
			mCurData = data;
			// The popup lists exactly the reasons found for this row's category.
			setData(mCurData.reasonList);
		}

		@Override
		protected CharSequence getName(final ReturnGoodsList.ReturnReason data, final int position, final View view) {
			return data.reasonInfo;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// mCurData is null once a result has already been written, so a late click does
			// nothing.
			if (mCurData != null) {
				ReturnGoodsList.ReturnReason reason = getItem(position);
				setResultReason(reason);
			}
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			// Writing null leaves the row unselected, and the redraw unchecks its box.
			setResultReason(null);
		}

		private void setResultReason(final ReturnGoodsList.ReturnReason reason) {
			if (mCurData != null) {
				mCurData.reason = reason;
				ReturnGoodsListAdapter.this.notifyDataSetChanged();
				// Cleared last, so a second callback such as a cancel after a pick cannot
				// overwrite the result already written.
				mCurData = null;
			}
		}
	}
}
