/*
 * Routes the SDK's general progress show and hide calls to the app's single shared
 * SimpleProgressDialog. All other behaviour is inherited from DefaultSDKSupport.
 */
package com.synerel.vszd.utils.support;

import android.content.Context;

import com.synerel.sdk.custom.DefaultSDKSupport;
import com.synerel.vszd.view.SimpleProgressDialog;

public class ZuidaSDKSupport extends DefaultSDKSupport {

    @Override
    public void showProgress(Context context) {
        SimpleProgressDialog.show(context);
    }

    @Override
    public void hideProgress(Context context) {
        SimpleProgressDialog.dismiss();
    }
}
