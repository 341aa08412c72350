/*
 * Base for third-party pay executors: enterAlipay picks a subclass by pay type, keeps it in a
 * static slot, then either opens a waiting screen or runs execute. Each result goes through a
 * dispatch method that marks the executor dispatched, notifies the bound UI callback and clears
 * the static slot. It then posts a message that the main-thread handler turns into an
 * ExecutePayCallback call after 100 ms.
 */
package com.synerel.sdk.pay.otherpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.pay.control.ExecutePayCallback;
import com.synerel.sdk.pay.model.entity.ExecutePayModel;
import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;
import com.synerel.sdk.pay.otherpay.alipay.AlipayAppExecutor;
import com.synerel.sdk.pay.otherpay.alipay.AlipaySDKExecutor;
import com.synerel.sdk.pay.otherpay.bankcard.BankCardExecutor;
import com.synerel.sdk.pay.otherpay.wxpay.WeixinPayExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class OtherPayExecutor {

	protected final int MSG_FAILED = 0;

	protected final int MSG_SUCCESS = 1;

	protected final int MSG_CANCEL = 2;
	
	protected Context mContext;
	
	protected PayTypeSelectModel mSelectModel;

	protected ExecutePayModel mExecutePayParam;

	protected ExecutePayCallback mExecutePayCallback;
	
	protected CallbackForUI mCallbackForUI;
	
	/**是否已分发过回调*/
	protected AtomicBoolean mDispatched;
	
	/**
	 * Bound to the main looper, so ExecutePayCallback methods run on the UI thread whichever
	 * thread dispatched; arg1 carries the boolean flag as 1 or 0 and obj the failure status.
	 */
	protected Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SUCCESS:
				
				if (mExecutePayCallback != null) {
					mExecutePayCallback.onPaySuccess();
				}
				break;

			case MSG_CANCEL:
				
				if (mExecutePayCallback != null) {
					mExecutePayCallback.onUserCanceled(msg.arg1 > 0);
				}
				break;

			case MSG_FAILED:
			// Unknown message codes also take the failure path.
			default:
				
				if (mExecutePayCallback != null) {
					mExecutePayCallback.onPayFailed((VipAPIStatus)msg.obj, msg.arg1 > 0);
				}
				break;
			}
		}
	};
	
	private static OtherPayExecutor sOtherPayExecutor;
	
	public static void enterAlipay(Context context, PayTypeSelectModel selectModel, 
			ExecutePayModel executePayParam, ExecutePayCallback callback) {
		// Pay type 4 selects AlipayAppExecutor, 5 AlipaySDKExecutor, 1 WeixinPayExecutor and 7
		// BankCardExecutor; no other value creates an executor.
		switch (selectModel.selectPayType) {
		case 4:
			
			sOtherPayExecutor = new AlipayAppExecutor(context, selectModel, executePayParam, callback);
			break;
			
		case 5:
			
			sOtherPayExecutor = new AlipaySDKExecutor(context, selectModel, executePayParam, callback);
			break;
			
		case 1:
			
			sOtherPayExecutor = new WeixinPayExecutor(context, selectModel, executePayParam, callback);
			break;
			
		case 7:
			
			sOtherPayExecutor = new BankCardExecutor(context, selectModel, executePayParam, callback);
			break;
		}
		
		// When startWaitingActivity returns true, execute is not called here; the Alipay
		// subclasses return true.
		if (sOtherPayExecutor != null && !sOtherPayExecutor.startWaitingActivity()) {
			sOtherPayExecutor.execute();
		}
	}
	
	public static OtherPayExecutor getCurrentOtherPayExecutor() {
		return sOtherPayExecutor;
	}
	
	protected OtherPayExecutor(Context context, PayTypeSelectModel selectModel, ExecutePayModel executePayParam,
			ExecutePayCallback callback) {
		mDispatched = new AtomicBoolean(false);
		
		mContext = context;
		mSelectModel = selectModel;
		mExecutePayParam = executePayParam;
		mExecutePayCallback = callback;
	}
	
	/**启动等待activity,返回true时不在此处直接执行支付*/
	public boolean startWaitingActivity() {
		return false;
	}
	
	public void bindCallbackForUI(CallbackForUI callbackForUI) {
		mCallbackForUI = callbackForUI;
	}
	
	public boolean isDispatched() {
		return mDispatched.get();
	}
	
	/**
	 * Sends the common failure with modifyTips false only when no result has been dispatched yet,
	 * so a closed screen still produces a callback.
	 */
	public void dispatchForClosedCycle() {
		if (!isDispatched()) {
			dispatchOnFailedCommon(false);
		}
	}
	
	/**
	 * Clearing mCallbackForUI makes the UI hook fire at most once unless it is rebound, and
	 * clearing the static slot makes getCurrentOtherPayExecutor return null after a result.
	 */
	protected void _dispatchMessage(Message msg) {
		if (mCallbackForUI != null) {
			mCallbackForUI.onPayExecutorCallback();
		}
		mCallbackForUI = null;
		sOtherPayExecutor = null;
		mHandler.sendMessageDelayed(msg, 100);
	}
	
	public void dispatchSuccess() {
		mDispatched.set(true);
		_dispatchMessage(Message.obtain(mHandler, MSG_SUCCESS));
	}
	
	/**
	 * A content value of true becomes arg1 1, which the handler passes to onUserCanceled as true.
	 */
	public void dispatchCanceled(boolean content) {
		mDispatched.set(true);
		_dispatchMessage(Message.obtain(mHandler, MSG_CANCEL, content ? 1 : 0, 0));
	}
	
	/**
	 * Uses code -1 with the generic failure string resource.
	 */
	public void dispatchOnFailedCommon(boolean modifyTips) {
		dispatchOnFailed(-1, mContext.getString(R.string.pay_pay_fail_common_msg), modifyTips);
	}
	
	public void dispatchOnFailed(int msgCode, String msg, boolean modifyTips) {
		dispatchOnFailed(new VipAPIStatus(msgCode, msg), modifyTips);
	}
	
	public void dispatchOnFailed(VipAPIStatus status, boolean modifyTips) {
		mDispatched.set(true);
		_dispatchMessage(Message.obtain(mHandler, MSG_FAILED, modifyTips ? 1 : 0, 0, status));
	}
	
	public abstract void execute();

}
