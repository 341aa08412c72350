/*
 * Holds at most one progress dialog in a static field. Both methods are synchronized, and show
 * first dismisses the current dialog, then creates and shows a new one for the given context.
 */
package com.synerel.sdk.customui.dialog;

import android.content.Context;

/**
 * 全局唯一的加载提示框：show时替换上一个，dismiss关闭当前的。
 */
public class SimpleProgressDialog {

    private static CustomProgressDialog sDialog;

    public static synchronized void show(Context context) {
        dismiss();
        sDialog = CustomProgressDialog.createDialog(context);
        sDialog.show();
    }

    public static synchronized void dismiss() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            // Cleared even when the dialog was no longer showing, so the next dismiss does
            // nothing.
            sDialog = null;
        }
    }
}
