/*
 * Adapts the base SDK hooks to the app: progress uses SimpleProgressDialog, going home uses
 * ActivityHelper, and errors go through the default handler.
 */
package com.synerel.vszd.ui.sdk.support;

import android.content.Context;

import com.synerel.sdk.custom.DefaultSDKSupport;
import com.synerel.vszd.R;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.view.SimpleProgressDialog;

/**
 * SDK外部依赖接口实现
 */
public class ZuidaSDKSupport extends DefaultSDKSupport {
    @Override
    public void showProgress(Context context) {
        SimpleProgressDialog.show(context);
    }
    @Override
    public void hideProgress(Context context) {
        SimpleProgressDialog.dismiss();
    }
    @Override
    public void goHome(Context context) {
        ActivityHelper.goToHome(context);
    }

    @Override
    public void showError(Context context, String message) {
        // Only these two exact English texts are replaced by localized string resources; any other
        // message reaches the superclass unchanged.
        if (message.equals("network error")) {
            message = context.getString(R.string.network_error_tip);
        } else if (message.equals("Unreachable Server")) {
            message = context.getString(R.string.unservice_service_tip);
        }
        super.showError(context, message);
    }
}
