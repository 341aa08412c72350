/*
 * Counts rendered frames per second with a self-reposting Choreographer callback and keeps each
 * second's count in the shared mSaveFramwList, which FrameBroadcastReceiver reads and clears.
 * startFrameMonitor posts a new callback only when monitoring is off. stopFrameMonitor clears the
 * flag, so the running callback stops reposting after its next frame.
 */
package com.squareup.frame;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.view.Choreographer;

import java.util.ArrayList;

public class ChoreographerFrame {
//When APP is going to a new  Activity ,we should save the Frame which is new  Activity,and Monitor again
    public static ArrayList<Integer> mSaveFramwList = new ArrayList<Integer>();
    /**
     * Keeps startFrameMonitor from posting a second callback, and tells the running callback
     * whether to post itself again.
     */
    public static  boolean mIsMonitoringFrame = false;



    @SuppressLint("NewApi")
    public static void startFrameMonitor(){
        if(!mIsMonitoringFrame){

            mIsMonitoringFrame = true;
            final Choreographer choreographer = Choreographer.getInstance();
            choreographer.postFrameCallback(new Choreographer.FrameCallback() {
                // Milliseconds left in the current one-second window; each new callback starts
                // with fresh counters.
                private long mTotalTime = 1000;
                private int mFrameCount = 0;
                private long mStartTime = 0;

                @Override
                public void doFrame(long frameTimeNanos) {

                    if(mStartTime == 0){
                        mStartTime = System.currentTimeMillis();
                    }
                    long curTime =  System.currentTimeMillis();
                    // The gap since the previous callback is taken off the window, and on the
                    // first callback that gap is zero. Example: callbacks 16 ms apart reach 1008
                    // ms at the 64th, so 64 is saved and the window restarts at 1000 without
                    // carrying the extra 8 ms over.
                    long durTime = curTime - mStartTime;
                    mStartTime = System.currentTimeMillis();
                    mTotalTime -= durTime;
                    mFrameCount ++;


                    // once a second has passed, record the frames counted in it
                    if(mTotalTime <= 0){

                        mTotalTime = 1000;
                        mSaveFramwList.add(mFrameCount);

                        mFrameCount = 0;

                    }
                    if(mIsMonitoringFrame){
                        choreographer.postFrameCallback(this);
                    }

                }
            });

        }

    }

    public static void stopFrameMonitor(){
        mIsMonitoringFrame = false;


    }




    @SuppressLint("NewApi")
    private static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }



}
