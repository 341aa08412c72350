/*
 * Routes the session SDK's progress show and hide calls to the app's shared SimpleProgressDialog.
 * All other callbacks come from DefaultSessionSupport.
 */
package com.synerel.vszd.utils.support;

import android.content.Context;

import com.synerel.sdk.custom.DefaultSessionSupport;
import com.synerel.vszd.view.SimpleProgressDialog;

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
