/*
 * Popup-select adapter for the bank choice used when binding a withdrawal bank card, labelling
 * each BankListResultInfo entry by its bank name.
 */
package com.synerel.sdk.wallet.ui.adapter;

import android.content.Context;
import android.view.View;

import com.synerel.sdk.customui.popselect.DefPopupSelectWindowAdapter;
import com.synerel.sdk.wallet.withdrawals.entity.BankListResultInfo;

/**
 * 钱包提现_绑定银行卡—银行类型显示适配器
 * */
public class WalletBankTypeAdapter extends DefPopupSelectWindowAdapter<BankListResultInfo> {
    public WalletBankTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getName(BankListResultInfo data, int position, View convertView) {
        // The label comes only from bankName; position and convertView are not used.
        return data.bankName;
    }
}
