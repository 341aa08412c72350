/*
 * Records the user's chosen pay type as one int code, along with wallet use and a chosen bank, and
 * turns that choice into the strings sent to the server and the label shown to the user. isCod
 * also writes a cash-on-delivery choice to shared preferences, and getPaymentWayForNetwork calls
 * isCod, so reading the payment way stores the choice as well. The bank answers read the bank
 * field, which starts as an empty Bank rather than null.
 */
package com.synerel.sdk.pay.model.entity;

import android.content.Context;
import android.text.TextUtils;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.PreferenceUtils;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.pay.common.PayConstants;

/**
 * The selection is one PayConstants.PAY_TYPE code: NONE, WEIXIN, COD_CASH, COD_CARD, ALIPAY,
 * ALIPAY_SDK or CARD.
 */
public class PayTypeSelectModel {
    // PAY_TYPE_NONE 为都不选， 参考 PayType
    public int selectPayType = PayConstants.PAY_TYPE.PAY_TYPE_NONE;

    public boolean isUseWallet;// 是否使用钱包

    //银行卡
    public BankListCacheBean.Bank bank = new BankListCacheBean.Bank();

    public boolean isCod() {
        // True for both COD codes, card and cash.
        boolean isCod = (selectPayType == PayConstants.PAY_TYPE.PAY_TYPE_COD_CARD ||selectPayType == PayConstants.PAY_TYPE.PAY_TYPE_COD_CASH);
        if (isCod) {
            // Side effect: every call that sees a COD code stores it under PAY_TYPE_KEY in the
            // PAY_SHARE_KEY preferences, using the application context rather than a caller's.
            PreferenceUtils.saveValue(BaseApplication.getAppContext(), PayConstants.PAY_SHARE_KEY, PayConstants.PAY_TYPE.PAY_TYPE_KEY, selectPayType);
        }
        return isCod;
    }

    /**
     * 是否选择了某种付款方式
     */
    public boolean hasSelectedPayType() {
        // Any code other than NONE counts here, including codes that the switch statements below
        // do not handle.
        return selectPayType != PayConstants.PAY_TYPE.PAY_TYPE_NONE;
    }

    public boolean isCodCard() {
        return (selectPayType == PayConstants.PAY_TYPE.PAY_TYPE_COD_CARD);
    }

    public boolean isCodCash() {
        return (selectPayType == PayConstants.PAY_TYPE.PAY_TYPE_COD_CASH);
    }

    public boolean isBankCard() {
        return (selectPayType == PayConstants.PAY_TYPE.PAY_TYPE_CARD);
    }

    public boolean isBankCardSelected() {
        // A bank counts as chosen only once its name is non-empty, which the default empty Bank
        // fails.
        return bank != null && !TextUtils.isEmpty(bank.bankName);
    }

    public String getPayIdForNetwork() {
        // With the default empty Bank this returns null, just as it does when bank itself is null.
        return bank == null?null:bank.bankId;
    }

    public String getPaymentWayForNetwork() {
        // Stays null for every selection that is not COD.
        String payType = null;

        // This call also stores a COD selection, as described in isCod.
        if (isCod()) {
            if (isCodCard()) {
                // Example: PAY_TYPE_COD_CARD gives "2", while PAY_TYPE_COD_CASH falls to the else
                // branch and gives "1".
                payType = "2";
            } else {
                if (isCodCash()) {
                    payType = "1";
                }
            }
        }

        //result:payment_way:2是刷卡 1是现金
        return payType;
    }

    /**
     * This maps the selection code to the server payId. For example, PAY_TYPE_ALIPAY gives
     * TAG_PAY_TYPE_ALIPAY, and both COD codes give TAG_PAY_TYPE_COD. Unknown codes give "".
     */
    public String getPayTypeForNetwork() {
        // A non-null default, so callers can send the result without checking for null.
        String payId = "";
        switch (selectPayType) {
            case PayConstants.PAY_TYPE.PAY_TYPE_NONE:
                payId = "";
                break;
            case PayConstants.PAY_TYPE.PAY_TYPE_WEIXIN:
                payId = PayConstants.TAG_PAY_TYPE_WEIXIN;
                break;
            case PayConstants.PAY_TYPE.PAY_TYPE_ALIPAY:
                payId = PayConstants.TAG_PAY_TYPE_ALIPAY;
                break;
            case PayConstants.PAY_TYPE.PAY_TYPE_ALIPAY_SDK:
                payId = PayConstants.TAG_PAY_TYPE_ALIPAY_SDK;
                break;
            // The server sees no cash or card split here; getPaymentWayForNetwork supplies that
            // distinction.
            case PayConstants.PAY_TYPE.PAY_TYPE_COD_CASH:
                payId = PayConstants.TAG_PAY_TYPE_COD;
                break;
            case PayConstants.PAY_TYPE.PAY_TYPE_COD_CARD:
                payId = PayConstants.TAG_PAY_TYPE_COD;
                break;
            case PayConstants.PAY_TYPE.PAY_TYPE_CARD:
                payId = PayConstants.TAG_PAY_TYPE_CARD;
                break;
        }
        return payId;
    }

    /**
     * The two Alipay codes share one label. PAY_TYPE_NONE and unknown codes return null.
     */
    public String getDisplayName(Context activity){
        // activity is only used for a known code other than NONE, so NONE returns null even when
        // the context is null.
        String displayName = null;
        switch (selectPayType){
            case PayConstants.PAY_TYPE.PAY_TYPE_NONE:
                displayName = null;
                break;
            case PayConstants.PAY_TYPE.PAY_TYPE_WEIXIN:
                displayName = activity.getString(R.string.pay_type_weixin);
                break;
            case PayConstants.PAY_TYPE.PAY_TYPE_ALIPAY:
            case PayConstants.PAY_TYPE.PAY_TYPE_ALIPAY_SDK:
                displayName = activity.getString(R.string.pay_type_alipay);
                break;
            case PayConstants.PAY_TYPE.PAY_TYPE_COD_CASH:
                displayName = activity.getString(R.string.pay_type_cod_cash);
                break;
            case PayConstants.PAY_TYPE.PAY_TYPE_COD_CARD:
                displayName = activity.getString(R.string.pay_type_cod_card);
                break;
            case PayConstants.PAY_TYPE.PAY_TYPE_CARD:
                displayName = activity.getString(R.string.pay_type_card);
                break;
        }
        return displayName;
    }
}
