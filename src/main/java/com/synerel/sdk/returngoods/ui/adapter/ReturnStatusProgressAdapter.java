/*
 * Lights up a step indicator inside a panel view: setProgress converts a step number into a child
 * index and marks every child from 0 through that index as reached. A nested group counts as
 * reached in full, through a recursive call on its last child.
 */
package com.synerel.sdk.returngoods.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 退货进度adapter
 */

public class ReturnStatusProgressAdapter {


    protected View progress_panel;

    public ReturnStatusProgressAdapter(Context context) {

    }

    public void setProgressPanelView(View view) {
        this.progress_panel = view;
    }

    public void setProgress(int max_enable_index) {
        if (progress_panel != null) {
            max_enable_index = computeIndex(max_enable_index);
            setChildsStatus(progress_panel, max_enable_index);
        }
    }

    protected int computeIndex(int progress) {
        // Step n maps to child 2n-2, e.g. step 1 to 0 and step 3 to 4, so children at odd indices
        // between steps are lit along with them.
        return progress * 2 - 2;
    }

    protected void setChildsStatus(View panel, int max_enable_index) {
        if (panel instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) panel;
            int count = viewGroup.getChildCount();
            // prevent max-index-out-of-bound
            if (max_enable_index >= count || max_enable_index < 0) {
                // An out-of-range index leaves the panel untouched rather than clamping; e.g. step
                // 0 gives -2 and nothing changes.
                return;
            }

            // Children are only switched on, never reset, so a later call with a smaller step
            // leaves children beyond it lit.
            for (int i = 0; i <= max_enable_index; i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof ImageView) {
                    // 设置imageview进度
                    ((ImageView) child).setImageLevel(1);
                } else if (child instanceof ViewGroup) {
                    // 如果为viewgroup就使用其最后一个孩子，作为最后的进度
                    ViewGroup child_group = (ViewGroup) child;
                    int index = child_group.getChildCount() - 1;
                    setChildsStatus(child_group, index);
                } else {

                    // 其余默认设置可用即可
                    viewGroup.getChildAt(i).setEnabled(true);
                }
            }
        }
    }

}
