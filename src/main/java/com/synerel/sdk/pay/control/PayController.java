/*
 * Central controller of the payment module: it carries the order model and selection callback from
 * enterSelectPayType until dispatchSelectPayType, saves and restores the chosen pay type and bank
 * card, routes a payment to the IPayFlow branch for the cached pay type, and builds the network
 * requests handed to PayManager. Requests take client, app and session fields from PayConstants,
 * PayUtils.getMid and UserEntityKeeper. Bank lists and Weixin pay parameters are written into the
 * BankListCacheBean and WeixinPayParamsCacheBean singletons before a local broadcast announces
 * them, so receivers read those caches rather than the intent.
 */
package com.synerel.sdk.pay.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.PreferenceUtils;
import com.synerel.sdk.custom.PayCreator;
import com.synerel.sdk.custom.PaySupport;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.pay.common.PayConstants;
import com.synerel.sdk.pay.common.PayUtils;
import com.synerel.sdk.pay.control.flow.IPayFlow;
import com.synerel.sdk.pay.manager.PayManager;
import com.synerel.sdk.pay.model.entity.BankListCacheBean;
import com.synerel.sdk.pay.model.entity.ExecutePayModel;
import com.synerel.sdk.pay.model.entity.OrderModelForPay;
import com.synerel.sdk.pay.model.entity.PayTypeSelectCacheBean;
import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;
import com.synerel.sdk.pay.model.entity.WeixinPayParamsCacheBean;
import com.synerel.sdk.pay.model.request.GetBankListRequest;
import com.synerel.sdk.pay.model.request.GetPayTypeRequest;
import com.synerel.sdk.pay.model.request.PayRequest;
import com.synerel.sdk.pay.model.response.GetBankListResponse;
import com.synerel.sdk.pay.model.response.WeixinPayResponse;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;

import java.util.ArrayList;

/**
 * 支付总入口controller
 * 
 */
public class PayController {

    /**
     * Overridable accessors used by executePay and the request methods, though enterSelectPayType
     * calls PayCreator.getPayFlow directly.
     */
    protected PayManager getPayManager() {
	return PayCreator.getPayManager();
    }

    protected IPayFlow getPayFlow() {
	return PayCreator.getPayFlow();
    }
    

    /** 标准接口使用的回调，选择支付方式完毕之后通知订单模块 */
    protected SelectPayTypeCallback mSelectPayTypeCallback = null;
    /** 标准接口使用的model，在get网络请求payTypes的时候作为参数 */
    protected OrderModelForPay mOrderModelForPay = null;

    /**
     * 进入标准支付页面。
     */
    public void enterSelectPayType(Context context, OrderModelForPay orderModelForPay, SelectPayTypeCallback callback) {
	// Overwrites any pending order and callback, so only the latest caller receives the selection
	// result.
	mOrderModelForPay = orderModelForPay;
	mSelectPayTypeCallback = callback;
	PayCreator.getPayFlow().enterSelectPayType(context);
    }

    public OrderModelForPay getSelectPayTypeOrderModelForPay() {
	return mOrderModelForPay;
    }

    /**
     * Reports the choice once and then forgets the order and callback: a null model or one without
     * a selected type is reported as onUserCanceled, and with no pending callback nothing is
     * reported but the state is still cleared.
     */
    public void dispatchSelectPayType(PayTypeSelectModel payTypeSelectModel) {
	if (mSelectPayTypeCallback != null) {
	    if (payTypeSelectModel != null && payTypeSelectModel.hasSelectedPayType()) {
		mSelectPayTypeCallback.onPayTypeSelected(payTypeSelectModel);
	    } else {
		mSelectPayTypeCallback.onUserCanceled();
	    }
	}
	mOrderModelForPay = null;
	mSelectPayTypeCallback = null;
    }

