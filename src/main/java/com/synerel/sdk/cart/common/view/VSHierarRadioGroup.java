/*
 * Keeps a single RadioButton checked among buttons nested at any depth. onFinishInflate walks the
 * inflated tree once and gives every button the shared mChildListener. Each new check goes to
 * setCheckedId, which records the id, unchecks the previous button by id and then notifies the
 * listener. Only buttons present when inflation finishes are bound.
 */
package com.synerel.sdk.cart.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：与RadioGroup相同，但RadioButton可以放在任意层级的子布局中。
 * 选中一个按钮时取消其他按钮，并回调当前和上一次选中的id(无选中为-1)。
 */
public class VSHierarRadioGroup extends LinearLayout {

    private int mCheckedId = -1;
    private boolean mProtectFromCheckedChange;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored because the group reacts only to the newly checked button. The
            // flag skips events raised by setCheckedId's own setChecked(false).
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    public VSHierarRadioGroup(Context context) {
        super(context);
    }

    public VSHierarRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindRadioButtons(this);
    }

    /**
     * Recurses into every ViewGroup child, so a button wrapped in several layouts is still bound.
     */
    private void bindRadioButtons(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                button.setOnCheckedChangeListener(mChildListener);
                // A button checked in XML becomes the starting selection. If several are checked,
                // each later one replaces and unchecks the one before.
                if (button.isChecked()) {
                    setCheckedId(button.getId());
                }
            } else if (child instanceof ViewGroup) {
                bindRadioButtons((ViewGroup) child);
            }
        }
    }

    private void setCheckedId(int id) {
        int lastCheckedId = mCheckedId;
        // Checking the current id again does nothing, so the listener fires only on a real change.
        if (lastCheckedId == id) {
            return;
        }
        mCheckedId = id;
        if (lastCheckedId != -1) {
            // findViewById searches the whole subtree, so the previous button is found at any
            // depth. Buttons therefore need distinct ids.
            View last = findViewById(lastCheckedId);
            if (last instanceof RadioButton) {
                mProtectFromCheckedChange = true;
                ((RadioButton) last).setChecked(false);
                mProtectFromCheckedChange = false;
            }
        }
        if (mOnCheckedChangeListener != null) {
            // lastCheckedId is -1 on the first selection, for example (group, B, -1).
            mOnCheckedChangeListener.onCheckedChanged(this, id, lastCheckedId);
        }
    }

    /** 当前选中的按钮id，无选中时为-1 */
    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(VSHierarRadioGroup group, int checkedId, int lastCheckedId);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(LinearLayout.LayoutParams source) {
            super(source);
        }
    }
}
