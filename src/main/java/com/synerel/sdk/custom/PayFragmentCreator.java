/*
 * Builds pay and wallet fragments and lets the host install its own ISDKFragmentCreator in front
 * of the built-in one. getFragment asks the installed creator first. When that returns null, it
 * asks the built-in PayFragmentCreator, so a host creator need only handle the keys it overrides.
 */
package com.synerel.sdk.custom;

import android.support.v4.app.Fragment;

import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.pay.ui.fragment.PayTypeSelectFragment;
import com.synerel.sdk.pay.ui.fragment.SelectPayTypeFragment;
import com.synerel.sdk.wallet.ui.fragment.WalletBindBankCardVerifyFragment;
import com.synerel.sdk.wallet.ui.fragment.WalletBindBankcardFragment;
import com.synerel.sdk.wallet.ui.fragment.WalletWithdrawDescFragment;
import com.synerel.sdk.wallet.ui.fragment.WalletWithdrawDetailFragment;
import com.synerel.sdk.wallet.ui.fragment.WalletWithdrawFragment;

public class PayFragmentCreator implements ISDKFragmentCreator {

    private static ISDKFragmentCreator defaultFragmentCreator = new PayFragmentCreator();
    /**
     * Starts as the built-in creator and cannot become null, because setFragmentCreator ignores
     * null.
     */
    private static ISDKFragmentCreator iSDKFragmentCreator = defaultFragmentCreator;

    /**
     * 创建支付及钱包模块的Fragment，其他类型返回null
     */
    @Override
    public Fragment creatorFragment(SDKFragmentType type) {
        BaseFragment fragment = null;
        // A null type throws NullPointerException here, and any key not listed leaves fragment
        // null.
        switch (type) {
            case SDK_PayTypeSelectFragment: {
                fragment = new PayTypeSelectFragment();
                break;
            }

            case SDK_SelectPayTypeFragment: {
                fragment = new SelectPayTypeFragment();
                break;
            }
            case SDK_WALLET_WITHDRAW: {
                fragment = new WalletWithdrawFragment();
                break;
            }
            case SDK_WALLET_WITHDRAW_DESC: {
                fragment = new WalletWithdrawDescFragment();
                break;
            }
            case SDK_WALLET_WITHDRAW_DETAIL: {
                fragment = new WalletWithdrawDetailFragment();
                break;
            }
            case SDK_WALLET_BIND_BANKCARD: {
                fragment = new WalletBindBankcardFragment();
                break;
            }
            case SDK_WALLET_BIND_BANKCARD_VERIFY: {
                fragment = new WalletBindBankCardVerifyFragment();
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
            PayFragmentCreator.iSDKFragmentCreator = iSDKFragmentCreator;
        }
    }

    /**
     * Example: a host creator handles only SDK_WALLET_WITHDRAW. A request for
     * SDK_PayTypeSelectFragment gets null from it and then a PayTypeSelectFragment from the
     * default, while SDK_CartFragment gets null from both.
     */
    public static <T extends Fragment> T getFragment(SDKFragmentType type) {
        Fragment fragment = null;
        if (iSDKFragmentCreator != null) {
            fragment = iSDKFragmentCreator.creatorFragment(type);
            if (fragment == null) {
                fragment = defaultFragmentCreator.creatorFragment(type);
            }
        }
        // The cast is unchecked, so a T that does not match the created fragment fails with
        // ClassCastException where the caller assigns the result.
        return (T) fragment;
    }
}
