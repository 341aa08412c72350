/*
 * Builds FindPasswordViewFragment, LoginFragment and RegisterFragment, and lets the host put its
 * own ISDKFragmentCreator ahead of this built-in one. getFragment asks the installed creator first
 * and falls back to the built-in creator when that returns null.
 */
package com.synerel.sdk.custom;

import android.support.v4.app.Fragment;

import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.session.ui.fragment.FindPasswordViewFragment;
import com.synerel.sdk.session.ui.fragment.LoginFragment;
import com.synerel.sdk.session.ui.fragment.RegisterFragment;

public class SessionFragmentCreator implements ISDKFragmentCreator {

    private static ISDKFragmentCreator defaultFragmentCreator = new SessionFragmentCreator();
    /**
     * Begins as the built-in creator, and because setFragmentCreator ignores null, it is never
     * null.
     */
    private static ISDKFragmentCreator iSDKFragmentCreator = defaultFragmentCreator;

    /**
     * 创建登录模块的Fragment，其他类型返回null
     */
    @Override
    public Fragment creatorFragment(SDKFragmentType type) {
        BaseFragment fragment = null;
        switch (type) {
            case SDK_SESSION_FindPWDFragment: {
                fragment = new FindPasswordViewFragment();
                break;
            }
            case SDK_SESSION_LoginFragment: {
                fragment = new LoginFragment();
                break;
            }
            case SDK_SESSION_RegisterFragment: {
                fragment = new RegisterFragment();
                break;
            }
        }
        return fragment;
    }

    public final static ISDKFragmentCreator getFragmentCreator() {
        return iSDKFragmentCreator;
    }

    public static void setFragmentCreator(ISDKFragmentCreator iSDKFragmentCreator) {
        if (iSDKFragmentCreator != null) {
            SessionFragmentCreator.iSDKFragmentCreator = iSDKFragmentCreator;
        }
    }

    /**
     * Example: a host creator returning null for SDK_SESSION_LoginFragment yields a LoginFragment
     * from the default. A key the host creator does not handle and the default does not list, such
     * as SDK_WALLET_WITHDRAW, yields null. Unlike the pay variant, the result is returned as a
     * plain Fragment.
     */
    public static Fragment getFragment(SDKFragmentType type) {
        Fragment fragment = null;
        if (iSDKFragmentCreator != null) {
            fragment = iSDKFragmentCreator.creatorFragment(type);
            if (fragment == null) {
                fragment = defaultFragmentCreator.creatorFragment(type);
            }
        }
        return fragment;
    }
}
