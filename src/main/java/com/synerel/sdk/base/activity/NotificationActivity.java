/*
 * Base activity that, in onCreate, registers a local receiver forwarding to onBroadCastReceiver
 * for the actions listReceiveActions returns, and removes it in onDestroy. The subscription
 * therefore spans from onCreate to onDestroy.
 */
package com.synerel.sdk.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.synerel.sdk.base.LocalBroadcasts;

/**
 * 接收应用内广播的 Activity：创建时注册 listReceiveActions() 给出的广播，收到后交给 onBroadCastReceiver，销毁时注销。
 */
public abstract class NotificationActivity extends FragmentActivity {

    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate but before the subclass's own onCreate body continues, so
        // the result must not depend on fields that body sets.
        String[] actions = listReceiveActions();
        // A null or empty array registers nothing, and onDestroy then has nothing to remove.
        if (actions != null && actions.length > 0) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onBroadCastReceiver(intent);
                }
            };
            LocalBroadcasts.registerLocalReceiver(mReceiver, actions);
        }
    }

    @Override
    protected void onDestroy() {
        if (mReceiver != null) {
            LocalBroadcasts.unregisterLocalReceiver(mReceiver);
            // Cleared so that a second onDestroy does not unregister again.
            mReceiver = null;
        }
        super.onDestroy();
    }

    /** Actions to receive while this activity exists. */
    protected abstract String[] listReceiveActions();

    protected abstract void onBroadCastReceiver(Intent intent);
}
