/*
 * Runs the Alipay SDK PayTask on a new thread with the order string from AlipayUtil. It then reads
 * the raw result on the main thread and dispatches success, cancel or failure.
 */
package com.synerel.sdk.pay.otherpay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.pay.control.ExecutePayCallback;
import com.synerel.sdk.pay.model.entity.ExecutePayModel;
import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;
import com.synerel.sdk.pay.model.response.AlipayResponse;

/**
 * 支付宝SDK的实现
 */
public class AlipaySDKExecutor extends AlipayExecutor {
	
	/**
	 * Separate from the base class field of the same name: it only receives the pay thread's
	 * result, what 0 with the result string or -1 with the thrown error.
	 */
	protected Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what < 0) {
				dispatchOnFailedCommon(true);
			} else {
				AlipayResult alipayResult = new AlipayResult((String) msg.obj);
				if (alipayResult.isSuccess()) {
					dispatchSuccess();
				} else if (alipayResult.isCanceled()) {
					 dispatchCanceled(true);
				} else {
					// Other statuses fail with the status parsed as an int, -1 as the fallback,
					// and its message.
					dispatchOnFailed(NumberUtils.getInt(alipayResult.getResultStatus(), -1), alipayResult.getResultStatusMsg(), true);
				}
			}
		};
	};
	
	public AlipaySDKExecutor(Context context,
			PayTypeSelectModel selectModel, ExecutePayModel executePayParam,
			ExecutePayCallback callback) {
		super(context, selectModel, executePayParam, callback);
	}

	@Override
	protected void executeAlipay(final AlipayResponse alipayResponse) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					// PayTask needs an Activity, so mContext must be one; pay returns only with
					// the result, which is why this runs off the main thread.
					PayTask alipay = new PayTask((Activity) mContext);

					String orderInfo = AlipayUtil.getAlipaySdkOrderInfo(alipayResponse);

					// 调用pay接口，获取支付结果
					String result = alipay.pay(orderInfo);

					Message msg = new Message();
					msg.what = 0;
					msg.obj = result;
					mHandler.sendMessage(msg);
				} catch (Throwable e) {
					e.printStackTrace();
					
					Message msg = new Message();
					msg.what = -1;
					msg.obj = e;
					mHandler.sendMessage(msg);
				}
			}
		};
		
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
}