    // ***************点击支付走的入口*************************
    public void executePay(Context context, ExecutePayModel executePayModel, ExecutePayCallback callback) {
	// The pay type comes from the selection cached in PayTypeSelectCacheBean, not from
	// executePayModel.
	PayTypeSelectModel payTypeSelectModel = PayTypeSelectCacheBean.getInstance().payTypeSelectModel;
	// With no selection a tip is shown and the method returns without calling the callback.
	if (payTypeSelectModel.selectPayType == PayConstants.PAY_TYPE.PAY_TYPE_NONE) {
	    PaySupport.showTip(context, context.getString(R.string.walletPayType));
	    return;
	}
	// Saved before dispatch so Pay.getLastSelectedPayType can restore it later, even for types the
	// switch below does not handle.
	PreferenceUtils.saveValue(context, PayConstants.PAY_SHARE_KEY, PayConstants.PAY_TYPE.PAY_TYPE_KEY, payTypeSelectModel.selectPayType);
	switch (payTypeSelectModel.selectPayType) {
	case PayConstants.PAY_TYPE.PAY_TYPE_WEIXIN:
	    getPayFlow().enterWeiXinPay(context, payTypeSelectModel, executePayModel, callback);
	    break;
	case PayConstants.PAY_TYPE.PAY_TYPE_ALIPAY:
	case PayConstants.PAY_TYPE.PAY_TYPE_ALIPAY_SDK:
	case PayConstants.PAY_TYPE.PAY_TYPE_ALIPAY_WEB:
	    getPayFlow().enterAlipay(context, payTypeSelectModel, executePayModel, callback);
	    break;
	case PayConstants.PAY_TYPE.PAY_TYPE_CARD:
	    getPayFlow().enterBankCardPay(context, payTypeSelectModel, executePayModel, callback);
	    break;
	// Cash-on-delivery, card-on-delivery and wallet ids reach here, so no flow starts and the
	// callback is not called.
	default:
	    break;
	}
    }

    public void loadLastBankPayInfo(Context context, BankListCacheBean.Bank bank) {
	// Fills the caller's bank object in place; any key never saved reads as an empty string.
	bank.payType = PreferenceUtils.getValue(context, PayConstants.PAY_SHARE_KEY, PayConstants.BANK.BANK_TYPE, "");
	bank.bankId = PreferenceUtils.getValue(context, PayConstants.PAY_SHARE_KEY, PayConstants.BANK.BANK_ID, "");
	bank.bankName = PreferenceUtils.getValue(context, PayConstants.PAY_SHARE_KEY, PayConstants.BANK.BANK_NAME, "");
    }

    public void changeCard(Context context, boolean isCreditPosition, int position) {
	BankListCacheBean.Bank bank = null;
	// position indexes the credit or debit list as built by generateBankListModelFromResult; an
	// index outside that list throws IndexOutOfBoundsException.
	if (isCreditPosition) {
	    bank = BankListCacheBean.getInstance().creditList.get(position);
	} else {
	    bank = BankListCacheBean.getInstance().debitList.get(position);
	}
	PreferenceUtils.saveValue(context, PayConstants.PAY_SHARE_KEY, PayConstants.BANK.BANK_TYPE, bank.payType);
	PreferenceUtils.saveValue(context, PayConstants.PAY_SHARE_KEY, PayConstants.BANK.BANK_ID, bank.bankId);
	PreferenceUtils.saveValue(context, PayConstants.PAY_SHARE_KEY, PayConstants.BANK.BANK_NAME, bank.bankName);
	// The cached selection now holds the very Bank instance from the list, and the three saved
	// fields let loadLastBankPayInfo restore it in a later session.
	PayTypeSelectCacheBean.getInstance().payTypeSelectModel.bank = bank;
    }

    public void getPayTypes(Context context, OrderModelForPay orderModelForPay, VipAPICallback callback) {
	GetPayTypeRequest getPayTypesRequest = new GetPayTypeRequest();

	getPayTypesRequest.clientType = PayConstants.CLIENTTYPE;
	getPayTypesRequest.systemType = PayConstants.SYSTEMTYPE;
	getPayTypesRequest.appName = PayConstants.APPNAME;
	getPayTypesRequest.money = orderModelForPay.money;

	// A null or empty suppliers string is sent as "0".
	if (TextUtils.isEmpty(orderModelForPay.suppliers)) {
	    getPayTypesRequest.suppliers = "0";
	} else {
	    getPayTypesRequest.suppliers = orderModelForPay.suppliers;
	}
	getPayTypesRequest.warehouse = orderModelForPay.warehouse;
	getPayTypesRequest.marsCid = PayUtils.getMid(context);
	getPayTypesRequest.appVersion = PayConstants.APP_VERSION;
	getPayTypesRequest.userToken = UserEntityKeeper.readAccessToken().getUserToken();

	getPayTypesRequest.areaId = orderModelForPay.areaId;
	getPayTypesRequest.addressId = orderModelForPay.addressId;
	getPayTypesRequest.filterCashOnDelivery = orderModelForPay.filterCashOnDelivery;

	getPayTypesRequest.userSecret = UserEntityKeeper.readAccessToken().getUserSecret();

	getPayManager().getPayTypes(getPayTypesRequest, callback);
    }

