/*
 * Fragment that lays out a password form for either the login password or the pay password, chosen
 * from its arguments. onCreateView inflates the form, then init reads the arguments, binds the
 * views and adjusts visibility and texts for the chosen mode. The host's title is set through a
 * cast to SettingProxyActivity, so the fragment must be hosted by that activity or the cast throws
 * ClassCastException.
 */
package com.synerel.vszd.ui.usercenter.accountmanager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.ui.common.BaseFragment;
import com.synerel.vszd.ui.usercenter.setting.SettingProxyActivity;

public class ResetPasswordPage extends BaseFragment implements View.OnClickListener {
	private LinearLayout mAccountInfo_LL;
	private TextView mAccountName_TV;
	private TextView mSendMsg_TV;
	private EditText mOldPwd_ET;

	private EditText mNewPwd_ET;
	private Button mSubmit_BTN;
	private View mRootView;
	private View mDivideLind_V;
	private int whereFrom;
	public static final String WHERE_FROM = "whereFrom";
	public static final String IS_PAYPWD_SETED = "isPayPwdSeted";
	private boolean isPayPwdSeted = false;

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.activity_reset_pwd, null, false);
		init();
		return mRootView;
	}

	private void init() {
		// getArguments must return a bundle here; a missing key defaults to login mode, and a
		// value other than LOGIN_PSW or PAY_PSW leaves the form as inflated.
		whereFrom = getArguments().getInt(WHERE_FROM, AccountManagerPage.LOGIN_PSW);
		isPayPwdSeted = getArguments().getBoolean(IS_PAYPWD_SETED, false);
		// Views must be bound before the mode-specific setup below touches them.
		findViews();
		if (whereFrom == AccountManagerPage.LOGIN_PSW) {
			initLoginPage();
		} else if (whereFrom == AccountManagerPage.PAY_PSW) {
			initPayPage();
		}

	}

	private void resetPsw() {

	}

	private void findViews() {
		mAccountInfo_LL = (LinearLayout) mRootView.findViewById(R.id.reset_pwd_currentinfo_ll);
		mAccountName_TV = (TextView) mRootView.findViewById(R.id.reset_pwd_name_tv);
		mSendMsg_TV = (TextView) mRootView.findViewById(R.id.reset_pwd_sendmsg_tv);
		mOldPwd_ET = (EditText) mRootView.findViewById(R.id.reset_pwd_oldpwd_et);
		mDivideLind_V = mRootView.findViewById(R.id.reset_pwd_divideline);
		mNewPwd_ET = (EditText) mRootView.findViewById(R.id.reset_pwd_newpwd_et);
		mSubmit_BTN = (Button) mRootView.findViewById(R.id.reset_pwd_submit_btn);

	}

	private void initPayPage() {
		// With a pay password already set, the old-password field and its divider are hidden;
		// otherwise the submit button's text changes to the set-up wording.
		if (isPayPwdSeted) {
			((SettingProxyActivity) getActivity()).setTitle("修改支付密码");
			mOldPwd_ET.setVisibility(View.GONE);
			mDivideLind_V.setVisibility(View.GONE);
		} else {
			((SettingProxyActivity) getActivity()).setTitle("设置支付密码");
			mSubmit_BTN.setText("提交设置");
		}
	}

	private void initLoginPage() {
		((SettingProxyActivity) getActivity()).setTitle("修改密码");
		// Login mode hides the current-account block and keeps the rest of the form.
		mAccountInfo_LL.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.reset_pwd_sendmsg_tv:
			sendMessage();
			break;
		case R.id.reset_pwd_submit_btn:
			resetPsw();
			break;
		}
	}

	private void sendMessage() {
	}
}
