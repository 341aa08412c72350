/*
 * Popup-select adapter for candidate user names used when binding a bank card, where each entry is
 * a plain String.
 */
package com.synerel.sdk.wallet.ui.adapter;

import android.content.Context;
import android.view.View;

import com.synerel.sdk.customui.popselect.DefPopupSelectWindowAdapter;

/**
 * 钱包设置_绑定银行卡—下拉候选项用户名列表适配器
 * */
public class WalletCandidateUserAdapter extends DefPopupSelectWindowAdapter<String> {
    public WalletCandidateUserAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getName(String data, int position, View convertView) {
        // Each string is shown exactly as given.
        return data;
    }
}
