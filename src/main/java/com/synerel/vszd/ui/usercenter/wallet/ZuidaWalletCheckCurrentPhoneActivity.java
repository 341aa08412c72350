/*
 * Adapts the wallet SDK screen that checks the current phone before a rebind, and mirrors the bind
 * screen. It supplies its own layout, titles the header "绑定手机" and gives it a "下一步" action that
 * calls the inherited onSubmitCheckBind.
 */
package com.synerel.vszd.ui.usercenter.wallet;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.synerel.sdk.wallet.ui.activity.WalletCheckCurrentPhoneActivity;
import com.synerel.vszd.R;

/**
 * 钱包比对手机页面
 * 
 * @Description 继承于支付SDK的验证当前钱包手机页面
 */
public class ZuidaWalletCheckCurrentPhoneActivity extends WalletCheckCurrentPhoneActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_checkphone_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Runs only after super.initView returns. The header's right-hand view is set invisible,
        // so it is hidden but still keeps its space.
        initHeader();
    }

    //初始化标题栏
    private void initHeader(){
        View mHeader = findViewById(R.id.rl_checkphone_header);
        TextView mTitle = (TextView) mHeader.findViewById(R.id.title);
        TextView mAction = (TextView) mHeader.findViewById(R.id.head_action);

        mTitle.setText("绑定手机");
        mAction.setText("下一步");
        mAction.setVisibility(View.VISIBLE);
        mAction.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                onSubmitCheckBind();
            }
        });

        mHeader.findViewById(R.id.right).setVisibility(View.INVISIBLE);
    }
}
