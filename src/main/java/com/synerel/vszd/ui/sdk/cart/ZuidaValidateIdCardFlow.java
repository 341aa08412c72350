/*
 * Runs the ID-card verification step of checkout in a custom dialog built from this app's layout.
 * startMe creates the flow and shows it, and showCaptchaCode builds the dialog. The name is
 * prefilled from the address's consignee, while the ID field starts empty. The confirm button
 * stays disabled until the ID field holds enough characters. Confirm validates the input and asks
 * the base flow to update the address. The cancel button and cancelling the dialog both go to
 * onUserCanceled.
 */
package com.synerel.vszd.ui.sdk.cart;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.synerel.sdk.address.ui.view.VerifyIdCardView;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.base.utils.ViewUtils;
import com.synerel.sdk.cart.ui.ValidateIdCardFlow;
import com.synerel.sdk.checkout.control.CheckoutIdcardVerifyCallback;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.customui.dialog.CustomDialogOnClickListener;
import com.synerel.vszd.R;

public class ZuidaValidateIdCardFlow extends ValidateIdCardFlow {

    /**
     * Entry point used by ZuidaCheckoutFlow; each call builds a new flow and shows it at once.
     */
    public static void startMe(Context context, Intent intent, CheckoutIdcardVerifyCallback callback) {
        new ZuidaValidateIdCardFlow(context, intent, callback).show();
    }

    protected ZuidaValidateIdCardFlow(Context context, Intent intent, CheckoutIdcardVerifyCallback callback) {
        super(context, intent, callback);
    }

    @Override
    protected void showCaptchaCode(final Context context) {
        // Inflated with no parent because the view becomes the dialog's content; the same rootView
        // is later passed to validation, update and cancel handling.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.checkout_idcard_verify, null);
        VerifyIdCardView checkout_idcard_verify_input_v = ViewHolderUtil.<VerifyIdCardView>get(rootView, R.id.checkout_idcard_verify_input_v);
        EditText name_ET = ViewHolderUtil.<EditText>get(rootView, R.id.idcard_verify_name_et);
        EditText idCard_ET = ViewHolderUtil.<EditText>get(rootView, R.id.idcard_verify_idcard_et);

        // The name field is prefilled from mAddressInfo, so that field must already be set by the
        // base class when this runs.
        ViewUtils.setText(name_ET, mAddressInfo.consignee);
        idCard_ET.setText(null);
        idCard_ET.requestFocus();

        CustomDialogOnClickListener customDialogOnClickListener = new CustomDialogOnClickListener() {
            @Override
            public boolean triggerDismiss(DialogInterface dialog) {
                // It returns false in both branches, so the button never dismisses the dialog
                // here; on valid input the dialog is handed to requestUpdateAddress instead.
                if (validateInput(rootView)) {
                    requestUpdateAddress(context, dialog,  rootView);
                    return false;

                }
                return false;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        Dialog dialog = new CustomDialogBuilder(context)
                .content(rootView)
                .rightBtn(R.string.checkout_idcard_verify_dialog_ok, customDialogOnClickListener)
                .leftBtn(R.string.checkout_idcard_verify_dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onUserCanceled(context, rootView, dialog);
                            }
                        }).build();
        dialog.show();
        // Cancelling the dialog, for example with the back key, gets the same onUserCanceled
        // handling as the left button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onUserCanceled(context, rootView, dialog);
            }
        });

        // The right button is looked up after show() using the builder's button id, and it starts
        // disabled.
        final Button verifyBtn = (Button) dialog.findViewById(R.id.custom_dialog_btns_right_bt);
        verifyBtn.setEnabled(false);
        // the confirm button is only enabled once an 18-character ID number is entered
        idCard_ET.addTextChangedListener(new TextWatcher() {
            // Holds the sequence seen in beforeTextChanged; afterTextChanged reads the length
            // through it.
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check is "at least 18", so 17 characters keep the button disabled, while 18
                // or 19 enable it.
                if (temp.length() >= 18) {
                    verifyBtn.setEnabled(true);
                } else {
                    verifyBtn.setEnabled(false);
                }
            }
        });
    }
}
