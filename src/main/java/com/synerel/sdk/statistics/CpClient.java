/*
 * Collects a snapshot of the app and device and records it as a client-start statistic. start
 * stores the launch source on the lazily created singleton. build then reads shared settings from
 * CpConfig, screen and version data from Utils, and carrier, network, APN and device ID from
 * Android system services. The filled ClientParam goes to Statistics.Record. build must run after
 * getIns, because it reads the launch source from the static instance.
 */
package com.synerel.sdk.statistics;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.sdk.statistics.param.ClientParam;
import com.synerel.sdk.statistics.util.Utils;

/**
 * 终端信息
 */
public class CpClient {

    /**
     * Set to true by every start call; nothing in this class resets it.
     */
    public static boolean isStart = false;
    private static CpClient client;
    private String start_from = FROM_NORMAL; // 0：正常启动 1：push触发 2：支付宝回调

    public static final String FROM_NORMAL = "0";
    public static final String FROM_NOTIFY = "1";
    public static final String FROM_ALIPAY = "2";

    /**
     * Creates the single instance on first use and reuses it afterwards, so the launch source from
     * the last start stays on it.
     */
    private static CpClient getIns() {
        if (client == null) client = new CpClient();

        return client;
    }

    /**
     * 正常启动
     */
    public static void start() {
        start(FROM_NORMAL);
    }

    /**
     * 指定启动来源启动
     */
    public static void start(String from) {
        isStart = true;
        CpClient ins = getIns();
        // The source must be stored before build runs, because build copies it into the record.
        ins.start_from = from;
        ClientParam param = ins.build();
        Statistics.getInstance().Record(param);
    }

    /**
     * Turns null or empty strings into null: "" gives null, while "a" stays "a".
     */
    private static String formalValue(String value) {
        return value == null || value.length() <= 0 ? null : value;
    }

    private ClientParam build() {
        Context context = BaseApplication.getAppContext();
        ClientParam param = new ClientParam();
        // The event time is the device clock shifted by the configured deviation; for example,
        // 1000 ms plus a deviation of 50 gives "1050".
        param.app_create_time = String.valueOf(System.currentTimeMillis() + CpConfig.time_deviation);
        param.app_name = CpConfig.app_name;
        param.app_version = Utils.getVersion();
        param.app_source = CpConfig.app_source;
        param.screen_resolution = Utils.getScreenWidth() + "*" + Utils.getScreenHeight();
        param.longitude = CpConfig.longitude;
        param.latitude = CpConfig.latitude;
        // CMCC，中国移动；CUCC，中国联通；CTCC，中国电信
        String service_providers = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String imsi = telephonyManager.getSimOperator();
            if (!TextUtils.isEmpty(imsi)) {
                // The operator string must be a prefix of one of the listed codes. "46002" matches
                // the second test and gives CMCC, while a code that is a prefix of none of them
                // leaves service_providers null.
                if ("46000".startsWith(imsi) || "46002".startsWith(imsi)) {
                    // 中国移动
                    service_providers = "CMCC";
                } else if ("46001".startsWith(imsi)) {
                    // 中国联通
                    service_providers = "CUCC";
                } else if ("46003".startsWith(imsi)) {
                    // 中国电信
                    service_providers = "CTCC";
                }
            }
        }
        param.service_providers = service_providers;
        param.location = formalValue(CpConfig.location);
        param.campain_id = CpConfig.campain_id;

        String channel = "wwan";
        // No active network gives "unconnected", a Wi-Fi network gives "wifi", and any other
        // network type gives "wwan".
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active_network = manager.getActiveNetworkInfo();
        if (active_network != null) {
            if (active_network.getType() == ConnectivityManager.TYPE_WIFI) {
                channel = "wifi";
            } else {
                channel = "wwan";
            }
        } else {
            channel = "unconnected";
        }

        param.source_channel = channel;
        param.userid = formalValue(CpConfig.userid);
        param.vipruid = formalValue(CpConfig.vipruid);
        param.warehouse = CpConfig.warehouse;
        // Reads the static instance, which start created through getIns before it called build.
        param.start_from = client.start_from;
        // push设备ID
        param.device_token = CpConfig.device_token;
        // apn
        Cursor c = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri DEFAULT_APN_URI = Uri.parse("content://telephony/carriers");
            // Queries the telephony carriers provider for the row marked current. Any exception,
            // including one from a null cursor, leaves apn unset, and the finally block closes the
            // cursor.
            c = contentResolver.query(DEFAULT_APN_URI, null, "current = ?", new String[]{
                    "1"}, null);
            if (c.moveToFirst()) {
                int idx = c.getColumnIndex("apn");
                param.apn = c.getString(idx);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) c.close();
        }

        // imei
        try {
            TelephonyManager manager2 = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception from the device ID lookup is swallowed, and imei stays unset.
            param.imei = manager2.getDeviceId();
        } catch (Exception e) {
        }

        param.idfv = "";
        // 用户组
        param.user_group = formalValue(CpConfig.user_group);
        // 用户级别
        param.user_class = formalValue(CpConfig.user_class);
        // push 类型标记
        param.push_flag = CpConfig.push_flag;

        return param;
    }
}
