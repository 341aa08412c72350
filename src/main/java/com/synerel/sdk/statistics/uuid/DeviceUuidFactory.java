package com.synerel.sdk.statistics.uuid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 设备唯一标识
 */
public class DeviceUuidFactory {

    /**
     * A name-based UUID of the device's ANDROID_ID, so it is stable for the device; a random UUID
     * when there is none. Callers store the result to keep it across launches.
     */
    public static UUID getDeviceUuid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
        }
        return UUID.randomUUID();
    }
}
