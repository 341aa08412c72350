/*
 * Returns share text templates by parsing a fixed JSON string into a ShareResult, without any
 * network request.
 */
package com.synerel.vszd.data.api;

import android.content.Context;

import com.synerel.vszd.data.common.BaseHttpClient;
import com.synerel.vszd.data.model.ShareResult;
import com.synerel.vszd.utils.JsonUtils;

public class ShareAPI extends BaseHttpClient {
	public ShareAPI(Context paramContext)
	  {
	    super(paramContext);
	  }
	
	 public ShareResult getTemplet() throws Exception {
		 // The templates keep placeholders such as {brand_name}, {product_name} and {price} for
		 // the caller to fill in.
		 String data = "{\"data\":{\"android_brand_share_text\":\"我是妈咪APP {brand_name}超低折扣热卖中，你也赶快来看看吧！还没有APP？下载地址：\",\"android_product_share_text\":\"我是妈咪APP {product_name}仅售{price}元，强烈推荐给你，赶快来看看吧！还没有APP？下载地址：\"},\"code\":1,\"msg\":\"成功\"}";
	        
	    
	    return JsonUtils.parseJson2Obj(data, ShareResult.class);
	  }
}
