/*
 * Popup-select adapter for the city list used when binding a withdrawal bank card, labelling each
 * CityListResultInfo entry by its city name.
 */
package com.synerel.sdk.wallet.ui.adapter;

import android.content.Context;
import android.view.View;

import com.synerel.sdk.customui.popselect.DefPopupSelectWindowAdapter;
import com.synerel.sdk.wallet.withdrawals.entity.CityListResultInfo;

/**
 * 钱包提现_绑定银行卡—城市列表适配器
 * */
public class WalletBankCityAdapter extends DefPopupSelectWindowAdapter<CityListResultInfo> {
    public WalletBankCityAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getName(CityListResultInfo data, int position, View convertView) {
        // The label comes only from cityName; position and convertView are not used.
        return data.cityName;
    }
}
