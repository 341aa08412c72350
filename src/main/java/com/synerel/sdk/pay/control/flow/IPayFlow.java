/*
 * Declares the pay-flow entry points: one opens pay-type selection, three begin a payment from a
 * selection, an order and a result callback, and one supplies the change-bank-card activity class.
 */
package com.synerel.sdk.pay.control.flow;

import android.content.Context;

import com.synerel.sdk.pay.control.ExecutePayCallback;
import com.synerel.sdk.pay.model.entity.ExecutePayModel;
import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;

public interface IPayFlow {
    void enterSelectPayType(Context context);
    void enterWeiXinPay(Context context, PayTypeSelectModel payTypeSelectModel, ExecutePayModel executePayModel, ExecutePayCallback executePayCallback);
    void enterAlipay(Context context, PayTypeSelectModel payTypeSelectModel, ExecutePayModel executePayModel, ExecutePayCallback executePayCallback);
    void enterBankCardPay(Context context, PayTypeSelectModel payTypeSelectModel, ExecutePayModel executePayModel, ExecutePayCallback executePayCallback);

    Class getChangeBankActivityClass();
}
