/*
 * Routes the pay SDK's progress show and hide calls to the app's shared SimpleProgressDialog;
 * everything else comes from DefaultPaySupport.
 */
package com.synerel.vszd.ui.sdk.support;

import android.content.Context;

import com.synerel.sdk.custom.DefaultPaySupport;
import com.synerel.vszd.view.SimpleProgressDialog;

/**
 * Pay SDK外部依赖接口实现
 */
public class ZuidaPaySupport extends DefaultPaySupport {
    @Override
    public void showProgress(Context context) {
        SimpleProgressDialog.show(context);
    }

    @Override
    public void hideProgress(Context context) {
        SimpleProgressDialog.dismiss();
    }
}
