/*
 * getInstance builds a new manager whenever a different Context is passed, so the dialog belongs
 * to the latest caller's Context. Each showDialog call sets the callback, the message and both
 * buttons, and shows the dialog only if it is not already up. A second call while the dialog is
 * showing therefore just replaces its content and its callback. The callback stays set after the
 * dialog closes, until the next showDialog.
 */
package com.synerel.vszd.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.synerel.vszd.R;

/**
 * The app's two-button confirm dialog. One manager, and one dialog, is kept per Context. Either
 * button closes the dialog and then reports the click: the first button to positiveClick, the
 * second to negativeClick. A button whose text is null is hidden.
 */
public class PromptManager {

    /**
     * Static, so it holds the last Context passed until a different one replaces it.
     */
    private static PromptManager instance;

    private Context mContext;
    private Dialog mDialog;
    private TextView mMessageTV;
    private TextView mFirstBtn;
    private TextView mSecondBtn;
    private OnClickBtnCallback mCallback;

    private PromptManager(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.NoTitleDialog);
        mDialog.setContentView(R.layout.prompt_dialog);
        mMessageTV = (TextView) mDialog.findViewById(R.id.tv_dialog_msg);
        // The first button is the layout's tv_dialog_cancel view, and the second is its
        // tv_dialog_confirm view.
        mFirstBtn = (TextView) mDialog.findViewById(R.id.tv_dialog_cancel);
        mSecondBtn = (TextView) mDialog.findViewById(R.id.tv_dialog_confirm);
        mFirstBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, so the callback can open it again
                // with new content.
                closeDialog();
                if (mCallback != null) {
                    mCallback.positiveClick();
                }
            }
        });
        mSecondBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                if (mCallback != null) {
                    mCallback.negativeClick();
                }
            }
        });
    }

    public static PromptManager getInstance(Context context) {
        // Contexts are compared by identity; passing the same Activity again reuses its dialog.
        if (instance == null || instance.mContext != context) {
            instance = new PromptManager(context);
        }
        return instance;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * With the usual cancel and confirm texts.
     */
    public void showDialog(String message, OnClickBtnCallback callback) {
        // With this pair, the cancel text sits on the first button and reports positiveClick, and
        // the confirm text reports negativeClick.
        showDialog(message, mContext.getString(R.string.cancel), mContext.getString(R.string.confirm), callback);
    }

    public void showDialog(String message, String firstBtnText, String secondBtnText, OnClickBtnCallback callback) {
        mCallback = callback;
        mMessageTV.setText(message);
        setButton(mFirstBtn, firstBtnText);
        setButton(mSecondBtn, secondBtnText);
        // Avoids showing an already visible dialog; its texts and callback were still replaced
        // above.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void closeDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private static void setButton(TextView button, String text) {
        // Null hides the button entirely; an empty string keeps it visible with no text.
        if (text == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(text);
        }
    }

    public interface OnClickBtnCallback {
        /** The first (left) button. */
        void positiveClick();

        /** The second (right) button. */
        void negativeClick();
    }
}
