package com.synerel.vszd.data.push.mqtt;

import android.content.Context;

import com.synerel.vszd.utils.DeviceUuidFactory;
import com.synerel.vszd.utils.EnctryptUtils;

/**
 * Push broker address and the token this device is known by at the broker and the push server.
 */
public class Constants {

    /** Broker; the system property vszd.mqtt (e.g. tcp://127.0.0.1:1883) replaces it. */
    public static final String MQTT_HOST = System.getProperty("vszd.mqtt", "tcp://push-gateway.example:18080");

    /**
     * A token fixed for this device and app name: the MQTT client id and the device_token sent at
     * push registration.
     */
    public static String getPullToken(Context context, String appName) {
        // A different appName gives a different token for the same device.
        String uuid = new DeviceUuidFactory(context).getDeviceUuid().toString();
        // MD5 of appName followed by the UUID text; getBytes() uses the platform default charset.
        return EnctryptUtils.makeMd5Sum((appName + uuid).getBytes());
    }
}
