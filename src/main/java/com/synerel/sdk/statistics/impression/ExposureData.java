/*
 * Records when one list item crosses visibility thresholds and turns each finished exposure into a
 * JSON record. change is fed a visible ratio on every scroll event and fills timestamp slots on
 * transitions. When the item disappears, or the page closes while slots are set, reset packs the
 * filled slots with brand_id and brand_rank into mDataList and zeroes them. build returns every
 * record packed so far.
 */
package com.synerel.sdk.statistics.impression;

import android.text.TextUtils;

import com.synerel.sdk.base.utils.VSLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExposureData {
    public String brand_id;
    public int brand_rank;
    public boolean is_brand;

    private List<JSONObject> mDataList;

    /**
     * True until the first change call, so an item's opening state is not read as a drop below
     * half or a disappearance; reset sets it again.
     */
    private boolean firstMark = true;

    private boolean onDisappear = false;
    private boolean onUnderHalf = false;
    private boolean onOverHalf = false;
    private boolean onOverAll = false;

    /**
     * JSON keys for the six timestamp slots: dropped under half, reached half, fully shown,
     * disappeared, clicked, closed with the page.
     */
    private static final String[] TAG_ARRAY = { "start_time_a", "start_time_b","start_time_c", "start_time_d", "start_time_e", "start_time_f",};

    private List<Long> mTimeList;

    public ExposureData(String brand_id, int brand_rank, boolean is_brand) {
        this.brand_id = brand_id;
        this.brand_rank = brand_rank;
        this.is_brand = is_brand;

        mDataList = new ArrayList<>();
        mTimeList = new ArrayList<>();
        // A slot value of 0 means unset; only nonzero slots are written out.
        mTimeList.addAll(Collections.nCopies(TAG_ARRAY.length, 0L));
    }

    /**
     * Example sequence 0.3, 0.7, 0.3, 0.0. The first call only clears firstMark. The call at 0.7
     * sets slot 1. The next 0.3 sets slot 0, since the previous call was over half. Then 0.0 sets
     * slot 3 and packs slots 0, 1 and 3 into one record.
     */
    public void change(float ratio) {
        boolean pre_onDisapear = onDisappear;
        boolean pre_onUnderHalf = onUnderHalf;
        boolean pre_onOverHalf = onOverHalf;

        onDisappear = ratio <= 0;
        onUnderHalf = ratio < 0.5f;
        onOverHalf = ratio >= 0.5f;
        onOverAll = ratio >= 1;

        // 暴露小於50%
        if (!firstMark && pre_onOverHalf && onUnderHalf && mTimeList.get(0) == 0) {
            mTimeList.set(0, getTimeStamp());
            VSLog.debug(brand_rank + "，小于50% =" + getTimeStamp() + ", " + brand_id);
        }

        // 暴露大於50%
        if (onOverHalf && mTimeList.get(1) == 0) {
            mTimeList.set(1, getTimeStamp());
            VSLog.debug(brand_rank + "，大于50% =" + getTimeStamp() + ", " + brand_id);
        }

        // 檔期完全暴露
        if (onOverAll && mTimeList.get(2) == 0) {
            mTimeList.set(2, getTimeStamp());
            VSLog.debug(brand_rank + "，档期完全暴露 =" + getTimeStamp() + ", " + brand_id);
        }

        // 檔期完全消失
        if (!firstMark && !pre_onDisapear && onDisappear && mTimeList.get(3) == 0) {
            // reset zeroes the flags, and firstMark is then cleared again on the last line of this
            // call.
            mTimeList.set(3, getTimeStamp());
            reset();
            VSLog.debug(brand_rank + "，档期完全消失 =" + getTimeStamp() + ", " + brand_id);
        }

        firstMark = false;
    }

    // 点击
    public void dispatchClick() {
        // Overwrites any earlier click time, so only the latest click in an exposure is kept.
        mTimeList.set(4, getTimeStamp());
        VSLog.debug(brand_rank + "，档期被点击 =" + getTimeStamp() + ", " + brand_id);
    }

    protected void pageClosed() {
        boolean isClosed = false;
        // True when any of slots 0 to 4 is set; slot 5 itself is not checked.
        for (int i = 0; i < mTimeList.size() - 1; i++) {
            if (isClosed || mTimeList.get(i) != 0) {
                isClosed = true;
            } else {
                isClosed = false;
            }
        }

        if (isClosed) {
            mTimeList.set(5, getTimeStamp());
            reset();
            VSLog.debug(brand_rank + "，档期异常消失 =" + getTimeStamp() + ", " + brand_id);
        }
    }

    /**
     * Packs before zeroing; reversing the order would lose the timestamps.
     */
    private void reset() {
        packData();

        firstMark = true;
        onDisappear = false;
        onUnderHalf = false;
        onOverHalf = false;
        onOverAll = false;

        for (int i = 0; i < mTimeList.size(); i++) {
            mTimeList.set(i, 0L);
        }
    }

    /**
     * 打包数据
     */
    private void packData() {
        try {
            JSONObject itemJson = new JSONObject();

            for (int i = 0; i < mTimeList.size(); i++) {
                if (mTimeList.get(i) != 0) {
                    itemJson.put(TAG_ARRAY[i], mTimeList.get(i));
                }
            }

            // All slots empty, or no brand id, adds no record.
            if (itemJson.length() == 0 || TextUtils.isEmpty(brand_id)) {
                return;
            }

            itemJson.put("brand_id", brand_id);
            itemJson.put("brand_rank", brand_rank);

            mDataList.add(itemJson);

            VSLog.debug(brand_id + ": " + itemJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long getTimeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * mDataList is not cleared here, so repeated calls on the same instance return earlier records
     * again.
     */
    public JSONArray build() {
        pageClosed();

        JSONArray jsonArray = new JSONArray();
        for (JSONObject json : mDataList) {
            jsonArray.put(json);
        }
        return jsonArray;
    }
}
