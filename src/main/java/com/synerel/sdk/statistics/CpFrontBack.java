/*
 * Records foreground (wake) and background switch events through CpEvent. There are two
 * independent trackers. wake(Context) and back(Context) drive a four-state machine in last_status.
 * wake(Activity, Context) and back(Activity, Context) drive a counter, num, together with the flag
 * isWake, and act only when parent is null. Each wake event gets a fresh tagId, and the next back
 * event reuses it, which pairs the two.
 */
package com.synerel.sdk.statistics;

import android.app.Activity;
import android.content.Context;

import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.sdk.statistics.util.Utils;

public class CpFrontBack {

    public static boolean isWake = false;
    public static int num = 0;
    private static CpFrontBack self = null;
    private FBstatus last_status = null;
    private static String current_page;
    private static String tagId = "";
    private static final String TAG_ID = "tag_id";

    private CpFrontBack() {}

    public static CpFrontBack self() {
        if (self == null) {
            self = new CpFrontBack();
        }
        return self;
    }

    /**
     * 唤醒
     *
     */
    public static void wake(Context c) {
        FBstatus now_status = self().last_status;

        // The first call, with no state yet, counts as a real wake. From realFront or fakeBack the
        // wake is silent and moves to fakeFront; from realBack it records a wake; fakeFront is
        // left unchanged.
        if (now_status != null) {
            switch (now_status) {
                case realFront:
                case fakeBack:
                    now_status = FBstatus.fakeFront;
                    break;
                case realBack:
                    trigWake();
                    now_status = FBstatus.realFront;
                    break;
            }
        } else {
            now_status = FBstatus.realFront;
            trigWake();
        }
        self().last_status = now_status;
    }

    /**
     * 切换后台
     *
     */
    public static void back(Context c) {
        FBstatus now_status = self().last_status;

        // From realFront or fakeBack, a background event is recorded and the state moves to
        // realBack. fakeFront becomes fakeBack silently. With no state, or from realBack, nothing
        // changes.
        if (now_status != null) {
            switch (now_status) {
                case realFront:
                case fakeBack:
                    trigBack();
                    now_status = FBstatus.realBack;
                    break;
                case fakeFront:
                    now_status = FBstatus.fakeBack;
                    break;
            }
        }
        self().last_status = now_status;
    }

    public static void wake(Activity parent, Context c) {
        if (parent == null) wake();
    }

    public static void back(Activity parent, Context c) {
        if (parent == null) back();
    }

    /**
     * Overwrites both counter fields directly and records no event.
     */
    public static void uglySet(boolean isWake, int num) {
        CpFrontBack.isWake = isWake;
        CpFrontBack.num = num;
    }

    public static boolean isAwake() {
        return isWake;
    }

    /**
     * Counter example: two wakes take num to 2 and record one wake event. The first back leaves
     * num at 1 silently; the second brings it to 0 and records the back event.
     */
    private static void wake() {
        num++;
        if (!isWake) {
            if (num > 0) {
                isWake = true;
                trigWake();
            }
        }
    }

    private static void back() {
        num--;
        if (isWake) {
            if (num == 0) {
                isWake = false;
                trigBack();
            }
        }
    }

    private static void updateTag() {
        tagId = Utils.getMid() + "_" + CpConfig.app_name + "_" + System.currentTimeMillis();
    }

    private static void trigBack() {
        CpEvent.trigWithJsonKeyValuePair(CpConfig.active_switching_back, TAG_ID, tagId);
    }

    private static void trigWake() {
        updateTag();
        CpEvent.trigWithJsonKeyValuePair(CpConfig.active_backstage_wake, TAG_ID, tagId);
    }

    private enum FBstatus {
        fakeFront,
        fakeBack,
        realFront,
        realBack
    }

}
