/*
 * Customizes the SDK phone-binding screen: it relabels the next button and, once a rebind
 * succeeds, hides the progress indicator, shows a localized success tip and closes the screen.
 */
package com.synerel.vszd.ui.sdk.wallet;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.custom.PaySupport;
import com.synerel.sdk.wallet.ui.activity.WalletBindActivity;
import com.synerel.vszd.R;

public class ZuidaWalletBindActivity extends WalletBindActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run first so that mNextButton exists before it is cast and relabeled.
        super.initView(savedInstanceState);
        ((Button)mNextButton).setText("修改绑定");
    }

    @Override
    protected void onRequestReBindPhoneSuccess(Context context, String rebindMobileToken, String verCode, Object data) {
        PaySupport.hideProgress(context);
        PaySupport.showTip(context, BaseApplication.getAppContext().getString(R.string.pay_ali_pay_bind_phone_success));
        finish();
    }
}
