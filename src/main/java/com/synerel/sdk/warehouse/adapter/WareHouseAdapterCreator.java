/*
 * Builds list adapters for warehouse screens. A creator registered in SDKAdapterFactory gets the
 * first chance, and a built-in adapter is the fallback.
 */
package com.synerel.sdk.warehouse.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.custom.SDKAdapterFactory;
import com.synerel.sdk.warehouse.ui.sortlistview.SortAdapter;

public class WareHouseAdapterCreator implements ISDKAdapterCreator {

    private static WareHouseAdapterCreator instance;

    public static WareHouseAdapterCreator getInstance() {
        if (instance == null) {
            instance = new WareHouseAdapterCreator();
        }
        return instance;
    }

    /**
     * A custom creator may return null for types it does not handle, and then the default is used.
     * The unchecked cast means the caller's expected type must fit the returned BaseAdapter.
     */
    @Override
    public <T> T createAdapter(Context context, SDKAdapterType type) {
        T adapter = null;
        ISDKAdapterCreator customCreator = SDKAdapterFactory.getWareHouseAdapterCreator();
        if (customCreator != null) {
            adapter = customCreator.createAdapter(context, type);
        }
        if (adapter == null) {
            adapter = (T) createDefaultAdapter(context, type);
        }
        return adapter;
    }

    /**
     * Only SDK_ADAPTER_TYPE_WARE_HOUSE_SORT_LIST yields an adapter (SortAdapter); any other type
     * returns null.
     */
    public BaseAdapter createDefaultAdapter(Context context, SDKAdapterType type) {
        BaseAdapter adapter = null;
        switch (type) {
            case SDK_ADAPTER_TYPE_WARE_HOUSE_SORT_LIST:
                adapter = new SortAdapter(context);
                break;
        }
        return adapter;
    }
}
