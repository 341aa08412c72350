package com.squareup.service;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the monitor's collected data: the leaked-activity reports that FrameBroadcastReceiver hands
 * out (and then clears) on BR_ACTIONG_GET_LEAK_ACTIVITY.
 */
public class DataManager {
    /**
     * The single shared instance, created when the class loads. The private constructor leaves
     * getDataManager as the only way to reach it.
     */
    private static final DataManager sDataManager = new DataManager();

    public List<String> mLeakActivityInfoList = new ArrayList<String>();

    private DataManager() {
    }

    public static DataManager getDataManager() {
        return sDataManager;
    }
}
