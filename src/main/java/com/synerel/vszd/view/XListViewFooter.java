/*
 * Builds a footer row in code, with a spinner and a hint text centred inside an inner content
 * view, and offers two separate controls. setState swaps the hint and the spinner's visibility for
 * the idle, ready and loading states. setBottomMargin, getBottomMargin, hide and show all change
 * the layout params of mContentView. Callers therefore move the footer by changing its bottom
 * margin and collapse it by setting its height to zero, both on the same params object.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load-more footer of the XListView family, built in code: a hint text and a spinner. The bottom
 * margin of its content is how far the footer has been pulled up.
 */
public class XListViewFooter extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private LinearLayout mContentView;
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Ten density-independent pixels in device pixels. At density 2.0 pad is 20, so the
        // spinner added below is 80 by 80 pixels.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        mContentView = new LinearLayout(context);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setPadding(pad, pad, pad, pad);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.GONE);
        mContentView.addView(mProgressBar, new LayoutParams(4 * pad, 4 * pad));
        mHintView = new TextView(context);
        mHintView.setText("查看更多");
        mContentView.addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        // The content view gets this LinearLayout's own LayoutParams type, which is what the
        // margin and height methods below cast getLayoutParams() to.
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setState(int state) {
        // Any value other than STATE_LOADING or STATE_READY, including an unknown one, falls
        // through to the idle hint with the spinner hidden.
        if (state == STATE_LOADING) {
            mProgressBar.setVisibility(View.VISIBLE);
            mHintView.setText("正在加载...");
        } else {
            mProgressBar.setVisibility(View.GONE);
            mHintView.setText(state == STATE_READY ? "松开载入更多" : "查看更多");
        }
    }

    public void setBottomMargin(int height) {
        // A negative height is ignored, so this method never sets a negative margin. For example,
        // -5 leaves the current margin unchanged.
        if (height < 0) return;
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * Collapses the footer to no height; its row stays in the list.
     */
    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // WRAP_CONTENT restores the height set in initView; the bottom margin is left as it was.
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }
}
