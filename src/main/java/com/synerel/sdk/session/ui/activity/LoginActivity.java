/*
 * Hosts the login fragment in root_container. It reuses a fragment restored after recreation, or
 * else obtains one from SessionFragmentCreator and adds it. Unlike the password-recovery screen,
 * the title bar's left button finishes at once, and the back key keeps its default handling.
 */
package com.synerel.sdk.session.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.custom.SessionFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.session.R;
import com.synerel.sdk.session.ui.fragment.LoginFragment;

public class LoginActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private LoginFragment loginFragment;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView(Bundle bundle) {

        fragmentManager = getSupportFragmentManager();
        // Checking the container first prevents a second LoginFragment from being stacked over the
        // one the fragment manager restores.
        if (fragmentManager.findFragmentById(R.id.root_container) instanceof LoginFragment) {
            // Restored after recreation; reuse it instead of adding another copy.
            loginFragment = (LoginFragment) fragmentManager.findFragmentById(R.id.root_container);
            return;
        }
        transaction = fragmentManager.beginTransaction();

        // The cast requires the creator to return a LoginFragment for SDK_SESSION_LoginFragment.
        loginFragment = (LoginFragment) SessionFragmentCreator
                .getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_SESSION_LoginFragment);
        // commit() is scheduled rather than run immediately, so the fragment may not yet be
        // findable by id when initView returns.
        transaction.add(R.id.root_container, loginFragment).commit();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle bundle) {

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
