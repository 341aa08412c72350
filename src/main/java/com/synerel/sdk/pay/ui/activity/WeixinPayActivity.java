/*
 * Runs a WeChat payment inside the shared other-payment screen flow. When the activity resumes for
 * the first time, it checks that the WeChat client is installed and supports the API, starts the
 * executor and asks the pay controller for signed parameters. Two broadcasts drive the rest of the
 * flow. The parameters broadcast turns the cached bean into a PayReq sent to WeChat, and the
 * result broadcast maps the outcome onto the executor. If a later resume sees no result within 500
 * ms, the payment is failed and the screen closes.
 */
package com.synerel.sdk.pay.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.custom.PayCreator;
import com.synerel.sdk.custom.PaySupport;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.pay.common.PayConstants;
import com.synerel.sdk.pay.model.entity.WeixinPayParamsCacheBean;
import com.synerel.sdk.pay.otherpay.ui.activity.OtherPayActivity;

public class WeixinPayActivity extends OtherPayActivity {

	protected WeixinPayParamsCacheBean mCacheBean;

	/**
	 * Reset to false just before the PayReq is sent and set to true when the result broadcast
	 * arrives; mPrevent reads it to tell a real result from a silent return.
	 */
	protected boolean mIsReceived;

	protected IWXAPI api;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context such as
	 * the application.
	 */
	public static void startMe(Context context) {
		context.startActivity(new Intent(context, WeixinPayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		// The API handle must exist before onResume, because checkClientStateAndPay and sendPayReq
		// both use it.
		api = WXAPIFactory.createWXAPI(this, PayConstants.APP_ID);
		api.registerApp(PayConstants.APP_ID);
	}

	/**
	 * Each failed check shows its own dialog and returns early, so the executor is only started
	 * and parameters only requested when the client is both installed and API-capable.
	 */
	protected void checkClientStateAndPay() {
		if (!checkWXClientExists()) {
			return;
		}

		if (!checkWXClientSupportable()) {
			return;
		}

		mCacheBean = WeixinPayParamsCacheBean.getInstance();
		mExecutor.execute();
		requestWeixinPayParams();
	}

	protected boolean checkWXClientExists() {
		if (api.isWXAppInstalled()) {
			return true;
		} else {
			Dialog dialog = new CustomDialogBuilder(this)
					.title(R.string.pay_wx_pay_client_unexist_tip_title)
					.text(R.string.pay_wx_pay_client_unexist_tip_message)
					.midBtn(R.string.pay_wx_pay_client_unexist_tip_confirm, null)
					.build();
			// Failure is reported when the dialog goes away, whatever closed it, so the executor
			// always hears about the missing client.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					mExecutor.dispatchOnFailed(-1,
							getString(R.string.pay_wx_pay_client_unexist_msg), true);
				}
			});
			dialog.show();
			return false;
		}
	}

	protected boolean checkWXClientSupportable() {
		if (api.isWXAppSupportAPI()) {
			return true;
		} else {
			Dialog dialog = new CustomDialogBuilder(this)
					.title(R.string.pay_wx_pay_client_unsupport_tip_title)
					.text(R.string.pay_wx_pay_client_unsupport_tip_message)
					.midBtn(R.string.pay_wx_pay_client_unsupport_tip_confirm, null)
					.build();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					mExecutor.dispatchOnFailed(-1,
							getString(R.string.pay_wx_pay_client_unsupport_msg), true);
				}
			});
			dialog.show();
			return false;
		}
	}

	/**
	 * The progress shown here is hidden in sendPayReq, which runs when the controller's parameters
	 * broadcast arrives.
	 */
	protected void requestWeixinPayParams() {
		PaySupport.showProgress(this);
		PayCreator.getPayController().weixinPay(this);
	}

	@Override
	protected String[] provideBroadcastActions() {
		return new String[] { "action_get_weixin_pay_params", "vip.weixin.pay" };
	}

	/**
	 * Actions other than the two registered in provideBroadcastActions are ignored.
	 */
	@Override
	protected void onReceiveBroadcast(String action, Intent intent) {
		if (action.equals("action_get_weixin_pay_params")) {
			sendPayReq();
		} else if (action.equals("vip.weixin.pay")) {
			payResult(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Once the payment has been executed, returning here usually means WeChat handed control
		// back; the delay gives the result broadcast time to land first.
		if (mIsExecuted) {
			BaseApplication.getHandler().postDelayed(mPrevent, 500);
		} else {
			checkClientStateAndPay();
		}
	}

	/**
	 * Example: the user leaves WeChat without paying and no "vip.weixin.pay" broadcast arrives.
	 * After 500 ms mIsReceived is still false, so a generic failure is dispatched and the activity
	 * finishes.
	 */
	protected Runnable mPrevent = new Runnable() {

		@Override
		public void run() {
			if (!mIsReceived) {
				if (mExecutor != null) {
					mExecutor.dispatchOnFailedCommon(true);
				}
				finish();
			}
		}
	};

	/**
	 * Left empty so the parent's step runs only through sendPayReq, after the signed parameters
	 * have arrived.
	 */
	@Override
	protected void executeOtherPay() {

	}

	protected void sendPayReq() {
		PaySupport.hideProgress(this);
		// A status of "-1" in the cached bean means signing failed; nothing is sent to WeChat in
		// that case.
		if (mCacheBean.status.equals("-1")) {
			mExecutor.dispatchOnFailed(-1, getString(R.string.pay_wx_pay_sign_error), true);
		} else if (isFinishing()) {
			mExecutor.dispatchCanceled(true);
		} else {
			super.executeOtherPay();
			// Cleared before sendReq so the upcoming resume check waits for this request's result,
			// not an earlier one.
			mIsReceived = false;
			PayReq req = new PayReq();
			req.appId = mCacheBean.appid;
			req.partnerId = mCacheBean.partnerid;
			req.prepayId = mCacheBean.prepayid;
			req.nonceStr = mCacheBean.noncestr;
			req.timeStamp = mCacheBean.timestamp;
			req.packageValue = mCacheBean.packageValue;
			req.sign = mCacheBean.sign;
			api.sendReq(req);
		}
	}

	protected void payResult(Intent intent) {
		mIsReceived = true;
		// Cancels any pending mPrevent so a result that arrives inside the 500 ms window is not
		// followed by a failure.
		BaseApplication.getHandler().removeCallbacks(mPrevent);
		// A missing code defaults to -1 and falls into the failure branch, using the generic
		// failure message when no text is present.
		int result_code = intent.getIntExtra("pay_result_code", -1);
		String result_msg = intent.getStringExtra("pay_result_msg");
		switch (result_code) {
		case 100:
			mExecutor.dispatchSuccess();
			break;
		case 300:
			mExecutor.dispatchCanceled(true);
			break;
		default:
			if(TextUtils.isEmpty(result_msg)) {
				result_msg = getString(R.string.pay_wx_pay_fail_msg);
			}
			mExecutor.dispatchOnFailed(result_code, result_msg, true);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back is swallowed while a payment is executing, so the flow can only end through a
		// result, mPrevent or a dialog.
		if (!mIsExecuted) {
			super.onBackPressed();
		}
	}

}
