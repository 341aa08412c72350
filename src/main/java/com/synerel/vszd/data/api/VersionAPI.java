/*
 * Checks for an app update by sending the device, version name and channel id. It then reads the
 * whole response through the JsonVersion envelope instead of getString.
 */
package com.synerel.vszd.data.api;

import android.content.Context;

import com.synerel.vszd.common.BuildInfo;
import com.synerel.vszd.data.common.BaseHttpClient;
import com.synerel.vszd.data.common.URLGenerator;
import com.synerel.vszd.data.model.VersionModel;
import com.synerel.vszd.utils.JsonUtils;
import com.synerel.vszd.utils.LogUtils;
import com.synerel.vszd.utils.Utils;

public class VersionAPI extends BaseHttpClient {
    public VersionAPI(Context paramContext)
    {
      super(paramContext);
    }
    
    public VersionModel getVersionInfo() throws Exception {
    	URLGenerator urlGen = new URLGenerator("http://api.shop.example/neptune/version/check");
        urlGen.addStringParam("device", "android");
        // mContext here is the field inherited from BaseHttpClient.
        urlGen.addStringParam("version", Utils.getVersionName(mContext));
        urlGen.addStringParam("compId", BuildInfo.getChannelId());
        urlGen.addStringParam("source", "android");
        urlGen.addNormalParam();
        
        String data=doGet(urlGen);
        
        LogUtils.info(data);
        
        JsonVersion json = JsonUtils.parseJson2Obj(data, JsonVersion.class);
        
        // code and msg are parsed but not checked; only data is returned.
        return json.data;
    }
    
    /**
     * Mirrors the response envelope of code, data and msg, so JsonUtils can map the raw reply in
     * one pass.
     */
    class JsonVersion {
        int code;
        VersionModel data;
        String msg;
    }
}
