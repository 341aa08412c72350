/*
 * Measures the title bar so its left and right containers end up equally wide, which keeps a
 * centered title truly centered between them. onMeasure runs the normal RelativeLayout measure
 * twice: once with both sides wrapping their content, then again with both forced to the wider
 * measured width.
 */
package com.synerel.sdk.customui.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.synerel.sdk.customui.R;

/**
 * titlebar容器按要求布局
 */
public class SimpleTitleBarContainer extends RelativeLayout {

    private View mLeftViewContainer;
    private View mRightViewContainer;

    SimpleTitleBarContainer(Context context) {
        super(context);
    }
    
    public SimpleTitleBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleTitleBarContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The containers are looked up lazily because the children are not yet inflated when the
        // constructor runs; if either is missing, the layout is measured normally.
        if (mLeftViewContainer == null)
            mLeftViewContainer = findViewById(R.id.titlebar_left_container);
        if (mRightViewContainer == null)
            mRightViewContainer = findViewById(R.id.titlebar_right_container);
        if (mLeftViewContainer == null || mRightViewContainer == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // 先按内容测量两边，再统一为较宽一侧的宽度，使标题居中
        ViewGroup.LayoutParams lpLeft = mLeftViewContainer.getLayoutParams();
        // Reset to wrap content first; otherwise the width fixed by the previous measure would
        // stop a side from shrinking or growing with its content.
        lpLeft.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams lpRight = mRightViewContainer.getLayoutParams();
        lpRight.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        int leftWidth = mLeftViewContainer.getMeasuredWidth();
        int rightWidth = mRightViewContainer.getMeasuredWidth();

        // Example: the left side measures 40 px and the right side 100 px, so both get 100 and the
        // second pass lays them out at that width.
        int sideWidth = Math.max(leftWidth, rightWidth);
        lpLeft.width = sideWidth;
        lpRight.width = sideWidth;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
