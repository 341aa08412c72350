/*
 * Hosts the password-recovery fragment in root_container and guards leaving the screen with a
 * confirmation dialog. The class implements BaseActivity's hooks for the layout, view, listener
 * and data setup. initView either reuses a fragment already restored into the container or creates
 * one through SessionFragmentCreator and adds it. Both the title bar's left button and the
 * hardware back key open the same exit dialog. Its confirm button finishes the activity, and its
 * cancel button only dismisses the dialog.
 */
package com.synerel.sdk.session.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.custom.SessionFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.session.R;
import com.synerel.sdk.session.ui.fragment.FindPasswordViewFragment;

public class FindPasswordViewActivity extends BaseActivity implements
        View.OnClickListener {

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Holds either the restored instance or the newly created one; it is protected so subclasses
     * can reach it.
     */
    protected FindPasswordViewFragment findPasswordViewFragment;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.findpawview;
    }


    @Override
    protected void initView(Bundle bundle) {
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.root_container) instanceof FindPasswordViewFragment) {
            // Restored after recreation; reuse it instead of adding another copy.
            findPasswordViewFragment = (FindPasswordViewFragment) fragmentManager
                    .findFragmentById(R.id.root_container);
            return;
        }
        transaction = fragmentManager.beginTransaction();

        // The creator's result is cast, so SDK_SESSION_FindPWDFragment must map to a
        // FindPasswordViewFragment, or this line throws ClassCastException.
        findPasswordViewFragment = (FindPasswordViewFragment) SessionFragmentCreator
                .getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_SESSION_FindPWDFragment);
        // The fragment is added only when root_container does not already hold one.
        transaction.add(R.id.root_container, findPasswordViewFragment)
                .commit();

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    public void onClick(View v) {
        // Only reports the click to the instrumentation agent; no other click handling happens
        // here.
        NBSEventTrace.onClickEvent(v);
    }


    @Override
    public void onLeftClicked() {
        showExitDialog();
    }

    /**
     * The cancel button has a null listener, so it only dismisses the dialog; finishing happens
     * only through the confirm button.
     */
    protected void showExitDialog() {
        new CustomDialogBuilder(this)
                .text(getString(R.string.session_findpassword_exit_tips_text))
                .rightBtn(R.string.session_findpassword_dialog_sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FindPasswordViewActivity.this.finish();
                            }
                        }).leftBtn(R.string.session_findpassword_dialog_cancel, null).build().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 按下返回键提示
         */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key blocks the default finish, so leaving by back always goes
            // through the dialog.
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean canFragmentControlSDKTitleBar() {
        return false;
    }
}
