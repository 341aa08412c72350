/*
 * Adapts the SDK's payment-password screen for both setting and changing a password, chosen by the
 * inherited isChangePassword flag. initView builds the header with a title matching the mode and a
 * "完成" action that clicks the inherited save button. onStart records a page view under a different
 * page constant for each mode.
 */
package com.synerel.vszd.ui.usercenter.wallet;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.wallet.ui.activity.WalletSetPasswordActivity;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;

/**
 * 设置密码页面
 * 
 * @Description 继承于支付SDK的设置密码页面
 */
public class ZuidaWalletSetPasswordActivity extends WalletSetPasswordActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_wallet_setpassword_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        //初始化标题栏
        initHeader();
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	CpPage page=null;
    	// The mode comes from the base class, and the same test in initHeader keeps the recorded
    	// page and the title in agreement.
    	if(isChangePassword){
    		page=new CpPage(CpPageDefine.PageResetpwdPay);
    	}else{
    		page=new CpPage(CpPageDefine.PageSetpwdPay);
    	}
    	CpPage.enter(page);
    }

    private void initHeader() {
        View mHeader = findViewById(R.id.wallet_setpassword_header);
        TextView mTitle = (TextView) mHeader.findViewById(R.id.title);
        TextView mAction = (TextView) mHeader.findViewById(R.id.head_action);

        if (isChangePassword) {
            mTitle.setText("修改支付密码");
        } else {
            mTitle.setText("设置支付密码");
        }
        mAction.setText("完成");
        mAction.setVisibility(View.VISIBLE);
        mAction.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // performClick runs whatever listener is attached to the save button, so the
                // header action and the button submit the same way.
                mSaveButton.performClick();
            }
        });
        mHeader.findViewById(R.id.right).setVisibility(View.INVISIBLE);
    }
}
