/*
 * Edits an existing address by reusing the add-address screen with a delete button, an edit
 * caption and an update request in place of a create. The address comes from the controller's
 * current modify target. Update and delete share the base fragment's in-progress flag, so only one
 * of them runs at a time. Opening the screen also requests the address's full area chain and fills
 * any missing province, city, district or street level with an uncovered placeholder. When the
 * fragment is destroyed, the controller is told the edit was canceled unless an update succeeded.
 */
package com.synerel.vszd.ui.usercenter.addressmanager;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.address.model.entity.AreaLevelItem;
import com.synerel.sdk.address.model.entity.FullAreaLevelInfo;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.PromptManager;

public class ZuidaUpdateAddressFragment extends ZuidaAddAddressFragment {
	private TextView mRightAction;
	private TextView mTitle;
	private RelativeLayout mTitleBar;
	/**
	 * Set only after a successful update; onDestroy reads it to decide whether to dispatch a
	 * cancel.
	 */
	protected boolean mModifyResultDispatched;
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		// The delete button is shown only in edit mode.
		mDelete_BT.setVisibility(View.VISIBLE);
		// super.initView has already run this override through dynamic dispatch, so this second
		// call repeats the same lookups and sets the same listener again.
		initTitleBar();
	}

	@Override
	protected void initTitleBar() {
		mTitleBar = (RelativeLayout) mRootView
				.findViewById(R.id.consignee_contact_titlebar);

		mTitle = (TextView) mTitleBar.findViewById(R.id.title);
		mTitle.setText("编辑地址");
		
		mRightAction = (TextView) mTitleBar.findViewById(R.id.head_action);
		mRightAction.setVisibility(View.VISIBLE);
		mRightAction.setText(R.string.save);
		mRightAction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onTitlebarSubmit();
			}
		});
	}

	protected void onRequestUpdateSuccess(Context context, Object data) {
		CartSupport.showTip(context, getString(R.string.address_edit_tip_update_success));
		// The flag is set before the dispatch so that the onDestroy triggered by onTitlebarBack
		// does not also send a cancel.
		mModifyResultDispatched = true;
		mAddressController.dispatchAddressModified(mAddressInfo);
		onTitlebarBack();
	}

	@Override
	protected void initSDKTitleBar() {
		super.initSDKTitleBar();

		if (hasSDKTitleBar()) {
			getSDKTitleBar().setTitle(R.string.address_update_title);
		}
	}

	@Override
	protected void cpPage() {
		CpPage cpPage = new CpPage(CpConfig.page_prefix + "modify_adressdetail");
		CpPage.enter(cpPage);
	}

	@Override
	protected AddressInfo generateAddressInfo() {
		// The controller's current modify target is returned, so the form edits that object rather
		// than a new blank address.
		return mAddressController.getCurrentModifyAddressInfo();
	}

	@Override
	protected void onDeleteBtnClicked(View view) {
		// While an update or delete is running, the tap is ignored and no confirm dialog opens.
		if (isAnyProcessInProgress()) {
			return;
		}

		final Context context = getActivity();
		PromptManager promptManager = PromptManager.getInstance(context);
		promptManager.showDialog(context.getResources().getString(
				R.string.address_del_confirm), context.getResources()
				.getString(R.string.address_del_ok), context.getResources()
				.getString(R.string.address_del_cancel),
				new PromptManager.OnClickBtnCallback() {

					@Override
					public void positiveClick() {
						requestDeleteAddress();
					}

					@Override
					public void negativeClick() {
					}
				});
	}

	@Override
	protected void doSubmit() {
		requestUpdateAddress();
	}

	protected void requestUpdateAddress() {
		if (isAnyProcessInProgress()) {
			return;
		}

		// The flag is set before the request; both callbacks clear it first, so a failed update
		// can be retried.
		setProcessInProgress();

		final Context context = getActivity();
		CartSupport.showProgress(context);
		mAddressController.requestUpdateAddress(context, mAddressInfo,
				new VipAPICallback() {

					@Override
					public void onSuccess(Object data) {
						clearProcessInProgress();
						CartSupport.hideProgress(context);
						onRequestUpdateSuccess(context, data);
					}

					@Override
					public void onFailed(AjaxStatus status) {
						clearProcessInProgress();
						CartSupport.hideProgress(context);
						onRequestUpdateFailed(context, status);
					}
				});
	}

	protected void onRequestUpdateFailed(Context context, AjaxStatus status) {
		CartSupport.showError(context, status.getMessage());
	}

	protected void requestDeleteAddress() {
		if (isAnyProcessInProgress()) {
			return;
		}

		setProcessInProgress();

		final Context context = getActivity();
		CartSupport.showProgress(context);
		// A successful delete does not set mModifyResultDispatched, so onDestroy still dispatches
		// a modify-cancel afterwards.
		mAddressController.requestDeleteAddress(context, mAddressInfo.addressId,
				new VipAPICallback() {

					@Override
					public void onSuccess(Object data) {
						clearProcessInProgress();
						CartSupport.hideProgress(context);
						onRequestDeleteSuccess(context, data);
					}

					@Override
					public void onFailed(AjaxStatus status) {
						clearProcessInProgress();
						CartSupport.hideProgress(context);
						onRequestDeleteFailed(context, status);
					}
				});
	}

	protected void onRequestDeleteSuccess(Context context, Object data) {
		CartSupport.showTip(context, getString(R.string.address_edit_tip_del_success));
		onTitlebarBack();
	}

	protected void onRequestDeleteFailed(Context context, AjaxStatus status) {
		CartSupport.showError(context, status.getMessage());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (!mModifyResultDispatched) {
			mAddressController.dispatchAddressModifyCanceled();
		}
		// Resetting the flag keeps a later destroy of the same instance from skipping the cancel
		// dispatch.
		mModifyResultDispatched = false;
	}
	
	@Override
	protected void initLoadAddressInfoToAreaLevelUI() {
		// The full area chain is requested before the base loading runs; when the response
		// arrives, its callback overwrites the area level items.
		requestFullAreaLevel();
		
		super.initLoadAddressInfoToAreaLevelUI();
	}

	/**
	 * This request does not use the in-progress flag, so it never blocks a later update or delete.
	 */
	protected void requestFullAreaLevel() {
		final Context context = getActivity();
		CartSupport.showProgress(context);
		mAddressController.requestFullAreaLevel(context, mAddressInfo.areaId,
				new VipAPICallback() {

					@Override
					public void onSuccess(Object data) {
						CartSupport.hideProgress(context);
						onRequestFullAreaLevelSuccess(context, data);
					}

					@Override
					public void onFailed(AjaxStatus status) {
						CartSupport.hideProgress(context);
						onRequestFullAreaLevelFailed(context, status);
					}
				});
	}

	protected void onRequestFullAreaLevelSuccess(Context context, Object data) {
		FullAreaLevelInfo info = (FullAreaLevelInfo) data;
		// A null response or a response without info leaves the current area levels unchanged.
		if (info == null || info.info == null) {
			return;
		}

		onFinalAreaLevelInfoLoaded(info.info);

		// Walks root to child to child, stopping at the first missing level. For example, if the
		// city has no child, the district and the street both become one placeholder built from
		// the city's id and mAreaUncoveredLabel.
		mProvinceItem = info.root;

		// missing lower levels are filled with an "uncovered" placeholder item
		mCityItem = mProvinceItem.child;
		if (mCityItem == null) {
			mCityItem = new AreaLevelItem(mProvinceItem.id, mAreaUncoveredLabel);
			mDistrictItem = mCityItem;
			mStreetItem = mCityItem;
			updateAreaLevelInfoToUI();
			return;
		}

		mDistrictItem = mCityItem.child;
		if (mDistrictItem == null) {
			mDistrictItem = new AreaLevelItem(mCityItem.id, mAreaUncoveredLabel);
			mStreetItem = mDistrictItem;
			updateAreaLevelInfoToUI();
			return;
		}

		mStreetItem = mDistrictItem.child;
		if (mStreetItem == null) {
			mStreetItem = new AreaLevelItem(mDistrictItem.id, mAreaUncoveredLabel);
			updateAreaLevelInfoToUI();
			return;
		}

		// Reached only when all four levels exist in the response.
		updateAreaLevelInfoToUI();
	}

	protected void onRequestFullAreaLevelFailed(Context context, AjaxStatus status) {
		CartSupport.showError(context, status.getMessage());
	}
}
