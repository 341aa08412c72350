/*
 * Static entry points that the order module calls into the payment module: opening the standard
 * pay-type selection flow, embedding the selection fragment in its own layout, restoring the last
 * chosen pay type and starting a payment. Every call except the fragment setup hands off to the
 * controller and flow supplied by PayCreator. The selection lives in the PayTypeSelectCacheBean
 * singleton, so a pay type must be selected or restored before executePay, which reads that cache
 * and stops with a tip when nothing is selected.
 */
package com.synerel.sdk.pay;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.synerel.sdk.base.utils.PreferenceUtils;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.custom.PayCreator;
import com.synerel.sdk.custom.PayFragmentCreator;
import com.synerel.sdk.pay.common.PayConstants;
import com.synerel.sdk.pay.control.ExecutePayCallback;
import com.synerel.sdk.pay.control.SelectPayTypeCallback;
import com.synerel.sdk.pay.model.entity.ExecutePayModel;
import com.synerel.sdk.pay.model.entity.OrderModelForPay;
import com.synerel.sdk.pay.model.entity.PayTypeSelectCacheBean;
import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;
import com.synerel.sdk.pay.ui.fragment.PayTypeSelectFragment;

/**
 * 支付功能相关接口 
 * 
 */
public class Pay {
    
    /**
     * These codes do not line up with PayConstants.RESULT_OK (200) and RESULT_FAIL (300); here 200
     * means failure, so the two sets must not be mixed.
     */
    public static final int PAY_RESULT_SUCCESS = 100;
    public static final int PAY_RESULT_FAIL = 200;
    public static final int PAY_RESULT_CANCEL = 300;
    
    /**
     * 进入选择支付方式
     * @param context 上下文
     * @param orderModelForPay 标准接口model，用于生成标准payTypes网络请求
     * @param callback 标准接口回调
     */
    public static void enterSelectPayType(Context context, OrderModelForPay orderModelForPay, SelectPayTypeCallback callback) {
	PayCreator.getPayController().enterSelectPayType(context, orderModelForPay, callback);
    }
    
    /**
     * 选择支付方式为功能下沉。由订单模块处理用户选择之后返回的选择model
     * @param fragmentManager
     * @param viewID
     * @param orderModelForPay 标准接口model，用于生成标准payTypes网络请求
     * @return 返回PayTypeSelectFragment方便内存缓存
     */
    public static PayTypeSelectFragment generatPayTypeView(FragmentManager fragmentManager, int viewID, OrderModelForPay orderModelForPay) {
	FragmentTransaction transaction = fragmentManager.beginTransaction();
	// The creator's result is cast, so it must produce a PayTypeSelectFragment for this type or a
	// ClassCastException follows.
	PayTypeSelectFragment paySelectFragment = (PayTypeSelectFragment) PayFragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_PayTypeSelectFragment);
         paySelectFragment.setChangeBankCardActivityClass(PayCreator.getPayFlow().getChangeBankActivityClass());
         Bundle data = new Bundle();
         data.putSerializable("order_info", orderModelForPay);
         paySelectFragment.setArguments(data);
         // Replaces whatever fragment sits in viewID; the tag "paytype" lets callers find it again
         // through the FragmentManager.
         transaction.replace(viewID, paySelectFragment, "paytype");
         // commitAllowingStateLoss does not throw if the host has already saved its state, and the
         // commit is scheduled rather than run at once, so the returned fragment is not yet
         // attached when this method returns.
         transaction.commitAllowingStateLoss();
         return paySelectFragment;
    }
    
    /**
     * 获取上一次选择的支付方式。由订单模块自己获取。一般是在初始化功能下沉的payType view的时候获取到。。
     * @param context 上下文
     * @return 返回选择model
     */
   public static PayTypeSelectModel getLastSelectedPayType(Context context) {
	 PayTypeSelectModel payTypeSelectModel = PayTypeSelectCacheBean.getInstance().payTypeSelectModel;
	 if(!payTypeSelectModel.hasSelectedPayType()){
	     // Falls back to the pay type that PayController.executePay saved before paying;
	     // PAY_TYPE_NONE is the default when nothing was ever saved.
	     int selectPayType = PreferenceUtils.getValue(context, PayConstants.PAY_SHARE_KEY, PayConstants.PAY_TYPE.PAY_TYPE_KEY, PayConstants.PAY_TYPE.PAY_TYPE_NONE);
	     if(selectPayType != PayConstants.PAY_TYPE.PAY_TYPE_NONE){
		 if((selectPayType == PayConstants.PAY_TYPE.PAY_TYPE_CARD)) {
		     // Fills the cached bank from preferences, where missing keys read as empty strings,
		     // so an empty bankName counts as no saved card. Example: saved type 7 (PAY_TYPE_CARD)
		     // with no saved bank name returns null and leaves selectPayType unset.
		     PayCreator.getPayController().loadLastBankPayInfo(context, payTypeSelectModel.bank);
		     if(payTypeSelectModel.bank == null || TextUtils.isEmpty(payTypeSelectModel.bank.bankName)){
			 return null;	 
		     }
		  }
		 // Writes the restored type into the shared cache, so later calls and executePay see it
		 // without reading preferences again.
		 payTypeSelectModel.selectPayType = selectPayType;
	     }else{
		 // Only the local result becomes null; the cached model stays as it was.
		 payTypeSelectModel = null;
	     }
	 }
	 
	 return payTypeSelectModel;
   }
   
   /**
    * 支付
    * @param context 上下文
    * @param executePayModel 支付请求参数model
    * @param callback 服务端返回后的回调
    */
   public static void executePay(Context context, ExecutePayModel executePayModel, ExecutePayCallback callback) {
	PayCreator.getPayController().executePay(context, executePayModel, callback);
    }
   
}
