/*
 * Opens a screen for the return explanation, filling its fragment container with the fragment
 * FragmentCreator returns for the explain type under the tag "content".
 */
package com.synerel.sdk.returngoods.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;

public class ReturnExplainActivity extends BaseActivity {

    public static void startMe(Context context){
        // The new-task flag lets this screen start from a Context that is not an activity without
        // a runtime error.
        context.startActivity(new Intent(context,ReturnExplainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_activity_return_explain;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The check keeps a restored instance from getting a duplicate fragment on top of the one
        // the fragment manager brings back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.sdk_activity_fragment_container,FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_ReturnExplainFragment),"content").commit();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
