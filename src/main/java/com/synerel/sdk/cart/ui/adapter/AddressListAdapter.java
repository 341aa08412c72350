/*
 * Shows the user's saved addresses in a list and lets each row be edited or deleted. The address
 * controller holds the data: every notifyDataSetChanged or notifyDataSetInvalidated first copies
 * its current list into mContentData, so the list refreshes only when one of these is called. For
 * each row, getView inflates or reuses a view, findViews binds its child views into the shared
 * fields, and initData fills them. initData also tags the edit and delete views with the row's
 * AddressInfo, which the shared click listener reads back to start an edit or a confirmed delete.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.address.AddressCreator;
import com.synerel.sdk.address.control.ModifyAddressCallback;
import com.synerel.sdk.address.control.ModifyAddressParam;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.CartConfig;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表Adapter，外部可需要继承此类。
 * <p>
 * 一般情况下，仅需配置setNeedVerifyIdCard(boolean flag) 设置身份证验证状态，
 * 外部可更改findViews, 来适用自定义的列表UI情况。
 */
public class AddressListAdapter extends BaseAdapter {
	protected Context mContext;

	protected boolean mNeedVerifyIdCard;

	/**
	 * Sized up front to CartConfig.maxAddressCount as an initial capacity only; the list still
	 * grows if the controller returns more.
	 */
	protected List<AddressInfo> mContentData = new ArrayList<>(CartConfig.maxAddressCount);

	/**
	 * These view fields hold only the row most recently bound; findViews overwrites them on each
	 * getView, so they are valid only until the next row is bound.
	 */
	protected TextView mName_TV; // 姓名
	protected TextView mMobile_TV; // 手机号
	protected TextView mAddress_TV; // 地址

	protected View mEdit_V; // 编辑。
	protected View mDel_V; // 删除

	/**
	 * Key under which the edit and delete views carry their row's AddressInfo, read back in
	 * onEditClicked and onDelClicked.
	 */
	protected final int TAG_DATA = 0xff000001;

	public AddressListAdapter(Context context) {
		this.mContext = context;
	}

	/** 设置是否需要身份证校验 */
	public void setNeedVerifyIdCard(boolean needVerifyIdCard) {
		mNeedVerifyIdCard = needVerifyIdCard;
	}

	@Override
	public void notifyDataSetChanged() {
		// Reloads before calling super so observers that query getCount during the notification
		// already see the new data.
		transferData();
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		transferData();
		super.notifyDataSetInvalidated();
	}

	protected void transferData() {
		// Clearing first means a null list from the controller leaves the adapter empty rather
		// than showing stale rows.
		mContentData.clear();
		List<AddressInfo> lst = AddressCreator.getAddressController().getAddressList();
		if (lst != null) {
			mContentData.addAll(lst);
		}
	}

	@Override
	public int getCount() {
		return mContentData.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public AddressInfo getItem(int position) {
		return mContentData.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the parent's layout params while
			// leaving the list to attach the row itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_addresslist_item, parent, false);
		}

		findViews(position, convertView);

		initData(position, convertView);

		return convertView;
	}

	protected void findViews(int position, View convertView) {
		mName_TV = ViewHolderUtil.get(convertView, R.id.addresslist_item_name_tv);
		mMobile_TV = ViewHolderUtil.get(convertView, R.id.addresslist_item_mobile_tv);
		mAddress_TV = ViewHolderUtil.get(convertView, R.id.addresslist_item_address_tv);

		mEdit_V = ViewHolderUtil.get(convertView, R.id.addresslist_item_edit_layout);
		mDel_V = ViewHolderUtil.get(convertView, R.id.addresslist_item_del_layout);

	}

	protected void initData(int position, View convertView) {
		AddressInfo data = getItem(position);
		mName_TV.setText(data.consignee);
		mMobile_TV.setText(data.mobile);
		mAddress_TV.setText(data.getFullAddressName());

		// The tag is reset on every bind because a recycled row view may previously have carried
		// another position's address; otherwise a click would act on the wrong address.
		mEdit_V.setOnClickListener(mListener);
		mEdit_V.setTag(TAG_DATA, data);
		mDel_V.setOnClickListener(mListener);
		mDel_V.setTag(TAG_DATA, data);
	}

	protected View.OnClickListener mListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			NBSEventTrace.onClickEvent(view);
			if (view.getId() == R.id.addresslist_item_edit_layout) {
				onEditClicked(view);
			} else if (view.getId() == R.id.addresslist_item_del_layout) {
				onDelClicked(view);
			}
		}
	};

	/** 编辑地址 */
	protected void onEditClicked(View v) {
		// The tag set in initData supplies the address of the row that was clicked.
		ModifyAddressParam param = new ModifyAddressParam((AddressInfo) v.getTag(TAG_DATA), mNeedVerifyIdCard);
		AddressCreator.getAddressController().modifyAddress(mContext, param, new ModifyAddressCallback() {
			@Override
			public void onUserCanceled() {
			}

			@Override
			public void onAddressModified(AddressInfo selectedInfo) {
				// After an edit, this reloads the whole list from the controller rather than
				// patching one row.
				notifyDataSetChanged();
			}
		});
	}

	/** 删除地址 */
	protected void onDelClicked(final View v) {
		// Deletion runs only from the right-hand confirm button; the cancel button has no listener
		// and just closes the dialog.
		new CustomDialogBuilder(mContext).text(R.string.address_del_confirm)
				.rightBtn(R.string.address_del_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The progress indicator is shown before the request and hidden in both
						// the success and failure callbacks, so it never stays up after a reply.
						CartSupport.showProgress(mContext);
						AddressCreator.getAddressController().requestDeleteAddress(mContext,
								((AddressInfo) v.getTag(TAG_DATA)).addressId,
								new VipAPICallback() {
									@Override
									public void onSuccess(Object data) {
										CartSupport.hideProgress(mContext);
										onDeleteAddressSuccess(mContext, data);
									}

									@Override
									public void onFailed(VipAPIStatus status) {
										CartSupport.hideProgress(mContext);
										onDeleteAddressFailed(mContext, status);
									}
								});
					}
				}).leftBtn(R.string.address_del_cancel, null).build().show();
	}

	/**
	 * Does nothing by default, so after a successful delete the list keeps its rows until an
	 * override or another caller triggers notifyDataSetChanged.
	 */
	protected void onDeleteAddressSuccess(Context context, Object data) {

	}

	protected void onDeleteAddressFailed(Context context, VipAPIStatus status) {
		// Shows the failure message from the returned status.
		CartSupport.showError(mContext, status.getMessage());
	}

}
