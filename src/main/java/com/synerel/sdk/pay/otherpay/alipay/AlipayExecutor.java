/*
 * Shared Alipay flow: startWaitingActivity opens AliPayActivity instead of paying at once. execute
 * then checks the client and requests signed order data from the pay controller while a progress
 * indicator shows. It validates the response and hands it to the subclass's executeAlipay. Network
 * errors and bad responses are dispatched as failures with modifyTips true.
 */
package com.synerel.sdk.pay.otherpay.alipay;

import android.content.Context;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.custom.PayCreator;
import com.synerel.sdk.custom.PaySupport;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.pay.control.ExecutePayCallback;
import com.synerel.sdk.pay.model.entity.ExecutePayModel;
import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;
import com.synerel.sdk.pay.model.response.AlipayResponse;
import com.synerel.sdk.pay.otherpay.OtherPayExecutor;
import com.synerel.sdk.pay.ui.activity.AliPayActivity;

public abstract class AlipayExecutor extends OtherPayExecutor {

	protected AlipayExecutor(Context context, PayTypeSelectModel selectModel,
			ExecutePayModel executePayParam, ExecutePayCallback callback) {
		super(context, selectModel, executePayParam, callback);
	}
	
	/**
	 * Returning true stops enterAlipay from calling execute directly.
	 */
	@Override
	public boolean startWaitingActivity() {
		AliPayActivity.startMe(mContext);
		return true;
	}
	
	@Override
	public void execute() {
		// When the check fails, nothing is requested or dispatched.
		if (validateClientState()) {
			
			PaySupport.showProgress(mContext);
			
			PayCreator.getPayController().aliPay(mContext, mSelectModel, mExecutePayParam, new VipAPICallback() {
				
				@Override
				public void onSuccess(Object responseData) {
					PaySupport.hideProgress(mContext);
					checkAlipayResult(responseData);
				}
				
				@Override
				public void onFailed(VipAPIStatus error) {
					PaySupport.hideProgress(mContext);
					dispatchOnFailed(error, true);
				}
			});
		}
	}
	
	/**
	 * The base check always passes.
	 */
	protected boolean validateClientState() { 
		return true;
	}
	
	/**检查是否拿到正确的响应信息,根据结果可以进行下一步的动作*/
	protected void checkAlipayResult(Object responseValue) {
		// A response of another type, a status of -1, missing content, or an empty partner or
		// seller all end as the sign-error failure.
		if (!(responseValue instanceof AlipayResponse)) {
			dispatchOnFailedSign();
		} else {
			AlipayResponse alipayResponse = (AlipayResponse)responseValue;
			if (!AlipayUtil.checkAlipayConfigInfo(alipayResponse)) {
				dispatchOnFailedSign();
			} else {
				executeAlipay(alipayResponse);
			}
		}
	}
	
	protected void dispatchOnFailedSign() {
		dispatchOnFailed(-1, mContext.getString(R.string.pay_ali_pay_sign_error), true);
	}
	
	protected abstract void executeAlipay(AlipayResponse alipayResponse);

}
