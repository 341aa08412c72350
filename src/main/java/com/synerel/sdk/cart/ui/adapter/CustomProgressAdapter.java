package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 表示流程，每一流程使用个ImageView 代替。
 * 外联的的布局文件，其格式可如以下样板。
 * <p/>
 * <code>
 * <<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"
 * android:id="@+id/order_create_progress"
 * android:layout_width="match_parent"
 * android:layout_height="@dimen/order_create_progress_table_height"
 * android:layout_marginTop="@dimen/order_create_progress_margin_top"
 * android:gravity="center_vertical"
 * android:background="@drawable/sdk_progress_top_common_bg_sl"
 * android:orientation="horizontal">
 * <p/>
 * <ImageView
 * android:layout_width="@dimen/order_create_progress_img_width"
 * android:layout_height="wrap_content"
 * android:layout_gravity="center_vertical"
 * android:layout_weight="1"
 * android:src="@drawable/sdk_progress_top_grid_cart_sl" />
 * <p/>
 * <!-- line -->
 * <FrameLayout
 * android:layout_width="@dimen/order_create_progress_line_width"
 * android:layout_height="fill_parent">
 * <p/>
 * <View
 * android:layout_width="match_parent"
 * android:layout_height="@dimen/order_create_progress_line_height"
 * android:layout_gravity="center_vertical"
 * android:background="@drawable/sdk_progress_top_dot"></View>
 * </FrameLayout>
 * <p/>
 * <!-- 除了该方式外，还有类似之前使用 shape dot 设置的方式。 -->
 * <ImageView
 * android:layout_width="@dimen/order_create_progress_img_width"
 * android:layout_height="wrap_content"
 * android:layout_gravity="center_vertical"
 * android:layout_weight="1"
 * android:src="@drawable/sdk_progress_top_grid_checkout_sl" />
 * </LinearLayout>
 * <p/>
 * 使用函数<code>setProgressPanelView(ViewGroup ll)</code>配置角标，然后调用setProgress(int) 设置。
 * <p/>
 * 完全使用自定义ViewGroup，使用方法同上
 * ，但简单的动画效果，如setEnable 由外部自行处理。
 */
public class CustomProgressAdapter {

    protected ViewGroup progress_panel;

    public CustomProgressAdapter(Context context) {
    }

    public void setProgressPanelView(ViewGroup v) {
        progress_panel = v;
    }

    /**
     * 设置进度，进度可看为setproress_panel 内允许的最大号。(从1 开始)
     */
    public void setProgress(int progress) {
        if (progress_panel != null) {
            ViewGroup ll = progress_panel;
            int max_enable_index = computeIndex(progress);
            setChildsStatus(ll, max_enable_index);
        }
    }

    /**
     * Panel children alternate icon and separator, so step n maps to child 2n-2, e.g. step 3
     * lights children 0 to 4.
     */
    protected int computeIndex(int progress) {
        return progress * 2 - 2;
    }

    protected void setChildsStatus(ViewGroup ll, int max_enable_index) {
        // Out-of-range progress, including 0 or more steps than children, changes nothing.
        if (max_enable_index < ll.getChildCount() && max_enable_index >= 0) {
            for (int i = 0; i <= max_enable_index; i++) {
                View v = ll.getChildAt(i);
                if (v instanceof ImageView) {
                    ((ImageView) v).setImageLevel(1);
                } else if (v instanceof ViewGroup) {
                    ViewGroup vp = (ViewGroup) v;
                    // Nested groups are lit in full by passing their last child index.
                    setChildsStatus(vp, vp.getChildCount() - 1);
                } else {
                    // Enabled is only ever set to true; lowering progress does not turn earlier
                    // steps back off.
                    ll.getChildAt(i).setEnabled(true); // 其它普通View把状态直接调整了。
                }
            }
        }
    }
}
