/*
 * Shows the return success fragment and passes the back key to it rather than closing the screen
 * directly. initView either reuses the fragment found under the tag "content" or creates and adds
 * one, and either way stores it in mFragment for onBackPressed.
 */
package com.synerel.sdk.returngoods.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.returngoods.ui.fragment.ReturnSuccessFragment;

public class ReturnSuccessActivity extends BaseActivity {

    public static void startMe(Context context){
        context.startActivity(new Intent(context, ReturnSuccessActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Set in initView; onBackPressed reads it.
     */
    protected ReturnSuccessFragment mFragment;
    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_activity_return_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A fragment already restored by the fragment manager is reused.
        mFragment = (ReturnSuccessFragment) getSupportFragmentManager().findFragmentByTag("content");
        if (mFragment != null) {
            return;
        }
        // The cast assumes FragmentCreator returns a ReturnSuccessFragment for this type; any
        // other class would throw ClassCastException here.
        mFragment = (ReturnSuccessFragment) FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_ReturnSuccessFragment);

        getSupportFragmentManager().beginTransaction().add(R.id.sdk_activity_fragment_container, mFragment, "content").commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish does not run here; what back does is left to
        // onLeftClicked.
        mFragment.onLeftClicked();
    }
}
