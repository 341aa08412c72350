/*
 * The UUID is held in a static field, so the first constructor call loads or creates it and later
 * instances reuse it through getDeviceUuid. The lookup order is the stored string, then a
 * name-based UUID from ANDROID_ID, then a random one.
 */
package com.synerel.vszd.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * A UUID for this device, derived from ANDROID_ID when there is one (else random) and kept in
 * preferences so it stays the same across launches.
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";

    private static UUID uuid;

    public DeviceUuidFactory(Context context) {
        // Double-checked locking, so that only one thread reads and writes the preference the
        // first time.
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        try {
                            // nameUUIDFromBytes gives the same UUID for the same ANDROID_ID, so
                            // the id comes back unchanged after app data is cleared; the random
                            // fallback does not.
                            uuid = androidId != null && androidId.length() > 0
                                    ? UUID.nameUUIDFromBytes(androidId.getBytes("utf8"))
                                    : UUID.randomUUID();
                        } catch (UnsupportedEncodingException e) {
                            uuid = UUID.randomUUID();
                        }
                        // commit writes synchronously, so the value is stored before the
                        // constructor returns.
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
                    }
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
