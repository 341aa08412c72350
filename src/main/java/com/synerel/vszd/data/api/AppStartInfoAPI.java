/*
 * Requests the server's current time and returns the response's "data" field as a string. The
 * result is null when validateMessage rejects the reply or the parse fails; in that case the raw
 * reply is logged.
 */
package com.synerel.vszd.data.api;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.synerel.vszd.data.common.BaseHttpClient;
import com.synerel.vszd.data.common.URLGenerator;
import com.synerel.vszd.utils.LogUtils;

/**
 * @Description: app获取服务器时间
 */
public class AppStartInfoAPI extends BaseHttpClient {
    public AppStartInfoAPI(Context mContext) {
        super(mContext);
    }

    /**
     * 获取服务器时间
     */
    public  String getAppInfo() throws Exception {
    	URLGenerator urlGen = new URLGenerator("http://api.shop.example/neptune/common/now_time/v1");
    	urlGen.addStringParam("cache-control", "no-cache");
    	String jsonLogin = doGet(urlGen);
    	// The return value is discarded, so this call only matters for any exception it throws,
    	// which escapes before the parse below.
    	getData(jsonLogin);
    	
		String dataJson = null;
		try {
			// dataJson stays null unless validateMessage accepts the reply and its "data" field
			// can be read.
			if (validateMessage(jsonLogin)) {
				dataJson = NBSJSONObjectInstrumentation.init(jsonLogin).get("data").toString();
			}
		} catch (Exception e) {
			getData(jsonLogin);
			LogUtils.error("fail to parse json: \n" + jsonLogin);
		}
		return dataJson;
    }
}
