/*
 * Implements IPayFlow by delegating. Selection opens SelectPayTypeActivity, the payment entry
 * points hand their four arguments unchanged to the static OtherPayExecutor, and the
 * change-bank-card screen is reported as ChangeBankCardActivity. The class holds no fields, so
 * every instance behaves the same and callers can create one freely.
 */
package com.synerel.sdk.pay.control.flow;

import android.content.Context;

import com.synerel.sdk.pay.control.ExecutePayCallback;
import com.synerel.sdk.pay.model.entity.ExecutePayModel;
import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;
import com.synerel.sdk.pay.otherpay.OtherPayExecutor;
import com.synerel.sdk.pay.ui.activity.ChangeBankCardActivity;
import com.synerel.sdk.pay.ui.activity.SelectPayTypeActivity;

public class PayFlow implements IPayFlow{
    @Override
    public void enterSelectPayType(Context context) {
        // The caller's Context goes straight to startMe.
        SelectPayTypeActivity.startMe(context);
    }

    @Override
    public void enterWeiXinPay(Context context, PayTypeSelectModel payTypeSelectModel, ExecutePayModel executePayModel, ExecutePayCallback executePayCallback) {
        OtherPayExecutor.enterAlipay(context, payTypeSelectModel, executePayModel, executePayCallback);
    }

    @Override
    public void enterAlipay(Context context, PayTypeSelectModel payTypeSelectModel, ExecutePayModel executePayModel, ExecutePayCallback executePayCallback) {
        OtherPayExecutor.enterAlipay(context, payTypeSelectModel, executePayModel, executePayCallback);
    }

    @Override
    public void enterBankCardPay(Context context, PayTypeSelectModel payTypeSelectModel, ExecutePayModel executePayModel, ExecutePayCallback executePayCallback) {
        OtherPayExecutor.enterAlipay(context, payTypeSelectModel, executePayModel, executePayCallback);
    }

    @Override
    public Class getChangeBankActivityClass() {
        // Returns the class object without starting it, so starting the activity is left to the
        // caller.
        return ChangeBankCardActivity.class;
    }
}
