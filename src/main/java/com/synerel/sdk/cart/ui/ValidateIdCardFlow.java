/*
 * Shows a dialog where the user enters a consignee name and an ID card number, then saves them
 * into a shipping address through the address controller. The address comes from the launching
 * Intent's "address" extra and is edited in mAddressInfo. The name is prefilled from that address.
 * On confirm, the name is checked here and the ID card through VerifyIdCardView. The address is
 * then updated, the checkout callback is told of success and the dialog closes. The cancel button
 * and a dialog cancel both report onCanceled.
 */
package com.synerel.sdk.cart.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.synerel.sdk.address.AddressCreator;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.address.ui.view.VerifyIdCardView;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.base.utils.ViewUtils;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.checkout.control.CheckoutIdcardVerifyCallback;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.customui.dialog.CustomDialogOnClickListener;
import com.synerel.sdk.session.common.utils.StringHelper;

public class ValidateIdCardFlow {
    protected Context mContext;
    protected AddressInfo mAddressInfo;
    protected CheckoutIdcardVerifyCallback mCallback;

    /**
     * Maximum name length, read from an integer resource in the constructor.
     */
    protected int mNameLenThreshold;
    protected int mIdcardLenThreshold;

    public static void startMe(Context context, Intent param, CheckoutIdcardVerifyCallback callback) {
        new ValidateIdCardFlow(context, param, callback).show();
    }

    protected ValidateIdCardFlow(Context context, Intent param, CheckoutIdcardVerifyCallback callback) {
        mContext = context;
        // The address extra is required: showCaptchaCode dereferences mAddressInfo to prefill the
        // name field.
        mAddressInfo = AddressInfo.copyOf(param.<AddressInfo>getParcelableExtra("address"));
        mCallback = callback;

        mNameLenThreshold = mContext.getResources().getInteger(R.integer.address_name_max_len);
        mIdcardLenThreshold = mContext.getResources().getInteger(R.integer.address_idcard_len);

    }

    public void show() {
        showCaptchaCode(mContext);
    }

    protected void showCaptchaCode(final Context context) {
        final View rootView = LayoutInflater.from(context).inflate(R.layout.checkout_idcard_verify, null);
        VerifyIdCardView view = ViewHolderUtil.get(rootView, R.id.checkout_idcard_verify_input_v);
        final EditText name_ET = ViewHolderUtil.get(rootView, R.id.idcard_verify_name_et);
        final EditText idCard_ET = ViewHolderUtil.get(rootView, R.id.idcard_verify_idcard_et);

        ViewUtils.setText(name_ET, mAddressInfo.consignee);
        // The ID card field always starts empty and takes the focus, even though the name is
        // prefilled.
        idCard_ET.setText(null);
        idCard_ET.requestFocus();
        // Returns false in every case; the dialog is dismissed only after the address update
        // succeeds, so invalid input or a failed request keeps it open.
        CustomDialogOnClickListener customDialogOnClickListener = new CustomDialogOnClickListener() {
            @Override
            public boolean triggerDismiss(DialogInterface dialog) {
                if (validateInput(rootView)) {
                    // Closes the keyboard only once input has passed validation, just before the
                    // network request.
                    Utils.keyboardOff(context, idCard_ET);
                    requestUpdateAddress(context, dialog, rootView);
                }
                return false;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        // The left button and a dialog cancel both go through onUserCanceled.
        Dialog dialog = new CustomDialogBuilder(context).content(rootView).rightBtn(R.string.checkout_idcard_verify_dialog_ok, customDialogOnClickListener).leftBtn(R.string.checkout_idcard_verify_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onUserCanceled(context, rootView, dialog);
            }
        }).build();
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onUserCanceled(context, rootView, dialog);
            }
        });
    }


    /**
     * Checks the trimmed name in order: empty, not Chinese according to StringHelper.isChinese,
     * then longer than mNameLenThreshold. The first failure shows its tip, focuses the name field
     * and returns false. If the threshold were 10, an 11-character Chinese name would fail the
     * length check.
     */
    protected boolean validateInput(View rootView) {
        boolean success = false;

        final EditText name_ET = ViewHolderUtil.get(rootView, R.id.idcard_verify_name_et);
        String name = name_ET.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CartSupport.showTip(rootView.getContext(), rootView.getResources().getString(R.string.checkout_idcard_verify_dialog_tip_no_name));
            name_ET.requestFocus();
        } else if (!StringHelper.isChinese(name)) {
            CartSupport.showTip(rootView.getContext(), rootView.getResources().getString(R.string.checkout_idcard_verify_dialog_tip_name_errchar));
            name_ET.requestFocus();
        } else if (name.length() > mNameLenThreshold) {
            CartSupport.showTip(rootView.getContext(), rootView.getResources().getString(R.string.checkout_idcard_verify_dialog_tip_name_over_length));
            name_ET.requestFocus();
        } else {
            VerifyIdCardView view = ViewHolderUtil.get(rootView, R.id.checkout_idcard_verify_input_v);
            // The ID card check is delegated to the view. On success the name and ID card written
            // into the address are the ones the view returns, not the trimmed string checked
            // above.
            if (view.validateInput(true)) {
                mAddressInfo.consignee = view.getName();
                mAddressInfo.idcard = view.getIdCard();
                success = true;
            }
        }
        return success;
    }

    protected void requestUpdateAddress(final Context context, final DialogInterface dialog, final View rootView) {
        CartSupport.showProgress(context);
        // Sends mAddressInfo after validateInput has written the new values into it. On failure
        // those edits stay in place for the next attempt.
        AddressCreator.getAddressController().requestUpdateAddress(context, mAddressInfo, new VipAPICallback() {
            @Override
            public void onSuccess(Object result) {
                CartSupport.hideProgress(context);
                onRequestUpdateAddressSuccess(context, dialog, rootView, result);
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                CartSupport.hideProgress(context);
                onRequestUpdateAddressFailed(context, dialog, rootView, error);
            }
        });
    }

    protected void onRequestUpdateAddressSuccess(Context context, DialogInterface dialog, View rootView, Object result) {
        // The success tip and the callback both run before the dialog is dismissed.
        CartSupport.showTip(context, context.getString(R.string.checkout_idcard_verify_dialog_result_success));
        if (mCallback != null)
            mCallback.onSuccess();
        dialog.dismiss();
    }

    protected void onRequestUpdateAddressFailed(Context context, DialogInterface dialog, View rootView, VipAPIStatus error) {
        // Shows the server's message and leaves the dialog open, so the user can correct the input
        // and confirm again.
        CartSupport.showError(context, error.getMessage());
    }

    protected void onUserCanceled(Context context, View rootView, DialogInterface dialog) {
        if (mCallback != null)
            mCallback.onCanceled();
    }
}
