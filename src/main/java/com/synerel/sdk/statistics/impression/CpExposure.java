/*
 * Tracks how much of each row in a scrolling list or grid is on screen and turns that into
 * impression records for upload. Each scroll event runs over every adapter position and keeps one
 * ExposureData per position, created from the brand id the listener reports. Each one gets the
 * visible fraction of its row, or 0 when the row is off screen. When a position's brand id
 * changes, the old record is moved to a backup list so its data survives. build gathers both lists
 * into one JSON object and clears them, and push hands that text to a CpPage.
 */
package com.synerel.sdk.statistics.impression;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.synerel.sdk.base.utils.VSLog;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Positions map one-to-one to indexes in mExposureList, so callers must report the same adapter
 * positions to dispatchScrollEvent and dispatchItemClick.
 */
public class CpExposure {

    /**
     * Indexed by adapter position; a slot stays null until that position first reports a non-empty
     * brand id.
     */
    private List<ExposureData> mExposureList = new ArrayList<>();
    /**
     * Holds trackers replaced because their position now shows a different brand id; they are
     * still packed by build.
     */
    private List<ExposureData> mBackupList = new ArrayList<>();

    protected IBrandListener mIBrandListener;

    /**
     * Queried for every position on each scroll event, so both methods must answer for any index
     * below totalItemCount.
     */
    public interface IBrandListener {
        boolean isBrand(int position);

        String getBrandId(int position);
    }

    public CpExposure(IBrandListener iBrandListener) {
        this.mIBrandListener = iBrandListener;
    }

    /**
     * Call this method of onScroll({@link android.widget.AbsListView.OnScrollListener
     * ,android.widget.AbsListView.OnScrollListener)}
     * in listview or gridview
     */
    public void dispatchScrollEvent(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        try {
            // Pads the list with nulls first so the get and set calls below never go out of range
            // when the adapter has grown.
            appendData(totalItemCount);

            for (int i = 0; i < totalItemCount; i++) {

                boolean isBrand = mIBrandListener.isBrand(i);
                String brandId = mIBrandListener.getBrandId(i);
                // Positions without a brand id get no tracker, and their slots keep whatever they
                // held before.
                if (TextUtils.isEmpty(brandId)) {
                    //brandID为空，不统计
                    continue;
                }

                if (isBrand && TextUtils.isEmpty(brandId)) {
                    throw new Exception("Invalid brand id! Brand id can't be null while isBrand is false!");
                }

                ExposureData preData = mExposureList.get(i);

                if (preData != null) {
                    // Same brand id keeps the existing tracker and its timestamps; a different
                    // one, including one that was null before, moves the old tracker to
                    // mBackupList and starts a fresh one.
                    if (!Utils.isEquals(preData.brand_id, brandId)) {
                        mBackupList.add(preData);
                        mExposureList.set(i, new ExposureData(brandId, i, isBrand));
                    }
                } else {
                    mExposureList.set(i, new ExposureData(brandId, i, isBrand));
                }

                // Visible children are indexed from the first visible position. With
                // firstVisibleItem 3 and visibleItemCount 4, positions 3 to 6 use getChildAt(0) to
                // getChildAt(3), and all other positions are reported as 0, fully hidden.
                if (i >= firstVisibleItem && i <= firstVisibleItem + visibleItemCount - 1) {
                    mExposureList.get(i)
                            .change(getExposureRatio(view.getChildAt(i - firstVisibleItem),
                                    view.getHeight()));
                } else {
                    mExposureList.get(i).change(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call this method of onScrollStateChanged({@link android.widget.AbsListView.OnScrollListener
     * ,android.widget.AbsListView.OnScrollListener)}
     * in listview or gridview
     */

    public void dispatchScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Only grows the list. With 5 entries and len 8 it appends 3 nulls, and with len 3 it leaves
     * all 5.
     */
    private void appendData(int len) {
        if (mExposureList.size() < len) {
            mExposureList.addAll(
                    Collections.nCopies(len - mExposureList.size(), (ExposureData) null));
        }
    }

    /**
     * Visible height divided by measured height. A 200-pixel child with top -50 and bottom 150 in
     * a 400-pixel list clips to 0..150, giving 150/200 = 0.75.
     */
    private float getExposureRatio(View view, int totalHeight) {
        float h_view = view.getMeasuredHeight();
        float h_exposure = getExposureHeight(view, totalHeight);
        return h_exposure / h_view;
    }

    private int getExposureHeight(View view, int totalHeight) {
        int top = view.getTop() > 0 ? view.getTop() : 0;
        int bottom = view.getBottom() > totalHeight ? totalHeight : view.getBottom();
        return bottom - top;
    }

    /**
     * Each ExposureData.build first closes out any open exposure, so this also ends tracking. Both
     * lists are cleared afterwards, so later scroll events start from empty slots. On an exception
     * the result can be null.
     */
    protected JSONObject build() {
        JSONObject json = null;
        try {
            JSONArray jsonArray = new JSONArray();

            packData(jsonArray, mExposureList);
            packData(jsonArray, mBackupList);

            json = new JSONObject();
            json.put("impression", jsonArray);

            VSLog.debug("result：" + json.toString());

            mExposureList.clear();
            mBackupList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private void packData(JSONArray jsonArray, List<ExposureData> list) throws Exception {
        if (list == null || list.isEmpty()) {
            return;
        }

        for (ExposureData ed : list) {
            if (ed != null) {
                JSONArray itemArray = ed.build();

                for (int i = 0; i < itemArray.length(); i++) {
                    jsonArray.put(itemArray.get(i));
                }
            }
        }
    }

    /**
     * If build returned null, String.valueOf passes the text "null".
     */
    public void push(CpPage page) {
        if (page != null) {
            page.pushExposure(page, String.valueOf(build()));
        }
    }

    /**
     * Ignored for positions beyond the list or without a tracker, so clicks on rows never scrolled
     * past, or on rows with no brand id, record nothing.
     */
    public void dispatchItemClick(int position) {
        if (mExposureList.size() > position && mExposureList.get(position) != null) {
            mExposureList.get(position).dispatchClick();
        }
    }
}
