/*
 * Binds a list of AddressInfo entries to checkout address rows. Each row shows the consignee,
 * phone, full address, an optional delivery-time hint, a selected-state radio, an edit button and
 * an ID-card verification button. getView inflates or reuses a row, findViews stores that row's
 * child views in the shared fields, and initData fills them from the item at that position, so the
 * two must run in that order for every row. Click handlers read the row's AddressInfo back from
 * view tags and pass it to the checkout flow or the address module, whose results reach protected
 * hooks that are empty here and left for subclasses.
 */
package com.synerel.sdk.checkout.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.address.Address;
import com.synerel.sdk.address.control.ModifyAddressCallback;
import com.synerel.sdk.address.control.ModifyAddressParam;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.checkout.CheckoutCreator;
import com.synerel.sdk.checkout.control.CheckoutIdcardVerifyCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单界面 - 地址列表 Adapter
 * 
 */
public class CheckoutAddressListAdapter extends BaseAdapter {

	/**
	 * Keys for View.setTag(int, Object) that carry a row's position and its AddressInfo from
	 * binding to the click handlers.
	 */
	private final int TAG_POS = 1157627649;
    private final int TAG_DATA = 1157627650;

	/**
	 * These view fields hold only the row bound most recently, since each getView call overwrites
	 * them, so they are valid only within one findViews and initData pass.
	 */
	protected TextView mName_TV;
	protected TextView mMobile_TV;
	protected TextView mAddress_TV;
	protected TextView mTransport_TV;
	protected RadioButton mSelState_RB;
    protected View mIdCardVerify_Layout;
	protected View mEdit_Layout;
    protected TextView mEditLabel_TV;

    protected String mEditLabel;
    protected String mEditWithVerifyLabel;

	/**
	 * The adapter's own copy of the rows; setData replaces its contents, so later changes to the
	 * caller's list do not reach the adapter.
	 */
	protected final List<AddressInfo> mContentData = new ArrayList<AddressInfo>(5);

	protected Context mContext;

    /**
     * When true, rows whose address has no ID card get a verify button and the alternate edit
     * label.
     */
    protected boolean mNeedVerifyIdCard = false;

	public CheckoutAddressListAdapter(Context context) {
		mContext = context;

        mEditLabel = context.getString(R.string.checkout_address_item_edit_label);
        mEditWithVerifyLabel = context.getString(R.string.checkout_address_item_edit_withidverify_label);
	}

	/**
	 * 设置数据源
	 */
	public void setData(List<AddressInfo> datas) {
		// A null list leaves the adapter empty, so getCount returns zero.
		mContentData.clear();
		if (datas != null) {
			mContentData.addAll(datas);
		}
		notifyDataSetChanged();
	}

    /**
     * 设置地址是否需要校验身份证（必须在设置 数据源 前调用）
     */
    public void setNeedVerifyIdCard(boolean need) {
        // The flag is read only while rows are bound, and this method does not refresh them, so
        // rows already shown keep the old state until the next setData or notifyDataSetChanged.
        mNeedVerifyIdCard = need;
    }

	@Override
	public int getCount() {
		return mContentData.size();
	}

