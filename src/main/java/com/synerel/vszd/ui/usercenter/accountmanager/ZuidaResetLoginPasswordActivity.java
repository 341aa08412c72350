/*
 * Reuses the SDK's password-recovery screen with the app's own layout, and sets the header title
 * to a change-login-password caption once the base view is ready.
 */
package com.synerel.vszd.ui.usercenter.accountmanager;

import android.os.Bundle;
import android.widget.TextView;

import com.synerel.sdk.session.ui.activity.FindPasswordViewActivity;
import com.synerel.vszd.R;

public class ZuidaResetLoginPasswordActivity extends FindPasswordViewActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_reset_loginpsw_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initHeader();
    }

    /**
     * The title TextView is found inside the reset_login_password_heder view, so the layout must
     * contain that header with a child whose id is title.
     */
    private void initHeader() {
        ((TextView) findViewById(R.id.reset_login_password_heder)
                .findViewById(R.id.title)).setText("修改登录密码");

    }

}