    public void aliPay(Context context, PayTypeSelectModel payTypeSelectModel, ExecutePayModel executePayModel, VipAPICallback callback) {
	PayRequest payRequest = new PayRequest();

	payRequest.operate = PayConstants.OPERATE;
	payRequest.orders = executePayModel.orderIds;
	// The pay code is taken from the selected model rather than fixed, unlike the Weixin request
	// below.
	payRequest.payType = payTypeSelectModel.getPayTypeForNetwork();
	payRequest.userToken = UserEntityKeeper.readAccessToken().getUserToken();

	payRequest.clientType = PayConstants.CLIENTTYPE;
	payRequest.appName = PayConstants.APPNAME;
	payRequest.appVersion = PayConstants.APP_VERSION;
	payRequest.marsCid = PayUtils.getMid(context);

	payRequest.userSecret = UserEntityKeeper.readAccessToken().getUserSecret();
	getPayManager().aliPay(payRequest, callback);
    }

    private GetBankListRequest genBankListRequest(Activity activity) {
	GetBankListRequest request = new GetBankListRequest();

	request.clientType = PayConstants.CLIENTTYPE;
	request.appName = PayConstants.APPNAME;
	request.userToken = UserEntityKeeper.readAccessToken().getUserToken();
	request.appVersion = PayConstants.APP_VERSION;
	request.marsCid = PayUtils.getMid(activity);

	request.userSecret = UserEntityKeeper.readAccessToken().getUserSecret();
	return request;
    }

    public void generateBankListModelFromResult(GetBankListResponse.Result result) {
	// Both cached lists are cleared first, so a null result, as on a failed load, leaves them
	// empty.
	ArrayList<BankListCacheBean.Bank> bean_creditList = BankListCacheBean.getInstance().creditList;
	bean_creditList.clear();
	ArrayList<BankListCacheBean.Bank> bean_debitList = BankListCacheBean.getInstance().debitList;
	bean_debitList.clear();
	if (result != null) {
	    ArrayList<GetBankListResponse.Bank> creditList = result.credit;
	    ArrayList<GetBankListResponse.Bank> debitList = result.debit;
	    // Each server bank is copied field by field into a new cache Bank in server order, so list
	    // positions match the ones later passed to changeCard.
	    int size = creditList.size();
	    for (int i = 0; i < size; i++) {
		GetBankListResponse.Bank bank = creditList.get(i);
		BankListCacheBean.Bank uiBank = new BankListCacheBean.Bank();
		uiBank.bankId = bank.bankId;
		uiBank.bankName = bank.bankName;
		uiBank.payName = bank.payName;
		uiBank.payType = bank.payType;
		uiBank.pmsPayId = bank.pmsPayId;
		uiBank.payUrl = bank.payUrl;
		uiBank.sort = bank.sort;
		bean_creditList.add(uiBank);
	    }

	    size = debitList.size();
	    for (int i = 0; i < size; i++) {
		GetBankListResponse.Bank bank = debitList.get(i);
		BankListCacheBean.Bank uiBank = new BankListCacheBean.Bank();
		uiBank.bankId = bank.bankId;
		uiBank.bankName = bank.bankName;
		uiBank.payName = bank.payName;
		uiBank.payType = bank.payType;
		uiBank.pmsPayId = bank.pmsPayId;
		uiBank.payUrl = bank.payUrl;
		uiBank.sort = bank.sort;
		bean_debitList.add(uiBank);
	    }
	}
    }

