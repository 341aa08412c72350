/*
 * Hosts the registration fragment in root_container with the same reuse-or-create logic as the
 * login screen. A fragment restored after recreation is kept; otherwise one is obtained from
 * SessionFragmentCreator and added. The title bar's left button finishes the activity without
 * confirmation. Clicks routed to onClick are only reported to the instrumentation agent.
 */
package com.synerel.sdk.session.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.custom.SessionFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.session.R;
import com.synerel.sdk.session.ui.fragment.RegisterFragment;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    protected RegisterFragment registerFragment;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.register_layout;
    }

    @Override
    protected void initView(Bundle bundle) {

        fragmentManager = getSupportFragmentManager();
        // Checking the container first prevents a second RegisterFragment from being stacked over
        // the one the fragment manager restores after a configuration change.
        if (fragmentManager.findFragmentById(R.id.root_container) instanceof RegisterFragment) {
            // Restored after recreation; reuse it instead of adding another copy.
            registerFragment = (RegisterFragment) fragmentManager.findFragmentById(R.id.root_container);
            return;
        }
        transaction = fragmentManager.beginTransaction();

        // The cast requires SDK_SESSION_RegisterFragment to map to a RegisterFragment; any other
        // type throws ClassCastException here.
        registerFragment = (RegisterFragment) SessionFragmentCreator
                .getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_SESSION_RegisterFragment);
        transaction.add(R.id.root_container, registerFragment).commit();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    public void onClick(View v) {
        // Tracing is the only work done here, so views using this listener get no behavior of
        // their own.
        NBSEventTrace.onClickEvent(v);
    }

    @Override
    public void onLeftClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean canFragmentControlSDKTitleBar() {
        return false;
    }
}
