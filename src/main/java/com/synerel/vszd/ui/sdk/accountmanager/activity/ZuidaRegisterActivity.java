/*
 * Hosts the SDK registration fragment in the root_container of its own layout and owns the title
 * bar itself. initView attaches the fragment and then sets the title. The back (left) click
 * finishes the activity.
 */
package com.synerel.vszd.ui.sdk.accountmanager.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.custom.SessionFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.vszd.R;

/**
 * 注册界面
 */
public class ZuidaRegisterActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    protected Fragment registerFragment;
    public TextView titleTV;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The transaction is begun here but is committed only in the add branch below.
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        registerFragment = fragmentManager.findFragmentById(R.id.root_container);
        // After recreation the FragmentManager restores the existing fragment, so a new one is
        // added only when there is no saved state or no fragment is found. Adding one
        // unconditionally would stack a duplicate.
        if (savedInstanceState == null || registerFragment == null) {
            registerFragment = SessionFragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_SESSION_RegisterFragment);
            transaction.add(R.id.root_container, registerFragment).commit();
        }

        initTitleBar();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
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
        // Returning false keeps the fragment from driving the title bar, so the text set in
        // initTitleBar stays.
        return false;
    }

    protected void initTitleBar() {
        ImageView titleRightIV = (ImageView) findViewById(R.id.right);
        if (titleRightIV != null)
            titleRightIV.setVisibility(View.INVISIBLE);

        // The public titleTV field stays null if the layout has no title view.
        titleTV = (TextView) findViewById(R.id.title);
        if (titleTV != null) {
            titleTV.setText(R.string.session_register_title_text);
        }
    }
}
