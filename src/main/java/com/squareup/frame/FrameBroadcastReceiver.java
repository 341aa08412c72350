/*
 * Answers broadcast requests sent to the app. An activity-change request sends out the saved
 * per-second frame counts and empties that list. A leak request sends out DataManager's leak
 * descriptions and empties that list. Stop and start requests switch ChoreographerFrame's frame
 * counting off and on. Each reply flattens a list into one Intent: a size extra plus one extra per
 * element, whose key is the value prefix with the index appended.
 */
package com.squareup.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.squareup.service.DataManager;

public class FrameBroadcastReceiver extends BroadcastReceiver{
    public static final String BR_ACTIONG_ACTIVITY_CHANGE = "action_activity_change";
    /**
     * Outgoing action for frame-count replies; initEngine registers only the four request actions,
     * so this receiver does not get its own replies.
     */
    public static final String BR_ACTIONG_FRAME_DATA = "action_frame_data";
    public static final String BR_ACTIONG_GET_LEAK_ACTIVITY = "action_get_leak_activity";
    public static final String BR_ACTIONG_LEAK_ACTIVITY_DATA = "action_leak_activity_data";
    public static final String BR_ACTIONG_5_0_ACTIVITY_CAHANGE = "action_five_activity_change";
    public static final String BR_ACTIONG_TIPS_LEAK = "action_tips_leak";

    public static final String BR_ACTIONG_STOP_MONITOR = "action_stop_monitor";
    public static final String BR_ACTIONG_START_MONITOR = "action_start_monitor";
    /**
     * Reply extras: the size key holds the element count, and each value key is used as a prefix
     * with the element's index appended.
     */
    public static final String BR_KEY_FRAME_SEIZE = "frame_size";
    public static final String BR_KEY_FRAME_VALUE = "frame_value";

    public static final String BR_KEY_ACTIVITY_CAHANGE = "activity_name";
    public static final String BR_KEY_PKG_CAHANGE = "pkg_name";
    public static final String BR_KEY_LEAK_ACTIVITY_VALUE = "leak_activity_value";
    public static final String BR_KEY_LEAK_ACTIVITY_SEIZE = "leak_activity_size";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Example: with saved counts 58 and 60, the reply carries frame_size 2, frame_value0 58
        // and frame_value1 60.
        if (intent.getAction().equals(BR_ACTIONG_ACTIVITY_CHANGE)) {
            Intent bIntent = new Intent();
            bIntent.setAction(BR_ACTIONG_FRAME_DATA); //action与接收器相同
            bIntent.putExtra(BR_KEY_FRAME_SEIZE, ChoreographerFrame.mSaveFramwList.size()); //传递一个参数
            for(int i = 0; i < ChoreographerFrame.mSaveFramwList.size(); i++) {
                bIntent.putExtra(BR_KEY_FRAME_VALUE + i, ChoreographerFrame.mSaveFramwList.get(i)); //传递一个参数
            }
            // Clearing after the values are copied means the next reply holds only counts recorded
            // since this one, that is, for the new activity.
            ChoreographerFrame.mSaveFramwList.clear();

            android.util.Log.i("FrameBroadcastReceiver","FrameBroadcastReceiver sendBroadcast BR_ACTIONG_FRAME_DATA");
            context.sendBroadcast(bIntent);
        } else if (intent.getAction().equals(BR_ACTIONG_GET_LEAK_ACTIVITY)) {
            android.util.Log.i("FrameBroadcastReceiver","FrameBroadcastReceiver onReceive BR_ACTIONG_GET_LEAK_ACTIVITY ");
            Intent bIntent = new Intent();
            bIntent.setAction(BR_ACTIONG_LEAK_ACTIVITY_DATA); //action与接收器相同
            bIntent.putExtra(BR_KEY_LEAK_ACTIVITY_SEIZE, DataManager.getDataManager().mLeakActivityInfoList.size());


            for(int i = 0; i < DataManager.getDataManager().mLeakActivityInfoList.size(); i++){
                String activityLeakInfo = DataManager.getDataManager().mLeakActivityInfoList.get(i);
                android.util.Log.i("FrameBroadcastReceiver","FrameBroadcastReceiver BR_ACTIONG_GET_LEAK_ACTIVITY onReceive activityLeakInfo "+activityLeakInfo);
                bIntent.putExtra(BR_KEY_LEAK_ACTIVITY_VALUE+i, activityLeakInfo);
            }


            context.sendBroadcast(bIntent);

            // The list is emptied only after sending, so each leak description is reported once.
            DataManager.getDataManager().mLeakActivityInfoList.clear();
        } else  if (intent.getAction().equals(BR_ACTIONG_STOP_MONITOR)){
            //Receive stop monitor request
            android.util.Log.i("FrameBroadcastReceiver","FrameBroadcastReceiver onReceive BR_ACTIONG_STOP_MONITOR ");
            // Only clears the flag; counts already saved stay in the list until the next
            // activity-change request.
            ChoreographerFrame.stopFrameMonitor();

        } else if (intent.getAction().equals(BR_ACTIONG_START_MONITOR)){
            //Receive start monitor request
            android.util.Log.i("FrameBroadcastReceiver","FrameBroadcastReceiver onReceive BR_ACTIONG_START_MONITOR ");
            // Has no effect while frame counting is already active.
            ChoreographerFrame.startFrameMonitor();

        }

    }

}
