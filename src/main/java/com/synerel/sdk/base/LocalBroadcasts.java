/*
 * Static helpers that send, register and unregister in-process broadcasts through
 * LocalBroadcastManager, using the context from BaseApplication.
 */
package com.synerel.sdk.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用内广播（LocalBroadcastManager）的静态封装。
 */
public class LocalBroadcasts {

    private LocalBroadcasts() {
    }

    private static LocalBroadcastManager manager() {
        // Fetched on every call, using BaseApplication's context, which is null until
        // BaseApplication.onCreate has run.
        return LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
    }

    public static void sendLocalBroadcast(Intent intent) {
        manager().sendBroadcast(intent);
    }

    public static void sendLocalBroadcast(String action) {
        sendLocalBroadcast(new Intent(action));
    }

    public static void registerLocalReceiver(BroadcastReceiver receiver, String... actions) {
        // With no actions given, the filter matches no broadcast.
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        registerLocalReceiver(receiver, filter);
    }

    public static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager().registerReceiver(receiver, filter);
    }

    public static void unregisterLocalReceiver(BroadcastReceiver receiver) {
        manager().unregisterReceiver(receiver);
    }
}
