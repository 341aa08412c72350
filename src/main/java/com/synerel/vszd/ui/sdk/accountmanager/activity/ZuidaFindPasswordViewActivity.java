/*
 * Hosts the password-recovery screen on top of the SDK's FindPasswordViewActivity and adds a
 * custom layout, title bar and exit prompt. The superclass drives setup through the
 * provideLayoutResId and initView hooks. This class only adds title-bar tweaks after that setup.
 * It also replaces the exit dialog with a PromptManager prompt whose negative callback closes the
 * activity.
 */
package com.synerel.vszd.ui.sdk.accountmanager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.sdk.session.ui.activity.FindPasswordViewActivity;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.PromptManager;

/**
 * 找回密码界面
 */
public class ZuidaFindPasswordViewActivity extends FindPasswordViewActivity implements View.OnClickListener {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The superclass setup runs first, and then the title bar is adjusted.
        super.initView(savedInstanceState);
        initTitleBar();
    }

    protected void initTitleBar() {
        ImageView titleRightIV = (ImageView) findViewById(R.id.right);
        // Both lookups are null-checked, so a layout without these ids is tolerated. INVISIBLE
        // hides the right icon but keeps its space in the title bar.
        if (titleRightIV != null)
            titleRightIV.setVisibility(View.INVISIBLE);

        TextView titleTV = (TextView) findViewById(R.id.title);
        if (titleTV != null) {
            titleTV.setText(R.string.session_findpassword_title_text);
        }
    }

    @Override
    protected void showExitDialog() {
        PromptManager.getInstance(this).showDialog(
                getResources().getString(R.string.session_findpassword_exit_tips_text),
                getResources().getString(R.string.session_findpassword_dialog_cancel),
                getResources().getString(R.string.session_findpassword_dialog_sure),
                new PromptManager.OnClickBtnCallback() {
                    // The positive callback does nothing, so the activity stays open.
                    @Override
                    public void positiveClick() {
                    }

                    @Override
                    public void negativeClick() {
                        // Only the negative callback closes the screen.
                        ZuidaFindPasswordViewActivity.this.finish();
                    }
                }
        );
    }

}
