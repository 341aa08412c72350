/*
 * Plugs the app's shared SimpleProgressDialog into the SDK's payment flow. Every other payment
 * callback keeps DefaultPaySupport's behaviour.
 */
package com.synerel.vszd.utils.support;

import android.content.Context;

import com.synerel.sdk.custom.DefaultPaySupport;
import com.synerel.vszd.view.SimpleProgressDialog;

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
