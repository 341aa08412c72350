/*
 * Routes the session SDK's progress show and hide calls to the app's shared SimpleProgressDialog;
 * everything else comes from DefaultSessionSupport.
 */
package com.synerel.vszd.ui.sdk.support;

import android.content.Context;

import com.synerel.sdk.custom.DefaultSessionSupport;
import com.synerel.vszd.view.SimpleProgressDialog;

/**
 * Session SDK外部依赖接口实现
 */
public class ZuidaSessionSupport extends DefaultSessionSupport {
    @Override
    public void showProgress(Context context) {
        SimpleProgressDialog.show(context);
    }

    @Override
    public void hideProgress(Context context) {
        SimpleProgressDialog.dismiss();
    }
}
