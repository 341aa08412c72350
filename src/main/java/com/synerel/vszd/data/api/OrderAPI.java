/*
 * Fetches order counts, optionally filtered by status, from one GET endpoint and parses them into
 * an OrderNumberModel.
 */
package com.synerel.vszd.data.api;

import android.content.Context;

import com.synerel.vszd.data.common.BaseHttpClient;
import com.synerel.vszd.data.common.URLGenerator;
import com.synerel.vszd.data.model.OrderNumberModel;
import com.synerel.vszd.utils.JsonUtils;
import com.synerel.vszd.utils.Utils;

public class OrderAPI extends BaseHttpClient {
	public OrderAPI(Context context) {
		super(context);
	}
	
	public OrderNumberModel getOrderNumber(String statusList) throws Exception {
		URLGenerator urlGen = new URLGenerator("http://api.shop.example/neptune/order/get_list_count/v1");
        // Without a status list the request carries no parameters at all, because unlike most
        // other calls no normal parameters are added.
        if(!Utils.isNull(statusList))
            urlGen.addStringParam("statusList", statusList);
        
        String data=doGet(urlGen);
        
        String str = getString(data);
	    
        return JsonUtils.parseJson2Obj(str, OrderNumberModel.class);
	}
}
