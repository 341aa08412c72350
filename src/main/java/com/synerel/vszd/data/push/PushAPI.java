package com.synerel.vszd.data.push;

import android.content.Context;

import com.synerel.sdk.session.Session;
import com.synerel.sdk.warehouse.WareHouse;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.data.common.BaseHttpClient;
import com.synerel.vszd.data.common.URLGenerator;
import com.synerel.vszd.data.push.mqtt.Constants;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.utils.JsonUtils;
import com.synerel.vszd.utils.LogUtils;
import com.synerel.vszd.utils.Utils;

import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * HTTP client for the push backend. registerPush reports this device, and the user when logged in,
 * to the device registration endpoint and returns whether the server accepted it. Both calls build
 * a GET URL with URLGenerator and run it through the inherited doGet.
 */
public class PushAPI extends BaseHttpClient {

    public PushAPI(Context context) {
        super(context);
    }

    static String BASE_URL = "https://push.shop.example";

    public boolean registerPush() throws Exception {

        URLGenerator urlGen = new URLGenerator(BASE_URL + "/apns/device_reg");
        urlGen.setNoAppendParams();

        urlGen.addStringParam("app_name", "zuida_android");
        urlGen.addStringParam("app_version", Utils.getVersionName(this.mContext));

        AccountHelper.UserInfo userInfo = AccountHelper.getInstance()
                .getUserInfo();
        if (Session.isLogin()) {
            urlGen.addStringParam("user_id", userInfo.userName);
            urlGen.addStringParam("vipruid", userInfo.userId);
        } else {
            // Anonymous devices register with user_id 0 and no vipruid.
            urlGen.addStringParam("user_id", 0);
        }

        String token = Constants.getPullToken(mContext, "zuida_andriod");
        urlGen.addStringParam("device_token", token);
        urlGen.addStringParam("mid", AppConfig.getInstance()
                .getDeviceToken());
        urlGen.addStringParam("status", 1);
        String warehouse = WareHouse.getWareHouseKey(mContext);
        // Falls back to a fixed warehouse key when none is stored, so the warehouse parameter is
        // always sent.
        if (Utils.isNull(warehouse)) {
            warehouse = "VIP_SH";
        }
        urlGen.addStringParam("warehouse", warehouse);

        String data = doGet(urlGen);
        // The body must be a JSON object with a result field. An array or a missing result field
        // throws, and callers see that as an exception rather than as false.
        JSONObject json = (JSONObject) new JSONTokener(data).nextValue();
        return json.getString("result").equals("ok");
    }

    /**
     * Fetches a single message for this device token and returns the first parsed element; an
     * empty list makes get(0) throw.
     */
    @Deprecated
    public PushModel getPushInfo() throws Exception {

        URLGenerator urlGen = new URLGenerator(BASE_URL + "/apns/get_single_msg");
        urlGen.setNoAppendParams();
        urlGen.addStringParam("devicetoken", AppConfig.getInstance()
                .getDeviceToken());
        urlGen.addStringParam("appname", "zuida_android");

        String data = doGet(urlGen);
        LogUtils.info(data);
        List<?> list = JsonUtils.parseJson2List(data, PushModel.class);
        return (PushModel) list.get(0);
    }

}
