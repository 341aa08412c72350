/*
 * Builds a centered progress dialog whose content is a TextLoadingView, and ties that view's
 * animation to the dialog's visibility: show starts it and dismiss cancels it. createDialog must
 * run first, since it fills the two static fields that show and dismiss read.
 */
package com.synerel.sdk.customui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.synerel.sdk.customui.R;

/**
 * 会打字的进度提示框
 *
 */
public class CustomProgressDialog extends Dialog {

    /**
     * Holds the dialog built by the latest createDialog call; each call overwrites it.
     */
    private static CustomProgressDialog customProgressDialog = null;

    /**
     * Taken from the most recently created dialog's layout, so show and dismiss on any instance
     * act on this one shared view.
     */
    private static TextLoadingView clockLoadingView = null;

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 构造静态对像-可多次复用
     */
    public static CustomProgressDialog createDialog(Context context) {
        customProgressDialog = new CustomProgressDialog(context, R.style.CustomUIStyle_SimpleProgressDialog);
        // The back key can close the dialog, but a touch outside its window cannot.
        customProgressDialog.setCancelable(true);
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.setContentView(R.layout.customprogressdialog_text);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // This has to come after setContentView, because the view is looked up in the layout that
        // call installs.
        clockLoadingView = (TextLoadingView) customProgressDialog.findViewById(R.id.progressbar);
        return customProgressDialog;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (customProgressDialog == null) {
            return;
        }
    }

    @Override
    public void dismiss() {
        clockLoadingView.cancel();
        super.dismiss();
    }

    /**
     * 标题不生效，直接返回当前对话框
     */
    public CustomProgressDialog setTitile(String strTitle) {
        return customProgressDialog;
    }

    @Override
    public void show() {
        super.show();
        clockLoadingView.start();
    }

}
