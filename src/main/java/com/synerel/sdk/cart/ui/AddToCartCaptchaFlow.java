/*
 * Shows a dialog that asks the user to type a captcha before an item is added to the cart. The
 * item's size id and quantity come from the launching Intent. Each captcha fetched from the cart
 * controller is stored on the dialog's root view under TAG_DATA, and its Base64 image is shown.
 * Submitting validates the typed text and calls addToCart with that text and the stored captcha's
 * uuid. The outcome goes to the ConfirmAddToCardCallback: onAddToCartSuccess after a successful
 * add, or onCanceled when the dialog is cancelled.
 */
package com.synerel.sdk.cart.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.base.secure.encode.Base64;
import com.synerel.sdk.cart.CartCreator;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.control.ConfirmAddToCardCallback;
import com.synerel.sdk.cart.model.entity.cart.AddToCartCaptcha;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.customui.dialog.CustomDialogOnClickListener;

public class AddToCartCaptchaFlow {
    /**
     * Key under which the captcha currently in use is kept on the root view; a null value there
     * means no usable captcha is loaded.
     */
    protected final int TAG_DATA = 0xff000001;

    protected Context mContext;
    protected ConfirmAddToCardCallback mVipAPICallback;

    public static void startMe(Context context, Intent param, ConfirmAddToCardCallback vipAPICallback) {
        new AddToCartCaptchaFlow(context, param, vipAPICallback).show();
    }

    /**
     * Reads the "sizeId" and "sizeNum" String extras; either is null when the Intent lacks it, and
     * it is passed to addToCart as is.
     */
    protected AddToCartCaptchaFlow(Context context, Intent param, ConfirmAddToCardCallback vipAPICallback) {
        mContext = context;
        sizeId = param.getStringExtra("sizeId");
        sizeNum = param.getStringExtra("sizeNum");
        mVipAPICallback = vipAPICallback;
    }

    public void show() {
        showCaptchaCode(mContext);
    }

