/*
 * Reuses the SDK login activity but hides its SDK title bar whenever that bar exists.
 */
package com.synerel.vszd.ui.sdk.accountmanager.activity;

import android.view.View;

import com.synerel.sdk.session.ui.activity.LoginActivity;

public class ZuidaLoginActivity extends LoginActivity {

    @Override
    protected void initSDKTitleBar() {
        if (mSDKTitleBar != null) {
            mSDKTitleBar.setVisibility(View.GONE);
        }
    }
}
