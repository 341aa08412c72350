/*
 * Popup-select adapter for the branch list used when binding a withdrawal bank card, labelling
 * each BranchBankListResultInfo entry by its branch name.
 */
package com.synerel.sdk.wallet.ui.adapter;

import android.content.Context;
import android.view.View;

import com.synerel.sdk.customui.popselect.DefPopupSelectWindowAdapter;
import com.synerel.sdk.wallet.withdrawals.entity.BranchBankListResultInfo;

/**
 * 钱包设置_绑定银行卡—支行列表适配器
 * */
public class WalletBranchBankAdapter extends DefPopupSelectWindowAdapter<BranchBankListResultInfo>{
    public WalletBranchBankAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getName(BranchBankListResultInfo data, int position, View convertView) {
        // The label comes only from branchName; position and convertView are not used.
        return data.branchName;
    }
}
