package com.synerel.sdk.pay.model.entity;

import android.content.Context;
import android.text.TextUtils;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.PreferenceUtils;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.pay.common.PayConstants;

/**
 * The selection is one int code: -1 none, 1 WeChat, 2 COD cash, 3 COD card, 4 Alipay, 5 Alipay
 * SDK, 7 bank card.
 */
public class PayTypeSelectModel {
    // -1 为都不选， 参考 PayType
    public int selectPayType = -1;

    public boolean isUseWallet;// 是否使用钱包

    //银行卡
    public BankListCacheBean.Bank bank = new BankListCacheBean.Bank();

    /**
     * This has a side effect. A COD selection is written to preferences on every call, even from
     * the network getters below.
     */
    public boolean isCod() {
        boolean isCod = (selectPayType == 3 ||selectPayType == 2);
        if (isCod) {
            PreferenceUtils.saveValue(BaseApplication.getAppContext(), PayConstants.PAY_SHARE_KEY, "pay_type", selectPayType);
        }
        return isCod;
    }

    /**
     * 是否选择了某种付款方式
     */
    public boolean hasSelectedPayType() {
        return selectPayType != -1;
    }

    public boolean isCodCard() {
        return (selectPayType == 3);
    }

    public boolean isCodCash() {
        return (selectPayType == 2);
    }

    public boolean isBankCard() {
        return (selectPayType == 7);
    }

    public boolean isBankCardSelected() {
        // A bank counts as chosen only when it has a non-empty name. The default Bank object
        // created above does not count.
        return bank != null && !TextUtils.isEmpty(bank.bankName);
    }

    public String getPayIdForNetwork() {
        return bank == null?null:bank.bankId;
    }

    /**
     * This returns "2" for COD card, "1" for COD cash, and null for anything else. Calling it also
     * persists a COD selection through isCod.
     */
    public String getPaymentWayForNetwork() {
        String payType = null;

        if (isCod()) {
            if (isCodCard()) {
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
     * This maps the selection code to the server payId. For example, 4 gives "33", and both COD
     * codes give "8". Unknown codes give "".
     */
    public String getPayTypeForNetwork() {
        String payId = "";
        switch (selectPayType) {
            case -1:
                payId = "";
                break;
            case 1:
                payId = "137";
                break;
            case 4:
                payId = "33";
                break;
            case 5:
                payId = "108";
                break;
            case 2:
                payId = "8";
                break;
            case 3:
                payId = "8";
                break;
            case 7:
                payId = "-2";
                break;
        }
        return payId;
    }

    /**
     * Alipay codes 4 and 5 share one label. -1 and unknown codes return null.
     */
    public String getDisplayName(Context activity){
        String displayName = null;
        switch (selectPayType){
            case -1:
                displayName = null;
                break;
            case 1:
                displayName = activity.getString(R.string.pay_type_weixin);
                break;
            case 4:
            case 5:
                displayName = activity.getString(R.string.pay_type_alipay);
                break;
            case 2:
                displayName = activity.getString(R.string.pay_type_cod_cash);
                break;
            case 3:
                displayName = activity.getString(R.string.pay_type_cod_card);
                break;
            case 7:
                displayName = activity.getString(R.string.pay_type_card);
                break;
        }
        return displayName;
    }
}
