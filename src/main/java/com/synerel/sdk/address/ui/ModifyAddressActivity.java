/*
 * Opens the address edit screen in either add or update mode and shows the matching fragment.
 * addAddress and modifyAddress store the mode under EXTRA_TYPE. initView reads it back, asks
 * FragmentCreator for the update fragment or the add fragment, and adds that fragment under the
 * tag "content" only when no fragment with that tag exists yet.
 */
package com.synerel.sdk.address.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;

public class ModifyAddressActivity extends BaseActivity
{
    /**
     * The launchers and initView share this key and these two values; changing one side alone
     * makes every launch fall back to add mode.
     */
    private static final String EXTRA_TYPE = "type";
    private static final int TYPE_ADD = 0;
    private static final int TYPE_MODIFY = 1;

    /**
     * 以添加模式启动
     */
    public static void addAddress(Context context)
    {
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, so the flag is
        // set only then.
        context.startActivity(new Intent(context, ModifyAddressActivity.class).putExtra(EXTRA_TYPE, TYPE_ADD)
                .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 以更新模式启动
     */
    public static void modifyAddress(Context context)
    {
        context.startActivity(new Intent(context, ModifyAddressActivity.class).putExtra(EXTRA_TYPE, TYPE_MODIFY)
                .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected int provideLayoutResId()
    {
        return R.layout.sdk_activity_address_modify;
    }

    @Override
    protected void initListener()
    {
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        Fragment f;
        // A missing extra means add mode.
        int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_ADD);
        switch (type)
        {
            case TYPE_MODIFY:
                f = FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_UpdateAddressFragment);
                break;
            case TYPE_ADD:
            // Any value other than TYPE_MODIFY, including unknown numbers, shows the add fragment.
            default:
                f = FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_AddAddressFragment);
                break;
        }
        // After recreation the fragment manager already holds the restored fragment under
        // "content", so this lookup finds it and no second copy is added; the freshly created f is
        // then left unused.
        if (getSupportFragmentManager().findFragmentByTag("content") == null)
        {
            getSupportFragmentManager().beginTransaction().add(R.id.sdk_activity_fragment_container, f, "content")
                    .commit();
        }
    }
}