	@Override
	public AddressInfo getItem(int position) {
		return mContentData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it changes whenever rows are reordered or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; findViews and initData then reset each part that varies
		// by address, so the earlier address does not show through.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sdk_checkout_address_item, parent, false);
		}
		findViews(position, convertView);
		initData(position, convertView);
		return convertView;
	}

	protected void findViews(int position, View convertView) {
		mName_TV = (TextView) ViewHolderUtil.get(convertView, R.id.consignee_item_name_tv);
		mMobile_TV = (TextView) ViewHolderUtil.get(convertView, R.id.consignee_item_mobile_tv);
		mAddress_TV = (TextView) ViewHolderUtil.get(convertView, R.id.consignee_item_address_tv);
		mTransport_TV = (TextView) ViewHolderUtil.get(convertView, R.id.consignee_item_transport_tv);
		mSelState_RB = (RadioButton) ViewHolderUtil.get(convertView, R.id.consignee_item_selstate_rb);
        mIdCardVerify_Layout = ViewHolderUtil.get(convertView, R.id.consignee_item_idverify_llt);
		mEdit_Layout = ViewHolderUtil.get(convertView, R.id.consignee_item_edit_llt);
        mEditLabel_TV = (TextView) ViewHolderUtil.get(convertView, R.id.consignee_item_edit_tv);
		// A recycled row may carry other visibility, so the radio and edit area are made visible
		// again; the radio only displays state and does not take taps.
		mSelState_RB.setVisibility(View.VISIBLE);
		mSelState_RB.setClickable(false);
		mEdit_Layout.setVisibility(View.VISIBLE);
	}

	protected void initData(int position, View convertView) {
		AddressInfo data = getItem(position);

		mSelState_RB.setChecked(data.isCurrent);

        // Verification off hides the button, verification on with an ID card on file hides it too,
        // and verification on without an ID card shows it, tagged with this row's position and
        // address. Clearing the listener when the button is hidden keeps a recycled row from
        // acting on its earlier address.
        if (mNeedVerifyIdCard) { // 选择地址前需要先验证身份证，显示验证按钮
            if (data.hasIdCard()) { // 已验证过身份证的地址，不显示验证按钮
                mIdCardVerify_Layout.setVisibility(View.GONE);
                mIdCardVerify_Layout.setOnClickListener(null);
            } else {
                mIdCardVerify_Layout.setTag(TAG_POS, position);
                mIdCardVerify_Layout.setTag(TAG_DATA, data);
                mIdCardVerify_Layout.setVisibility(View.VISIBLE);
                mIdCardVerify_Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        onIdVerifyClicked(v);
                    }
                });
            }
        } else {
            if (mIdCardVerify_Layout != null) {
                mIdCardVerify_Layout.setVisibility(View.GONE);
                mIdCardVerify_Layout.setOnClickListener(null);
            }
        }

		// 编辑地址
		mEdit_Layout.setTag(TAG_POS, position);
        mEdit_Layout.setTag(TAG_DATA, data);
        // With verification on and an address lacking an ID card, the edit button shows the
        // with-verify label; every other combination shows the plain edit label.
        if (mNeedVerifyIdCard && !data.hasIdCard()) {
            mEditLabel_TV.setText(mEditWithVerifyLabel);
        } else {
            mEditLabel_TV.setText(mEditLabel);
        }
        // A new listener is attached on every bind; it reads the address from the tag set above
        // instead of capturing it.
        mEdit_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                onEditClicked(v);
            }
        });

		mName_TV.setText(data.consignee);
		mMobile_TV.setText(data.mobile);
		mAddress_TV.setText(data.getFullAddressName());

		String transport = data.getTransportDayHintText();
		// A null or empty hint hides the line and clears its text, so a reused row shows no
		// leftover hint.
		if (TextUtils.isEmpty(transport)) {
			mTransport_TV.setText(null);
			mTransport_TV.setVisibility(View.GONE);
		} else {
			mTransport_TV.setText(transport);
			mTransport_TV.setVisibility(View.VISIBLE);
		}
	}

    protected void onIdVerifyClicked(View v) {
        // Sends the tagged address as the "address" extra; the verification outcome is routed to
        // onVerifyCardSuccess or onVerifyCardCancel.
        CheckoutCreator.getCheckoutFlow().enterCheckoutIdCardVerify(mContext, new Intent().putExtra("address", (AddressInfo) v.getTag(TAG_DATA)),
            new CheckoutIdcardVerifyCallback() {
                @Override
                public void onSuccess() {
                    onVerifyCardSuccess();
                }

                @Override
                public void onCanceled() {
                    onVerifyCardCancel();
                }
            });
    }

    /**
     * Empty here; subclasses override these two hooks to react to the verification result.
     */
    protected void onVerifyCardSuccess() {

    }

    protected void onVerifyCardCancel() {

    }

    protected void onEditClicked(View v) {
        // Passes the tapped address and the current verification flag to the address module; a
        // user cancel is ignored and a saved change goes to onAddressModified.
        ModifyAddressParam param = new ModifyAddressParam((AddressInfo) v.getTag(TAG_DATA), mNeedVerifyIdCard);
        Address.modifyAddress(mContext, param, new ModifyAddressCallback() {
            @Override
            public void onUserCanceled() {

            }

            @Override
            public void onAddressModified(AddressInfo info) {
                CheckoutAddressListAdapter.this.onAddressModified(info);
            }
        });
    }

    /**
     * Empty here; receives the updated AddressInfo for a subclass to apply.
     */
    protected void onAddressModified(AddressInfo info) {

    }
}
