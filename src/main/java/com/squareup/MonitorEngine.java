/*
 * Starts performance monitoring for the app. initEngine finds the calling process among the
 * running ones, and only when that process's name equals the package name does it start per-second
 * frame counting, install LeakCanary and register a FrameBroadcastReceiver. That receiver answers
 * requests for frame and leak data and starts or stops frame counting. The static mIsReg flag
 * keeps the receiver from being registered twice when initEngine runs again in the same process.
 */
package com.squareup;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import com.squareup.frame.ChoreographerFrame;
import com.squareup.frame.FrameBroadcastReceiver;
import com.squareup.leakcanary.LeakCanary;

public class MonitorEngine {
    /**
     * Set once the receiver is registered; being static, it holds for the life of the process.
     */
    private static boolean mIsReg = false;

    @SuppressLint("NewApi")
    public static void initEngine(Application context) {
        String pkName = "";
        // A failure here is swallowed, and pkName keeps its initial value.
        try{
            pkName = context.getPackageName();
        }catch (Exception e) {

        }

        int pid = android.os.Process.myPid();
        Log.i("MonitorEngine","MonitorEngine initEngine pid "+pid);
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {

                Log.i("MonitorEngine","MonitorEngine initEngine appProcess.processName "+appProcess.processName+" pkName "+pkName);
                // A process whose name differs from the package name, such as a separately named
                // one, skips all of the monitoring setup below.
                if(pkName.equals(appProcess.processName)){
                    ChoreographerFrame.startFrameMonitor();
                    LeakCanary.install(context);

                    Log.i("MonitorEngine","MonitorEngine initEngine mIsReg "+mIsReg);
                    if(! mIsReg){
                        FrameBroadcastReceiver fbr = new FrameBroadcastReceiver();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction(FrameBroadcastReceiver.BR_ACTIONG_ACTIVITY_CHANGE);
                        filter.addAction(FrameBroadcastReceiver.BR_ACTIONG_GET_LEAK_ACTIVITY);
                        filter.addAction(FrameBroadcastReceiver.BR_ACTIONG_STOP_MONITOR);
                        filter.addAction(FrameBroadcastReceiver.BR_ACTIONG_START_MONITOR);
                        // Registered on the Application context, so the receiver stays registered
                        // for the life of the application.
                        context.registerReceiver(fbr, filter);
                        mIsReg = true;
                    }

                }
            }
        }
    }

}
