/*
 * Helpers for the payment module: checking whether the Weixin client can take a payment, turning a
 * network outcome into result extras on an Intent, and splitting a URL query into a key/value map.
 * The result helpers write PAY_RESULT_CODE and, on failure, PAY_RESULT_MSG, so receivers read
 * those two extras to learn the outcome.
 */
package com.synerel.sdk.pay.common;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.BaseConfig;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.pay.model.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class PayUtils {

    /**
     * Return values of checkWeixinPayClientState, ordered from not installed to usable.
     */
    public static final int CLIENT_STATE_NOT_EXIST = 0;
    public static final int CLIENT_STATE_EXIST_NOT_SUPPORT = 1;
    public static final int CLIENT_STATE_EXIST_SUPPORT = 2;

    public static int checkWeixinPayClientState(Context context) {
	IWXAPI api = WXAPIFactory.createWXAPI(context, PayConstants.APP_ID);
	// The app id is registered with the Weixin API before the install and API-support checks run.
	api.registerApp(PayConstants.APP_ID);
	int state = CLIENT_STATE_NOT_EXIST;
	// Not installed leaves state 0; installed without API support gives 1; installed with support
	// gives 2.
	if(api.isWXAppInstalled()){
	    if (!api.isWXAppSupportAPI()) {
		state = CLIENT_STATE_EXIST_NOT_SUPPORT;
	    } else {
		state = CLIENT_STATE_EXIST_SUPPORT;
		api.unregisterApp();
	    }
	}

	return state;
    }

    public static String getMid(Context context) {
	return BaseConfig.MARSCID;
    }

    public static void analysisSuccessResponse(BaseResult baseResponse, Intent intent) {
	// The transport already succeeded, so the server's own code decides: 200 adds only the success
	// code, anything else adds RESULT_FAIL plus the server message.
	if (baseResponse.code == 200) {
	    addSuccessResult(intent);
	} else {
	    intent.putExtra(PayConstants.PAY_RESULT_CODE, PayConstants.RESULT_FAIL);
	    intent.putExtra(PayConstants.PAY_RESULT_MSG, baseResponse.msg);
	}
    }

    public static void addSuccessResult(Intent intent) {
	intent.putExtra(PayConstants.PAY_RESULT_CODE, PayConstants.RESULT_OK);
    }

    public static void analysisResponse(BaseResponse baseResponse, Intent intent, VipAPIStatus error) {
	// Chooses by transport status: 200 defers to the server code inside the response, while -101,
	// -104 and any other code all give RESULT_FAIL with a localized message from the matching
	// string resource.
	switch (error.getCode()) {
	case 200:
	    analysisSuccessResponse(baseResponse, intent);
	    break;
	case -101:
	    intent.putExtra(PayConstants.PAY_RESULT_CODE, PayConstants.RESULT_FAIL);
	    intent.putExtra(PayConstants.PAY_RESULT_MSG, BaseApplication.getAppContext().getString(R.string.pay_net_exception));
	    break;
	case -104:
	    intent.putExtra(PayConstants.PAY_RESULT_CODE, PayConstants.RESULT_FAIL);
	    intent.putExtra(PayConstants.PAY_RESULT_MSG, BaseApplication.getAppContext().getString(R.string.pay_net_serialion_exception));
	    break;
	default:
	    intent.putExtra(PayConstants.PAY_RESULT_CODE, PayConstants.RESULT_FAIL);
	    intent.putExtra(PayConstants.PAY_RESULT_MSG, BaseApplication.getAppContext().getString(R.string.pay_net_unknown_error));
	    break;
	}
    }

   /**
    * 取出url中"?"之后的参数部分（转为小写）
    * @param strURL
    * @return 参数部分，没有时返回null
    */
   private static String TruncateUrlPage(String strURL)
   {
       String strAllParam = null; 
       String[] arrSplit = null; 
 
       // The whole URL is trimmed and lowercased, so both keys and values in the resulting map are
       // lowercase.
       strURL = strURL.trim().toLowerCase(); 
 
       // Only the text between the first and second '?' is kept: "a?b=1?c=2" yields "b=1". A URL
       // with nothing after '?' splits into one element and so gives null.
       arrSplit = strURL.split("[?]");
       if(strURL.length() > 1)
       {
           if(arrSplit.length > 1)
           {
               if(arrSplit[1] != null) 
               {
                   strAllParam = arrSplit[1];
               }
           }
       }
 
       return strAllParam;                     
   } 
 
 
   /**
    * Parses the query part of URL into a map; a URL without a query yields an empty map, never
    * null.
    */
   public static Map<String, String> URLRequest(String URL) 
   { 
       Map<String, String> mapRequest = new HashMap<String, String>(); 
 
       String[] arrSplit = null; 
 
       String strUrlParam = TruncateUrlPage(URL);
       if(strUrlParam == null) 
       { 
           return mapRequest; 
       } 
               //每个键值为一组 
       arrSplit = strUrlParam.split("[&]");
       // A repeated key keeps its last value, since HashMap.put replaces the earlier one.
       for(String strSplit : arrSplit)
       { 
           String[] arrSplitEqual = null; 
           // Example: "x=1=2" splits into three parts and stores x as "1", dropping the rest; "x="
           // splits to just "x" because String.split drops trailing empties, so x maps to the
           // empty string.
           arrSplitEqual = strSplit.split("[=]");
 
           //解析出键值
           if(arrSplitEqual.length > 1) 
           { 
               //正确解析
               mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
 
           } else { 
               // Empty segments, as in "a=1&&b=2", are skipped.
               if(!"".equals(arrSplitEqual[0])) 
               { 
                   //只有参数没有值，值记为空串
                   mapRequest.put(arrSplitEqual[0], ""); 
               } 
           } 
       } 
       return mapRequest; 
   }
}
