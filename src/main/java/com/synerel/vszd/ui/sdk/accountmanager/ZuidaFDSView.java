/*
 * Extends FDSView to report a failed risk check through this app's own prompt dialog. Of the
 * dialog's two callbacks, positiveClick closes the activity and negativeClick runs doSecureCheck
 * again, so the user can retry the check. mActivity comes from the base class.
 */
package com.synerel.vszd.ui.sdk.accountmanager;

import android.app.Activity;
import android.view.View;

import com.synerel.sdk.session.common.views.FDSView;
import com.synerel.vszd.R;
import com.synerel.vszd.utils.PromptManager;

/**
 * 
 * @description：FDS界面代理
 */
public class ZuidaFDSView extends FDSView{
	
	public ZuidaFDSView(String checkType, Activity activity, View fdsview) {
		super(checkType, activity, fdsview);
	}

	public void showDialog(){
    	final PromptManager dialog = PromptManager.getInstance(mActivity);
    	dialog.showDialog(mActivity.getString(R.string.session_fds_risk_parity_fail_text)
    			, mActivity.getString(R.string.session_fds_risk_parity_fail_cancel_text)
    			, mActivity.getString(R.string.session_fds_risk_parity_fail_retry_text)
    			, new PromptManager.OnClickBtnCallback(){
    		
			@Override
			public void positiveClick() {
				mActivity.finish();
			}

			@Override
			public void negativeClick() {
				doSecureCheck();
			}});
    }
}
