/*
 * Static screen that explains withdrawals. Text blocks 2 and 3 come from string resources rendered
 * as HTML, and block 3 is filled with the daily and weekly withdrawal limits read from
 * WalletConfig when the screen's data is set up. Blocks 1 and 4 are looked up but not changed
 * here, so they keep whatever the layout supplies. The left title action closes the host activity.
 */
package com.synerel.sdk.wallet.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.wallet.WalletConfig;

public class WalletWithdrawDescFragment extends BaseFragment implements View.OnClickListener {
    protected TextView mWithdrawDesc1_TV;
    protected TextView mWithdrawDesc2_TV;
    protected TextView mWithdrawDesc3_TV;
    protected TextView mWithdrawDesc4_TV;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_wallet_withdraw_desc;
    }

    @Override
    protected void initView(View root) {
        mWithdrawDesc1_TV = (TextView) root.findViewById(R.id.txt_withdraw_desc1);
        mWithdrawDesc2_TV = (TextView) root.findViewById(R.id.txt_withdraw_desc2);
        mWithdrawDesc3_TV = (TextView) root.findViewById(R.id.txt_withdraw_desc3);
        mWithdrawDesc4_TV = (TextView) root.findViewById(R.id.txt_withdraw_desc4);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(View root, Bundle savedInstanceState) {
        Context sContext = root.getContext();
        // Html.fromHtml turns the markup tags in the resource string into styled text.
        mWithdrawDesc2_TV.setText(Html.fromHtml(sContext.getString(R.string.wallet_withdraw_desc2)));

        // The daily and weekly limits are passed as the first and second format arguments, each
        // turned into a string first.
        mWithdrawDesc3_TV.setText(Html.fromHtml(sContext.getString(R.string.wallet_withdraw_desc3,
                String.valueOf(WalletConfig.maxWithdrawMoneyOneDay),
                String.valueOf(WalletConfig.maxWithdrawMoneyOneWeek))));
    }

    @Override
    public void onClick(View v) {
        // initListener registers no views, so this only reports a click to the instrumentation if
        // one reaches it.
        NBSEventTrace.onClickEvent(v);
    }

    @Override
    public void onLeftClicked() {
        super.onLeftClicked();
        finish();
    }

    protected void finish() {
        // Does nothing when the fragment is not attached to an activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
