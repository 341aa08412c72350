/*
 * Confirmation screen shown after a withdrawal succeeds. It reads the success detail from the
 * wallet controller and shows the bank name with card code, and the amount, through formatted
 * string resources. If no detail is present, the host activity closes straight away. Both the done
 * button and the left title action close the activity, and onDestroy always clears the
 * controller's success-detail cache.
 */
package com.synerel.sdk.wallet.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.custom.WalletCreator;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.wallet.control.callback.WalletWithdrawDetailParam;

public class WalletWithdrawDetailFragment extends BaseFragment implements View.OnClickListener {
    protected TextView mBankcard_TV;
    protected TextView mAmount_TV;
    protected View mDoneBtn;

    protected WalletWithdrawDetailParam mWalletWithdrawDetailParam;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_wallet_withdraw_detail;
    }

    @Override
    protected void initView(View root) {
        mBankcard_TV = (TextView) root.findViewById(R.id.txt_withdraw_detail_bankcard);
        mAmount_TV = (TextView) root.findViewById(R.id.txt_withdraw_detail_amount);
        mDoneBtn = root.findViewById(R.id.withdraw_detail_done_v);
    }

    @Override
    protected void initListener() {
        mDoneBtn.setOnClickListener(this);
    }

    @Override
    protected void initData(View root, Bundle savedInstanceState) {
        mWalletWithdrawDetailParam = WalletCreator.getWalletController()
                .getWithdrawSuccessDetailParam();
        // With no detail there is nothing to show, so the activity closes before any text is set.
        if (mWalletWithdrawDetailParam == null) {
            finish();
            return;
        }
        final Context context = root.getContext();
        // bankName and bankCardCode are the first and second format arguments of the card label.
        mBankcard_TV.setText(context
                .getString(R.string.wallet_withdraw_detail_card_value,
                        mWalletWithdrawDetailParam.bankName, mWalletWithdrawDetailParam.bankCardCode));
        // The amount is formatted through the wallet_money resource rather than shown raw.
        mAmount_TV.setText(context.getString(R.string.wallet_money, mWalletWithdrawDetailParam.money));
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (v == mDoneBtn) {
            finish();
        }
    }

    @Override
    public void onLeftClicked() {
        super.onLeftClicked();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including the early-close path where no detail was found.
        WalletCreator.getWalletController().clearWithdrawSuccessDetailCache();
    }

    protected void finish() {
        // Does nothing when the fragment is not attached to an activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