    protected void showCaptchaCode(final Context context) {
        final View rootView = LayoutInflater.from(context).inflate(R.layout.cart_captcha_verify, null);

        final EditText inputET = ViewHolderUtil.get(rootView, R.id.secure_check_ET);
        final ImageView captchaCodeIV = ViewHolderUtil.get(rootView, R.id.secure_check_pic_IV);
        final View refreshV = ViewHolderUtil.get(rootView, R.id.secure_check_refresh_IV);

        // The image stays blank until the first captcha request succeeds.
        captchaCodeIV.setImageDrawable(null);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                onRefreshClicked(v, rootView);
            }
        };
        // Tapping either the image or the refresh icon fetches a new captcha.
        captchaCodeIV.setOnClickListener(onClickListener);
        refreshV.setOnClickListener(onClickListener);

        // The button handler returns false in every case, so the dialog is closed only by the
        // explicit dismiss in onAddToCartWithCaptchaSuccess; after a failed check or failed add it
        // stays open for another try.
        CustomDialogOnClickListener customDialogOnClickListener = new CustomDialogOnClickListener() {
            @Override
            public boolean triggerDismiss(DialogInterface dialog) {
                if (validateInput(rootView)) {
                    // Reads the code from the input's plain tag, which validateInput has just set
                    // to the trimmed text, so validation must run first.
                    addToCartWithCaptcha(context, dialog, rootView, (String) inputET.getTag());
                }
                return false;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };

        Dialog dialog = new CustomDialogBuilder(context).content(rootView).leftBtn(R.string.cart_captcha_addtocart_label, customDialogOnClickListener).build();
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onUserCanceled(context, rootView, dialog);
            }
        });
        // The first captcha is requested only after the dialog is shown; a submit before it
        // arrives finds no captcha and starts another request.
        requestCaptchaCode(context, rootView);
    }

    protected void onRefreshClicked(View v, View rootView) {
        requestCaptchaCode(rootView.getContext(), rootView);
    }

    protected void onUserCanceled(Context context, View rootView, DialogInterface dialog) {
        if (mVipAPICallback != null)
            mVipAPICallback.onCanceled(new VipAPIStatus(-1, context.getString(R.string.cart_captcha_addtocart_tip_cancel)));
    }

    protected void requestCaptchaCode(final Context context, final View rootView) {
        // Clears the stored captcha before asking for a new one, so a submit while the request is
        // pending cannot send the uuid of the captcha being replaced.
        rootView.setTag(TAG_DATA, null);
        CartCreator.getCartController().requestCaptcha(context, new VipAPICallback() {
            @Override
            public void onSuccess(Object result) {
                onRequestCaptchaCodeSuccess(context, rootView, result);
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                onRequestCaptchaCodeFailed(context, rootView, error);
            }
        });
    }

    protected void onRequestCaptchaCodeSuccess(Context context, View rootView, Object result) {
        final EditText inputET = (EditText) ViewHolderUtil.get(rootView, R.id.secure_check_ET);
        final ImageView captchaCodeIV = ViewHolderUtil.get(rootView, R.id.secure_check_pic_IV);

        // Any code typed for the previous image is discarded.
        inputET.setText(null);
        AddToCartCaptcha captcha = (AddToCartCaptcha) result;
        rootView.setTag(TAG_DATA, captcha);
        byte[] bytes = null;
        Bitmap bitmap = null;
        // A null result leaves both the stored captcha and the image empty, so the next submit
        // triggers a fresh request instead of adding to the cart.
        if (captcha != null) {
            bytes = Base64.decode(captcha.picString);
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
        }
        captchaCodeIV.setImageBitmap(bitmap);
    }

    protected void onRequestCaptchaCodeFailed(Context context, View rootView, VipAPIStatus error) {
        CartSupport.showError(context, error.getMessage());
    }

    /**
     * Returns true only when a captcha is loaded and the trimmed input is non-empty. With no
     * captcha it requests one and returns false; with input "  ab12 " the code "ab12" is stored as
     * the input's tag and true is returned.
     */
    protected boolean validateInput(View rootView) {
        boolean success = false;
        AddToCartCaptcha captcha = (AddToCartCaptcha) rootView.getTag(TAG_DATA);
        if (captcha == null) {
            requestCaptchaCode(rootView.getContext(), rootView);
        } else {
            EditText inputET = ViewHolderUtil.get(rootView, R.id.secure_check_ET);
            String captchaCode = inputET.getText().toString().trim();
            if (TextUtils.isEmpty(captchaCode)) {
                CartSupport.showTip(rootView.getContext(), rootView.getResources().getString(R.string.cart_captcha_addtocart_tip_noinput));
            } else {
                success = true;
                inputET.setTag(captchaCode);
            }
        }
        return success;
    }

    protected void addToCartWithCaptcha(final Context context, final DialogInterface dialog, final View rootView, final String captchaCode) {
        // Non-null here because validateInput returned true just before this call on the same root
        // view.
        AddToCartCaptcha addToCartCaptcha = (AddToCartCaptcha) rootView.getTag(TAG_DATA);
        // Both callback branches hide the progress indicator before delegating, so it is not left
        // showing after either outcome.
        CartSupport.showProgress(context);
        CartCreator.getCartController().addToCart(context, getSizeId(), getSizeNum(), captchaCode, addToCartCaptcha.uuid, new VipAPICallback() {
            @Override
            public void onSuccess(Object result) {
                CartSupport.hideProgress(context);
                onAddToCartWithCaptchaSuccess(context, dialog, rootView, captchaCode, result);
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                CartSupport.hideProgress(context);
                onAddToCartWithCaptchaFailed(context, dialog, rootView, captchaCode, error);
            }
        });
    }

    protected void onAddToCartWithCaptchaSuccess(Context context, DialogInterface dialog, View rootView, String captchaCode, Object result) {
        dialog.dismiss();
        if (mVipAPICallback != null)
            mVipAPICallback.onAddToCartSuccess(result);
    }

    protected void onAddToCartWithCaptchaFailed(Context context, DialogInterface dialog, View rootView, String captchaCode, VipAPIStatus error) {
        // Shows a fixed error string instead of the server's message; the dialog and the current
        // captcha are left as they are.
        CartSupport.showError(context, context.getString(R.string.cart_captcha_addtocart_err));
    }

    protected String sizeId;
    protected String sizeNum;

    /**
     * Read when the request is sent, so a value set through the setter after construction is the
     * one submitted.
     */
    public String getSizeId() {
        return sizeId;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }

    public String getSizeNum() {
        return sizeNum;
    }

    public void setSizeNum(String sizeNum) {
        this.sizeNum = sizeNum;
    }
}
