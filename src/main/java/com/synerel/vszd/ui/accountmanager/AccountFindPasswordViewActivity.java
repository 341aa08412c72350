/*
 * Reskins the SDK's find-password screen for this app. After the superclass builds the view, it
 * hides the title bar's right icon and sets the title text. It also replaces the exit prompt with
 * this app's PromptManager dialog.
 */
package com.synerel.vszd.ui.accountmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.sdk.session.ui.activity.FindPasswordViewActivity;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.PromptManager;

public class AccountFindPasswordViewActivity extends FindPasswordViewActivity implements View.OnClickListener
{

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        
        initTitleBar();
    }

    protected void initTitleBar()
    {
        ImageView titleRightIV = (ImageView) findViewById(R.id.right);
        // The null checks let this run on layouts that lack a right icon or title view.
        if (titleRightIV != null)
        {
            titleRightIV.setVisibility(View.INVISIBLE);
        }

        TextView titleTV = (TextView) findViewById(R.id.title);
        if (titleTV != null)
        {
            titleTV.setText(R.string.session_findpassword_title_text);
        }
    }

    @Override
    protected void showExitDialog()
    {
        // The dialog shows the exit tip with cancel and confirm labels. positiveClick does nothing
        // here, so only negativeClick closes the page.
        PromptManager.getInstance(this).showDialog(getResources().getString(R.string.session_findpassword_exit_tips_text), getResources().getString(R.string.session_findpassword_dialog_cancel), getResources()
                .getString(R.string.session_findpassword_dialog_sure), new PromptManager.OnClickBtnCallback()
        {
            
            @Override
            public void positiveClick()
            {
            }
            
            @Override
            public void negativeClick()
            {
                finish();
            }
        });
    }

}
