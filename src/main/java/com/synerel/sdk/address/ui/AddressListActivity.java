/*
 * Opens the address list screen in one of two modes and shows the matching fragment. manageAddress
 * and selectAddress put a mode number under EXTRA_TYPE in the launch intent. initView reads that
 * number back, asks FragmentCreator for either the select fragment or the admin fragment, and adds
 * it to the layout's fragment container.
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

public class AddressListActivity extends BaseActivity
{
    /**
     * The launchers and initView share this key, so both sides must keep using the same name and
     * values.
     */
    private static final String EXTRA_TYPE = "type";
    private static final int TYPE_MANAGE = 0;
    private static final int TYPE_SELECT = 1;

    /**
     * 获取地址列表，以管理模式启动
     */
    public static void manageAddress(Context context)
    {
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case; an Activity context adds
        // 0, which changes nothing.
        context.startActivity(new Intent(context, AddressListActivity.class).putExtra(EXTRA_TYPE, TYPE_MANAGE)
                .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 获取地址列表，以选择模式启动
     */
    public static void selectAddress(Context context)
    {
        context.startActivity(new Intent(context, AddressListActivity.class).putExtra(EXTRA_TYPE, TYPE_SELECT)
                .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected int provideLayoutResId()
    {
        return R.layout.sdk_activity_address_list;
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
        // An intent without the extra, such as one built outside these launchers, falls back to
        // manage mode.
        int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_MANAGE);
        switch (type)
        {
            case TYPE_SELECT:
                f = FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_AddressSelectFragment);
                break;
            case TYPE_MANAGE:
            // Any value other than TYPE_SELECT lands here, so an unknown number such as 5 also
            // shows the admin fragment.
            default:
                f = FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_AddressAdminFragment);
                break;
        }
        // The fragment is placed in the layout's container under the tag "content".
        // A recreated activity keeps the fragment that the system restored.
        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction().add(R.id.sdk_activity_fragment_container, f, "content")
                    .commit();
        }
    }
}