    public void getBankList(final Activity activity) {
	GetBankListRequest baseRequest = genBankListRequest(activity);
	getPayManager().getBankList(baseRequest, new VipAPICallback() {

	    @Override
	    public void onSuccess(Object data) {
		GetBankListResponse.Result result = (GetBankListResponse.Result) data;
		Intent intent = new Intent(PayConstants.ACTIONS.ACTION_GET_BANKLIST_RESULT);
		PayUtils.addSuccessResult(intent);
		// The cache is filled before the broadcast so receivers already see the new lists; only
		// this path adds RESULT_OK.
		generateBankListModelFromResult(result);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	    }

	    @Override
	    public void onFailed(VipAPIStatus error) {
		// Failure sends the same action without the success result, after clearing the cache.
		Intent intent = new Intent(PayConstants.ACTIONS.ACTION_GET_BANKLIST_RESULT);
		generateBankListModelFromResult(null);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	    }
	});
    }

    private void parseWeixinPayModel(WeixinPayResponse weixinPayModel) {
	WeixinPayParamsCacheBean bean_WeixinPayParamsModel = WeixinPayParamsCacheBean.getInstance();

	// Parameters are copied only when a status other than "-1" came back; otherwise status is set
	// to "-1", which receivers must check, and the other fields keep their previous values.
	if (weixinPayModel != null && weixinPayModel.status != null && !weixinPayModel.status.equals("-1")) {
	    bean_WeixinPayParamsModel.status = weixinPayModel.status;
	    bean_WeixinPayParamsModel.appid = weixinPayModel.content.appid;
	    bean_WeixinPayParamsModel.noncestr = weixinPayModel.content.noncestr;
	    bean_WeixinPayParamsModel.packageValue = weixinPayModel.content.packageValue;
	    bean_WeixinPayParamsModel.partnerid = weixinPayModel.content.partnerid;
	    bean_WeixinPayParamsModel.prepayid = weixinPayModel.content.prepayid;
	    bean_WeixinPayParamsModel.timestamp = weixinPayModel.content.timestamp;
	    bean_WeixinPayParamsModel.sign = weixinPayModel.content.sign;
	} else {
	    bean_WeixinPayParamsModel.status = "-1";
	}
    }

    private PayRequest genwWeixinPayRequest(Activity activity) {
	PayRequest payRequest = new PayRequest();

	payRequest.operate = PayConstants.OPERATE;
	// Orders come from WeixinPayParamsCacheBean, so they must be stored there before weixinPay is
	// called.
	payRequest.orders = WeixinPayParamsCacheBean.getInstance().orders;
	// The Weixin code is fixed here rather than taken from a selection model.
	payRequest.payType = PayConstants.TAG_PAY_TYPE_WEIXIN;
	payRequest.userToken = UserEntityKeeper.readAccessToken().getUserToken();

	payRequest.clientType = PayConstants.CLIENTTYPE;
	payRequest.appName = PayConstants.APPNAME;
	payRequest.appVersion = PayConstants.APP_VERSION;
	payRequest.marsCid = PayUtils.getMid(activity);

	payRequest.userSecret = UserEntityKeeper.readAccessToken().getUserSecret();
	return payRequest;
    }

    public void weixinPay(final Activity activity) {
	PayRequest payRequest = this.genwWeixinPayRequest(activity);
	// Both outcomes broadcast the same action with no extras; only WeixinPayParamsCacheBean.status
	// tells them apart.
	getPayManager().weixinPay(payRequest, new VipAPICallback() {

	    @Override
	    public void onSuccess(Object data) {
		Intent it = new Intent(PayConstants.ACTIONS.ACTION_GET_WEIXIN_PAY_PARAMS);
		WeixinPayResponse weixinPayModel = (WeixinPayResponse) data;
		parseWeixinPayModel(weixinPayModel);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(it);
	    }

	    @Override
	    public void onFailed(VipAPIStatus error) {
		Intent it = new Intent(PayConstants.ACTIONS.ACTION_GET_WEIXIN_PAY_PARAMS);
		parseWeixinPayModel(null);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(it);
	    }
	    
	});
    }

    
}
