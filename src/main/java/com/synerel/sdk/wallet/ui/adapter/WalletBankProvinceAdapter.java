/*
 * Popup-select adapter for the province list used when binding a withdrawal bank card, labelling
 * each AreaListResultInfo entry by its area name.
 */
package com.synerel.sdk.wallet.ui.adapter;

import android.content.Context;
import android.view.View;

import com.synerel.sdk.customui.popselect.DefPopupSelectWindowAdapter;
import com.synerel.sdk.wallet.withdrawals.entity.AreaListResultInfo;

/**
 * 钱包提现_绑定银行卡—省份列表适配器
 * */
public class WalletBankProvinceAdapter extends DefPopupSelectWindowAdapter<AreaListResultInfo> {
    public WalletBankProvinceAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getName(AreaListResultInfo data, int position, View convertView) {
        // The label comes only from areaName; position and convertView are not used.
        return data.areaName;
    }
}
