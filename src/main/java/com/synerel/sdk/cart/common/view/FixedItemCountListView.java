/*
 * ListView whose height is set to what a hidden ListView needs to show only the first N items, N
 * coming from setVisibleCount, so N rows are visible and the rest scroll. The hidden list gets the
 * same adapter wrapped in SpecCountAdapter and is built with the same attributes, so its rows
 * measure alike.
 */
package com.synerel.sdk.cart.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class FixedItemCountListView extends ListView {

    private final String TAG = FixedItemCountListView.class.getSimpleName();

    private ListView mDummyListView;

    /**
     * Its count starts at 0, so until setVisibleCount is called the hidden list is empty.
     */
    private SpecCountAdapter mSpecCountAdapter = new SpecCountAdapter();

    public FixedItemCountListView(Context context) {
        super(context);
        mDummyListView = new ListView(context);
    }

    public FixedItemCountListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDummyListView = new ListView(context, attrs);
    }

    public FixedItemCountListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDummyListView = new ListView(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        mSpecCountAdapter.setWrappedAdaper(adapter);
        // A null adapter clears the hidden list rather than giving it a wrapper around nothing.
        mDummyListView.setAdapter(adapter == null ? null : mSpecCountAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        Log.d(TAG, "onMeasure heightMode = " + heightSpecMode);
        Log.d(TAG, "onMeasure heightSize = " + heightSpecSize);

        // 用只显示指定数量条目的列表测量高度
        mDummyListView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((1 << 29), View.MeasureSpec.AT_MOST));

        Log.d(TAG, "onMeasure after widthMode = " + mDummyListView.getMeasuredWidth());
        Log.d(TAG, "onMeasure after heightMode = " + mDummyListView.getMeasuredHeight());

        // The hidden list was measured with a large AT_MOST bound, 1 << 29, so it takes its
        // natural height; EXACTLY then imposes that height whatever the parent's height spec was.
        super.onMeasure(widthMeasureSpec,
                      View.MeasureSpec.makeMeasureSpec(mDummyListView.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
    }

    /**
     * Only stores the count; the new height applies at the next measure pass.
     */
    public void setVisibleCount(int count) {
        mSpecCountAdapter.setSpecCount(count);
    }

}
