/*
 * Alipay executor that requires an installed Alipay client before paying, and otherwise runs the
 * SDK flow unchanged.
 */
package com.synerel.sdk.pay.otherpay.alipay;

import android.content.Context;

import com.synerel.sdk.custom.PayCreator;
import com.synerel.sdk.pay.control.ExecutePayCallback;
import com.synerel.sdk.pay.model.entity.ExecutePayModel;
import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;

public class AlipayAppExecutor extends AlipaySDKExecutor {

	public AlipayAppExecutor(Context context, PayTypeSelectModel selectModel,
			ExecutePayModel executePayParam, ExecutePayCallback callback) {
		super(context, selectModel, executePayParam, callback);
	}

	/**
	 * A false result makes execute skip the server request; when no client is found, the custom
	 * Alipay flow handles the missing client and no result is dispatched here.
	 */
	@Override
	protected boolean validateClientState() {
		// 未安装支付宝客户端时交给流程处理
		int clientState = AlipayUtil.checkAliPayClientState(mContext);
		boolean isClientValid = (clientState != AlipayUtil.ALIPAY_KEY_NONE);
		if (!isClientValid) {
			PayCreator.getAliPayFlow().processNoAliClientInstalled(mContext);
		}
		return isClientValid;
	}

}
