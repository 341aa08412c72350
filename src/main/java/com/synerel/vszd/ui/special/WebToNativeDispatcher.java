/*
 * Turns a link from a web page into a native screen when the link names a known command.
 * analyzeUrlJump follows one of two paths. Links containing the custom scheme read lowercased
 * query parameters through getURLParamKeyValueMap. Other links go through getUrlFirstKey, which
 * maps the first matching "m=" marker to a command key and may itself open the main screen, and
 * then read parameters through getParamKeyValueMap. The result is true when a screen was opened or
 * the marker maps to an empty key, and false otherwise, leaving the link to the caller.
 */
package com.synerel.vszd.ui.special;

import android.content.Context;
import android.content.Intent;

import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class WebToNativeDispatcher {
	static public boolean  analyzeUrlJump(Context context, String strURL)
	{
		// Null or empty input, as judged by Utils.isNull, returns false before any parsing.
		if(Utils.isNull(strURL)){
			return false;
		}
		
		final String COMMAND_DATA = "showGoodsDetail";
		final String COMMAND_BRAND_PRODUCTS = "showBrandProducts";
		final String COMMAND_PRODUCT_ID = "product_id";
		final String COMMAND_BRAND_ID = "brand_id";
		final String COMMAND_SALON_ID = "collocation_id";
		final String COMMAND_SUBJECT_ID = "recommedation_id";
		final String KEY_GOODSID = "goodsid";
		final String KEY_BRANDID = "brandid";
		String tempUrlData;
		// Parsed once up front from the lowercased query string; the non-scheme branch replaces
		// it.
		Map<String, String> paramListRequest = getURLParamKeyValueMap(strURL);

		//vipshop: or ?m=
		if (strURL.startsWith("vipshop:") || strURL.contains("vipshop:")) {
			// Command names are matched case-sensitively in the original URL, but the id keys come
			// from the lowercased query, so "...showGoodsDetail?goodsId=12" finds "goodsid" and
			// opens product 12.
			if(paramListRequest!=null && paramListRequest.size()>0)
			{
				if(strURL.contains(COMMAND_DATA) && paramListRequest.containsKey(KEY_GOODSID)){
					ActivityHelper.startProductDetail(context, paramListRequest.get(KEY_GOODSID), null, null);
					return true;
				}
				if(strURL.contains(COMMAND_BRAND_PRODUCTS) && paramListRequest.containsKey(KEY_BRANDID)){
					ActivityHelper.startBrandProducts(context, paramListRequest.get(KEY_BRANDID));
					return true;
				}
				
			}
		} else {
			// For m=home, getUrlFirstKey has already started MainActivity before returning.
			tempUrlData = getUrlFirstKey(context, strURL);
			// Null means no marker produced a key (m=search included), so the link is left to the
			// caller.
			if (tempUrlData == null) {
				return false;
			} else if(tempUrlData.length()==0) {//deal the url before
				return true;
			}else{
				paramListRequest = getParamKeyValueMap(strURL);
				// A marker without its id key falls through to false, for example "m=brand" with
				// no brand_id; m=special, m=goods and other non-empty keys also end at false.
				if (tempUrlData.equalsIgnoreCase("m=product") && paramListRequest.containsKey(COMMAND_PRODUCT_ID)) {
					ActivityHelper.startProductDetail(context, paramListRequest.get(COMMAND_PRODUCT_ID), null, null);
					return true;
				} else if (tempUrlData.equalsIgnoreCase("m=brand") && paramListRequest.containsKey(COMMAND_BRAND_ID)) {
					ActivityHelper.startBrandProducts(context, paramListRequest.get(COMMAND_BRAND_ID));
					return true;
				} else if (tempUrlData.equalsIgnoreCase("m=collocation") && paramListRequest.containsKey(COMMAND_SALON_ID)) {
					ActivityHelper.startCollectionDetail(context, paramListRequest.get(COMMAND_SALON_ID), null, "6");
					return true;
				} else if (tempUrlData.equalsIgnoreCase("m=recommendation") && paramListRequest.containsKey(COMMAND_SUBJECT_ID)) {
					ActivityHelper.jumpSubjectActivity(context, paramListRequest.get(COMMAND_SUBJECT_ID), true);
					return true;
				}
				return false;
			}

		}
		return false;
	}
	
	/*不是用Pattern，只是排除很少的内容，得到对应的url command*/
	private static String getUrlFirstKey(Context context, String strUrl){
		String myStrkey = null;
		Intent intent = null;
		// Checks run in order and the first substring match wins, so a URL with several markers
		// maps to the earliest one listed.
		if (strUrl.contains("m=home")) {//首页
			myStrkey="";
			 // Only this branch starts an activity; the main screen opens as a side effect, and
			 // the empty key makes the caller return true.
			 intent = new Intent(context, MainActivity.class);
		} else if (strUrl.contains("m=special")) {//专题
			myStrkey="m=special";
		} else if (strUrl.contains("m=goods")) {//商品分类
			myStrkey = "m=goods";
		} else if (strUrl.contains("m=brand")) {//品牌馆
			myStrkey = "m=brand";
		} else if (strUrl.contains("m=collocation")) {//搭配集
			myStrkey = "m=collocation";
		} else if (strUrl.contains("m=recommendation")) {//推荐集
			myStrkey = "m=recommendation";
		} else if (strUrl.contains("m=product")) {//商品详情
			myStrkey = "m=product";
		} else if (strUrl.contains("m=webview")) {//webview, 既然是webview, 就用webview 的接口
			myStrkey = "m=webview";
		} else if (strUrl.contains("m=search")) {//搜索
		} else if (strUrl.contains("m=poster")) {
			// Markers mapped to "" are reported as handled without opening anything here.
			myStrkey = "";
		} else if (strUrl.contains("m=wenwen")) {//问问
			myStrkey = "";
		} else if (strUrl.contains("m=profile")) {//我的
			myStrkey = "";
		} else if (strUrl.contains("m=ware_house")) {
			myStrkey = "";
		} else if (strUrl.contains("m=order_list")) {//订单列表
			myStrkey = "";
		} else if (strUrl.contains("m=follow_list")) {//关注的人列表
			myStrkey = "";
		} else if (strUrl.contains("m=favorite_list")) {
			myStrkey = "m=favorite_list";
		} else if (strUrl.contains("m=skin_test")) {
			myStrkey = "";
		} else if (strUrl.contains("m=my_post")) {
			myStrkey = "";
		} else if (strUrl.contains("m=message_box")) {
			myStrkey = "";
		} else if (strUrl.contains("m=coupon")) {
			myStrkey = "";
		} else if (strUrl.contains("m=address_edit")) {
			myStrkey = "";
		} else if (strUrl.contains("m=setup")) {
			myStrkey = "";
		} else if (strUrl.contains("m=profile_edit")) {
			myStrkey = "";
		} else if (strUrl.contains("m=about")) {
			myStrkey = "";
		} else if (strUrl.contains("m=credit")) {
			myStrkey = "";
		} else if (strUrl.contains("m=trial")) {
			myStrkey = "";
		} else if (strUrl.contains("m=bill_board")) {
			myStrkey = "";
		} else if (strUrl.contains("m=send_post")) {
			myStrkey = "";
		} else if (strUrl.contains("m=send_wenwen")) {//问问
			myStrkey = "";
		} else if (strUrl.contains("m=add_favorite")) {
			myStrkey = "m=add_favorite";
		} else if (strUrl.contains("m=follow_poster")) {
			myStrkey = "m=follow_poster";
		} else if (strUrl.contains("m=update_app")) {
			myStrkey = "";
		} 
		
		if(intent != null){
			context.startActivity(intent);
		}
		
		// Returns null when no marker matched.
		return myStrkey;
	}
	
	
	 public static Map<String, String> getParamKeyValueMap(String URL)  
	 {  
		 Map<String, String> mapRequest = new HashMap<String, String>();  

		 if (URL != null) {  
			 String[] arrSplit=null;  
 
			 // Splits on "&" and then "=" with no URL decoding; "a=b=c" keeps only "b" because
			 // pieces after index 1 are dropped, and a repeated key keeps its last value.
			 arrSplit=URL.split("[&]");  
			 for (String strSplit:arrSplit) {  
				 String[] arrSplitEqual=null;              
				 arrSplitEqual= strSplit.split("[=]");  

				 //解析出键值  
				 if (arrSplitEqual.length>1) {  
					 //正确解析,put加入标准map
					 mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);  

				 } else {  
					if(arrSplitEqual[0]!="") {
						//只有参数没有值，以空字符串加入  
						mapRequest.put(arrSplitEqual[0],"");        
					}              
				 }  
			 }  
		 }  
		 return mapRequest;   
	 }  
	
	 public static Map<String, String> getURLParamKeyValueMap(String URL)  
	 {  
		 Map<String, String> mapRequest = new HashMap<String, String>();  
		 // Only the text between the first "?" and any next "?" is parsed; without a "?", the map
		 // stays empty.
		 String strUrlParam = TruncateUrlPage(URL);

		 if (strUrlParam != null) {  
			 String[] arrSplit=null;  

			 arrSplit=strUrlParam.split("[&]");  
			 for (String strSplit:arrSplit) {  
				 String[] arrSplitEqual=null;              
				 arrSplitEqual= strSplit.split("[=]");  

				 //解析出键值  
				 if (arrSplitEqual.length>1) {  
					 //正确解析,put加入标准map
					 mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);  

				 } else {  
					 if(arrSplitEqual[0]!="") {
						 //只有参数没有值，以空字符串加入  
						 mapRequest.put(arrSplitEqual[0],"");        
					 }              
				 }  
			 }  
		 }  
		 return mapRequest;   
	 }  

	 //Truncate ?后面的字符串  
	 private static String TruncateUrlPage(String strURL)  
	 {  
		 String strAllParam=null;  
		 String[] arrSplit=null;  
		 // Lowercasing affects keys and values alike, so "?GoodsId=AB1" gives "goodsid" to "ab1".
		 strURL=strURL.trim().toLowerCase();  
		 arrSplit=strURL.split("[?]");  
		 // Input of one character or less, or with nothing after the "?" (such as "a?", which
		 // splits to a single element), yields null.
		 if(strURL.length()>1) {
			 if(arrSplit.length>1) {
				 if(arrSplit[1]!=null) {
					 strAllParam=arrSplit[1];  
				 }  
			 }  
		 }

		 return strAllParam;  
	 }  
}
