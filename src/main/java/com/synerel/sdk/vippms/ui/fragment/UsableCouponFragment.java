/*
 * Lets the user pick one coupon that can be used for a supplier. setSupplierId must be called
 * before initData, because initData starts requestUsableCoupon with the stored supplier id. The
 * success result is cast to a coupon list and handed to the UsableCouponListAdapter, and
 * switchState picks between the list and the retry view. Tapping a row toggles the adapter's
 * selection, and the host reads it back through getSelectedCouponItem.
 */
package com.synerel.sdk.vippms.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.vippms.CouponCreator;
import com.synerel.sdk.vippms.model.CouponItem;
import com.synerel.sdk.vippms.ui.adapter.UsableCouponListAdapter;

import java.util.List;

public class UsableCouponFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	protected ListView mCouponList_LV;
	protected View mNoCouponList_V;

	protected UsableCouponListAdapter mAdapter;
	/**
	 * Stays null until setSupplierId is called, and is passed as is to the request.
	 */
	protected String mSupplierId;

	@Override
	protected int provideLayoutResId() {
		return R.layout.fragment_coupon;
	}

	@Override
	protected void initView(View content) {
		mCouponList_LV = (ListView) content.findViewById(R.id.coupon_list_lv);
		mNoCouponList_V = content.findViewById(R.id.noCouponView);

		mCouponList_LV.setVisibility(View.GONE);
		mNoCouponList_V.setVisibility(View.GONE);
	}

	@Override
	protected void initListener() {
		// The fragment itself handles row taps through onItemClick.
		mCouponList_LV.setOnItemClickListener(this);
		mNoCouponList_V.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				onNoCouponList_VClicked();
			}
		});
	}

	@Override
	protected void initData(View content, Bundle savedInstanceState) {
		// The cast needs the creator to return a UsableCouponListAdapter for this type.
		mAdapter = (UsableCouponListAdapter) CartAdapterCreator.getInstance().createAdapter(getActivity(),
				ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_USABLE_COUPON);
		mCouponList_LV.setAdapter(mAdapter);

		requestCouponList();
	}

	protected void requestCouponList() {
		final Context context = getActivity();
		CartSupport.showProgress(context);
		CouponCreator.getCouponController().requestUsableCoupon(context, mSupplierId, new VipAPICallback() {

			@Override
			public void onSuccess(Object result) {
				onRequestCouponListSuccess(context, result);
			}

			@Override
			public void onFailed(VipAPIStatus apiStatus) {
				onRequestCouponListFailed(context, apiStatus);
			}
		});
	}

	protected void onRequestCouponListSuccess(Context context, Object result) {
		CartSupport.hideProgress(context);
		// The result is cast without a check. A null or empty list leaves the adapter with no
		// rows, so switchState shows the empty view.
		updateDataToUI((List<CouponItem>) result);
	}

	protected void onRequestCouponListFailed(Context context, VipAPIStatus apiStatus) {
		CartSupport.hideProgress(context);
		CartSupport.showError(context, getString(R.string.sdk_pms_err_request_failed));
		// After a failure the adapter keeps its previous rows, and the view is chosen from those.
		switchState();
	}

	protected void updateDataToUI(List<CouponItem> couponList) {
		mAdapter.setData(couponList);
		switchState();
	}

	protected void switchState() {
		if (mAdapter.isEmpty()) {
			mCouponList_LV.setVisibility(View.GONE);
			mNoCouponList_V.setVisibility(View.VISIBLE);
		} else {
			mCouponList_LV.setVisibility(View.VISIBLE);
			mNoCouponList_V.setVisibility(View.GONE);
		}
	}

	protected void onNoCouponList_VClicked() {
		requestCouponList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as the selection index, because this adapter has no
		// section rows.
		mAdapter.setSelectedPos(position);
	}

	public void setSupplierId(String supplierId) {
		mSupplierId = supplierId;
	}

	/**
	 * mAdapter is assigned in initData, so this can only be called after that; it returns null
	 * when nothing is selected.
	 */
	public CouponItem getSelectedCouponItem() {
		return mAdapter.getSelectedCoupon();
	}
}
