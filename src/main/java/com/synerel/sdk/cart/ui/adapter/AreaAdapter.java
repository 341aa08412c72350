/*
 * Supplies row labels for a popup selection window of areas, displaying each AreaLevelItem by its
 * name field; all other behaviour comes from DefPopupSelectWindowAdapter.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.view.View;

import com.synerel.sdk.address.model.entity.AreaLevelItem;
import com.synerel.sdk.customui.popselect.DefPopupSelectWindowAdapter;

/**
 * 地区选择Adapter
 */
public class AreaAdapter extends DefPopupSelectWindowAdapter<AreaLevelItem> {
    public AreaAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getName(AreaLevelItem data, int position, View reusableView) {
        return data.name;
    }
}
