/*
 * Shows the signed-in account's name and a pay-password entry, and sends that entry into the
 * wallet SDK's change, set or bind-phone flow. onCreate binds the views, sets the header and
 * listeners, then fetches wallet base info through the wallet controller while a progress dialog
 * shows. On success the cached base info fills the labels and reveals the root view. On failure a
 * toast and a LoadFailView state appear, and that view's refresh callback repeats the same
 * request. The click handler reads the fetched base info, so it relies on a successful load.
 */
package com.synerel.vszd.ui.usercenter.accountmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.WalletCreator;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.wallet.model.entity.WalletBaseInfo;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.SimpleProgressDialog;

public class AccountManagerPage extends BaseActivity implements View.OnClickListener {
	private RelativeLayout mResetPayPwd_RL;
	private TextView mAccountName_TV;
	private TextView mResetPayPwd_TV;

	/**
	 * Values passed as ResetPasswordPage's WHERE_FROM argument to choose the login or the pay
	 * password layout.
	 */
	public static final int LOGIN_PSW = 0;
	public static final int PAY_PSW = 1;
	private WalletBaseInfo mBaseInfo;
	private View mRootView;
	protected LoadFailView failView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_manager);
		findViews();
		initHeader();
		setListener();
		// init dereferences mBaseInfo, so without held info the request runs first and initData is
		// called from its success callback instead.
		if (mBaseInfo == null) {
			requestBaseInfo(true);
		} else {
			init();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Page-entry statistics are recorded on every onStart, including returns from the wallet
		// flows.
		CpPage page = new CpPage(CpPageDefine.PageAccountSetting);
		CpPage.enter(page);
	}

	private void init() {
		initData();
	}

	private void initHeader() {
		TextView mTitle = (TextView) findViewById(R.id.rl_account_manager_header).findViewById(R.id.title);
		mTitle.setText(getResources().getString(R.string.manage_account));
	}

	private void setListener() {
		mResetPayPwd_RL.setOnClickListener(this);

		failView.setCallback(new LoadFailView.LoadFailCallback() {
			@Override
			public void onRefresh() {
				requestBaseInfo(true);
			}

		});
	}

	private void initData() {

		// With no pay password set, the entry's label switches to the set-password text; otherwise
		// the layout's own text stays.
		if (!mBaseInfo.isPayPasswdSet()) {
			mResetPayPwd_TV.setText(getResources().getString(R.string.set_pay_pwd));
		}
		AccountHelper.UserInfo userInfo = AccountHelper.getInstance().getUserInfo();
		if (!Utils.isNull(userInfo)) {

			// userName takes precedence over nickName; if both fail the Utils.isNull check, the
			// label keeps its layout text.
			if (!Utils.isNull(userInfo.userName)) {
				mAccountName_TV.setText(userInfo.userName);
			} else if (!Utils.isNull(userInfo.nickName)) {
				mAccountName_TV.setText(userInfo.nickName);
			}

		}
		mRootView.setVisibility(View.VISIBLE);
	}

	private void findViews() {
		mRootView = findViewById(R.id.account_manager_rootview);
		mAccountName_TV = (TextView) findViewById(R.id.accout_manage_name_tv);
		mResetPayPwd_RL = (RelativeLayout) findViewById(R.id.account_manage_resetpaypwd_rl);
		mResetPayPwd_TV = (TextView) findViewById(R.id.account_manage_resetpaypwd_tv);
		failView = (LoadFailView) findViewById(R.id.load_fail_view);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.account_manage_resetpaypwd_rl:// 重设支付密码
			// A set password leads to the change flow; without one, a bound mobile allows setting
			// it directly, otherwise phone binding comes first.
			if (mBaseInfo.isPayPasswdSet()) {
				WalletCreator.getWalletFlow().enterChangePassword(AccountManagerPage.this);
			} else {
				if (mBaseInfo.hasBindMobile()) {
					WalletCreator.getWalletFlow().enterSetPassword(AccountManagerPage.this);
				} else {
					WalletCreator.getWalletFlow().enterBindPhone(AccountManagerPage.this);
				}
			}
			break;
		}
	}

	private void requestBaseInfo(boolean showProgress) {
		SimpleProgressDialog.show(AccountManagerPage.this);
		WalletCreator.getWalletController().requestWalletBaseInfo(AccountManagerPage.this, new VipAPICallback() {

			@Override
			public void onSuccess(final Object data) {

				SimpleProgressDialog.dismiss();
				// The callback's data argument is not used; the controller's cached base info is
				// read instead, and a null result leaves the page unfilled.
				mBaseInfo = WalletCreator.getWalletController().getWalletBaseInfo();
				failView.showNothing();
				if (mBaseInfo != null) {
					initData();
				}
			}

			@Override
			public void onFailed(final VipAPIStatus status) {

				SimpleProgressDialog.dismiss();
				ToastUtils.showToast(status.getMessage());
				int code = status.getCode();
				// Only these two status codes show the server-error state; every other failure
				// code shows the network-error state.
				if (90101 == code || 5000 == code) {
					failView.showServerError();
				} else {
					failView.showNetworkError();
				}
			}
		});
	}
}
