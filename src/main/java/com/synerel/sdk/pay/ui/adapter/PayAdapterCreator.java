/*
 * Builds list adapters for pay and wallet screens. A custom creator registered with
 * SDKAdapterFactory gets the first chance for each request. If it is absent or returns null for a
 * type, a built-in adapter is created from a fixed switch over the adapter type. The creator is
 * held as a lazily created static instance.
 */
package com.synerel.sdk.pay.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.custom.SDKAdapterFactory;
import com.synerel.sdk.wallet.ui.adapter.WalletBankCityAdapter;
import com.synerel.sdk.wallet.ui.adapter.WalletBankProvinceAdapter;
import com.synerel.sdk.wallet.ui.adapter.WalletBankTypeAdapter;
import com.synerel.sdk.wallet.ui.adapter.WalletBranchBankAdapter;
import com.synerel.sdk.wallet.ui.adapter.WalletCandidateUserAdapter;
import com.synerel.sdk.wallet.ui.adapter.WalletDetailAdapter;

/**
 * 支付相关adapter的构建类
 */
public class PayAdapterCreator implements ISDKAdapterCreator {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static PayAdapterCreator instance;
    public static PayAdapterCreator getInstance() {
        if (instance == null) {
            instance = new PayAdapterCreator();
        }
        return instance;
    }

    /**
     * 根据类型实例化相应的adapter
     * @param context   上下文
     * @param type adapter的类型
     * @return 返回相应的adapter实例
     */
    @Override
    public <T> T createAdapter(Context context, SDKAdapterType type) {
        // The result is cast unchecked to T, so callers must ask for a type compatible with what
        // the custom or default creator returns.
        Object customAdapter = null;
        ISDKAdapterCreator customCreator = SDKAdapterFactory.getPayCustomAdapterCreator();
        if (customCreator != null) {
            customAdapter = customCreator.createAdapter(context, type);
        }
        // Example: a custom creator that returns null for SDK_ADAPTER_TYPE_BANK_LIST falls through
        // here to a new BankListAdapter.
        return customAdapter == null ? (T)createDefaultAdapter(context, type) : (T) customAdapter;
    }

    /**
     * Types not listed in the switch give null, which createAdapter then returns to the caller.
     */
    public BaseAdapter createDefaultAdapter(Context context, SDKAdapterType type) {
        BaseAdapter adapter = null;

        switch (type) {
            case SDK_ADAPTER_TYPE_BANK_LIST:
                adapter = new BankListAdapter(context);
                break;
            case SDK_ADAPTER_TYPE_WALLET_DETAIL:
                adapter = new WalletDetailAdapter(context);
                break;
            case SDK_ADAPTER_TYPE_WALLET_BANK_HOLDER:
                adapter = new WalletCandidateUserAdapter(context);
                break;
            case SDK_ADAPTER_TYPE_WALLET_BANK_PROVINCE:
                adapter = new WalletBankProvinceAdapter(context);
                break;
            case SDK_ADAPTER_TYPE_WALLET_BANK_CITY:
                adapter = new WalletBankCityAdapter(context);
                break;
            case SDK_ADAPTER_TYPE_WALLET_BANK_TYPE:
                adapter = new WalletBankTypeAdapter(context);
                break;
            case SDK_ADAPTER_TYPE_WALLET_BANK_BRANCH:
                adapter = new WalletBranchBankAdapter(context);
                break;
            default:
                break;
        }
        return adapter;
    }
}
