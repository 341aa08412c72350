/*
 * Variant of the SDK FDSView that shows this app's PromptManager dialog when the risk check fails,
 * with fail, cancel and retry texts. positiveClick closes the host activity, while negativeClick
 * reruns doSecureCheck so the user can try again.
 */
package com.synerel.vszd.ui.accountmanager;

import android.app.Activity;
import android.view.View;

import com.synerel.sdk.session.common.views.FDSView;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.PromptManager;

public class ZuidaFDSView extends FDSView
{

    public ZuidaFDSView(String checkType, Activity act, View fdsview)
    {
        // Passes the check type, host activity and check layout unchanged to FDSView.
        super(checkType, act, fdsview);
    }

    @Override
    public void showDialog()
    {
        PromptManager.getInstance(mActivity).showDialog(mActivity.getString(R.string.session_fds_risk_parity_fail_text), mActivity.getString(R.string.session_fds_risk_parity_fail_cancel_text), mActivity
                .getString(R.string.session_fds_risk_parity_fail_retry_text), new PromptManager.OnClickBtnCallback()
        {
            @Override
            public void positiveClick()
            {
                mActivity.finish();
            }

            @Override
            public void negativeClick()
            {
                doSecureCheck();
            }
        });
    }
}
