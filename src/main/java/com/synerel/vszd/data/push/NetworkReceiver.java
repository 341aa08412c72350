/*
 * Starts the push service when connectivity changes or a login-success broadcast arrives, but only
 * if the network is up and the user's push switch is on. The switch is read from preferences on
 * each broadcast, so a change to it takes effect at the next event.
 */
package com.synerel.vszd.data.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.synerel.vszd.utils.Utils;

/**
 * 网络变化或登录成功的时候,网络可用时重新启动推送服务
 */
public class NetworkReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) || action.equals("LOGIN_SUCCESS")) {
            boolean netavail = Utils.isNetworkAvailable(context);

            String statuss = PreferenceHelper.getData(context, "push_switch");
            boolean push_statuss = true;
            // An unset switch (empty string) counts as on, so push is enabled by default. Any
            // value other than "1" turns it off.
            if (statuss.equals("1") || statuss.equals("")) {
                push_statuss = true;
            } else {
                push_statuss = false;
            }

            //推送功能开启 并且网络可用的情况下 启动推送服务
            if (netavail && push_statuss) {
                Intent serviceIntent = new Intent(context, PushService.class);
                context.startService(serviceIntent);
            }
        }
    }

}
