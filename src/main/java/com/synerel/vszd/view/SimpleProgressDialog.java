package com.synerel.vszd.view;

import android.content.Context;

/**
 * The app's one loading dialog: show(context) puts up a CustomProgressDialog (replacing one
 * still shown), dismiss() takes it down.
 */
public class SimpleProgressDialog {

    /**
     * A single static instance: show() first dismisses any dialog still up, so at most one is ever
     * shown.
     */
    private static CustomProgressDialog dialog;

    public static void show(Context context) {
        dismiss();
        dialog = CustomProgressDialog.createDialog(context);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
