/*
 * Edits an existing address by reusing the add-address form. initExtraParam takes the
 * ModifyAddressParam from the address controller, and the form's address and ID-card rule come
 * from it. Update and delete share one in-progress guard and the progress indicator; a successful
 * update dispatches the modified address, sets mModifyResultDispatched and leaves, while onDestroy
 * dispatches a cancellation if no result was dispatched. On loading the area UI it requests the
 * full area hierarchy and fills the province, city, district and street items, filling missing
 * levels with an "uncovered" placeholder.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.synerel.sdk.address.control.ModifyAddressParam;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.address.model.entity.AreaLevelItem;
import com.synerel.sdk.address.model.entity.FullAreaLevelInfo;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;

public class UpdateAddressFragment extends AddAddressFragment {

    protected ModifyAddressParam mModifyAddressParam;
    /**
     * Guards onDestroy from sending a cancellation after a successful update has already been
     * reported.
     */
    protected boolean mModifyResultDispatched;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mDelete_BT.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initSDKTitleBar() {
        if (hasSDKTitleBar()) {
            getSDKTitleBar().setTitle(R.string.address_update_title);
        }
    }

    @Override
    protected String getStatisticsPageName() {
        return "modify_addressdetail";
    }

    @Override
    protected void initExtraParam() {
        mModifyAddressParam = mAddressController.getModifyAddressParam();
        if (mModifyAddressParam == null) {
            // Only a tip is shown; the fragment carries on with mModifyAddressParam still null.
            CartSupport.showTip(getActivity(), "请正确调用更新地址的入口：Address.modifyAddress");
        }
    }

    @Override
    protected AddressInfo generateAddressInfo() {
        return AddressInfo.copyOf(mModifyAddressParam.addressInfo);
    }

    @Override
    protected boolean needVerifyIdCard() {
        return mModifyAddressParam.needVerifyIdCard;
    }

    @Override
    protected void onDeleteBtnClicked(View v){
        // Uses the same guard as update and delete, so no dialog opens while a request is running.
        if (isAnyProcessInProgress()) {
            return;
        }
        Context context = getActivity();
        new CustomDialogBuilder(context)
                .text(R.string.address_del_confirm)
                .rightBtn(R.string.address_del_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // requestDeleteAddress checks the guard again, since a request may have
                        // started while the dialog was open.
                        requestDeleteAddress();
                    }
                })
                .leftBtn(R.string.address_del_cancel, null)
                .build().show();
    }

    @Override
    protected void doSubmit() {
        requestUpdateAddress();
    }

    protected void requestUpdateAddress() {
        if (isAnyProcessInProgress()) {
            return;
        }

        // Set before the request and cleared in both callbacks, so extra taps during the call are
        // ignored.
        setProcessInProgress();
        final Context context = getActivity();
        CartSupport.showProgress(context);

        mAddressController.requestUpdateAddress(context, mAddressInfo, new VipAPICallback() {

            @Override
            public void onSuccess(Object data) {
                // The guard is released before the handlers run, so a failure handler leaves the
                // form ready for another attempt.
                clearProcessInProgress();
                CartSupport.hideProgress(context);
                onRequestUpdateSuccess(context, data);
            }

            @Override
            public void onFailed(VipAPIStatus apiStatus) {
                clearProcessInProgress();
                CartSupport.hideProgress(context);
                onRequestUpdateFailed(context, apiStatus);
            }

        });
    }

    protected void onRequestUpdateSuccess(Context context, Object data) {
        CartSupport.showTip(context, getString(R.string.address_edit_tip_update_success));
        // Set before dispatching and leaving, so onDestroy does not also report a cancellation.
        mModifyResultDispatched = true;
        mAddressController.dispatchAddressModified(mAddressInfo);
        onTitlebarBack();
    }

    protected void onRequestUpdateFailed(Context context, VipAPIStatus apiStatus) {
        CartSupport.showError(context, apiStatus.getMessage());
    }

    protected void requestDeleteAddress() {
        if (isAnyProcessInProgress()) {
            return;
        }

        setProcessInProgress();
        final Context context = getActivity();
        CartSupport.showProgress(context);

        // Deletion is keyed only by the address ID held in mAddressInfo.
        mAddressController.requestDeleteAddress(context, mAddressInfo.addressId, new VipAPICallback() {

            @Override
            public void onSuccess(Object data) {
                clearProcessInProgress();
                CartSupport.hideProgress(context);
                onRequestDeleteSuccess(context, data);
            }

            @Override
            public void onFailed(VipAPIStatus apiStatus) {
                clearProcessInProgress();
                CartSupport.hideProgress(context);
                onRequestDeleteFailed(context, apiStatus);
            }
        });
    }

    /**
     * This does not set mModifyResultDispatched, so after a delete onDestroy still dispatches a
     * modify cancellation.
     */
    protected void onRequestDeleteSuccess(Context context, Object data) {
        CartSupport.showTip(context, getString(R.string.address_edit_tip_del_success));
        onTitlebarBack();
    }

    protected void onRequestDeleteFailed(Context context, VipAPIStatus apiStatus) {
        CartSupport.showError(context, apiStatus.getMessage());
    }

    /**
     * 若尚未分发修改结果，则通知地址修改已取消
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(!mModifyResultDispatched){
            mAddressController.dispatchAddressModifyCanceled();
        }
        // Reset so the flag starts false if this instance is shown again.
        mModifyResultDispatched = false;
    }

    @Override
    protected void initLoadAddressInfoToAreaLevelUI() {
        // The area request is started before the base loading runs; its result arrives later and
        // replaces the area items through updateAreaLevelInfoToUI.
        requestFullAreaLevel();
        super.initLoadAddressInfoToAreaLevelUI();
    }

    protected void requestFullAreaLevel() {
        final Context context = getActivity();
        // This request does not set the in-progress guard, so it can overlap an update or delete.
        CartSupport.showProgress(context);
        mAddressController.requestFullAreaLevel(context, mAddressInfo.areaId, new VipAPICallback() {

            @Override
            public void onSuccess(Object data) {
                CartSupport.hideProgress(context);
                onRequestFullAreaLevelSuccess(context, data);
            }

            @Override
            public void onFailed(VipAPIStatus apiStatus) {
                CartSupport.hideProgress(context);
                onRequestFullAreaLevelFailed(context, apiStatus);
            }

        });
    }

    protected void onRequestFullAreaLevelSuccess(Context context, Object data) {
        FullAreaLevelInfo apiResult = (FullAreaLevelInfo) data;

        // A null result or missing info leaves every area item as it was.
        if (apiResult == null || apiResult.info == null) {
            return;
        }

        onFinalAreaLevelInfoLoaded(apiResult.info);

        // The hierarchy is walked from the root one child at a time; the first missing level and
        // all levels below it become one placeholder.
        mProvinceItem = apiResult.root;
        mCityItem = mProvinceItem.child;
        if (mCityItem == null) {
            // For example, a province with no child makes city, district and street one shared
            // placeholder object, using the province id and the uncovered label.
            mCityItem = new AreaLevelItem(mProvinceItem.id, mAreaUncoveredLabel);
            mDistrictItem = mStreetItem = mCityItem;
            updateAreaLevelInfoToUI();
        } else {
            mDistrictItem = mCityItem.child;
            if (mDistrictItem == null) {
                // The placeholder takes the city's id, and the street level shares the same
                // object.
                mDistrictItem = new AreaLevelItem(mCityItem.id, mAreaUncoveredLabel);
                mStreetItem = mDistrictItem;
                updateAreaLevelInfoToUI();
            } else {
                mStreetItem = mDistrictItem.child;
                if (mStreetItem == null) {
                    mStreetItem = new AreaLevelItem(mDistrictItem.id, mAreaUncoveredLabel);
                    updateAreaLevelInfoToUI();
                } else {
                    // All four levels came from the server, so no placeholder is made.
                    updateAreaLevelInfoToUI();
                }
            }
        }
    }

    protected void onRequestFullAreaLevelFailed(Context context, VipAPIStatus apiStatus) {
        CartSupport.showError(context, apiStatus.getMessage());
    }


}
