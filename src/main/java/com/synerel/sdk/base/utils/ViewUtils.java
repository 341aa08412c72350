package com.synerel.sdk.base.utils;

import android.view.View;
import android.widget.EditText;

/**
 * View 显示相关工具。null 的 View 被忽略。
 */
public class ViewUtils {

    public static void setViewGone(View... views) {
        // Only null elements are skipped; passing a null array itself throws NullPointerException.
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    public static void setViewVisible(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /** VISIBLE when visible is true, GONE otherwise. */
    public static void setViewVisibility(View view, boolean visible) {
        if (visible) {
            // A null view is ignored here too, through the varargs helpers.
            setViewVisible(view);
        } else {
            setViewGone(view);
        }
    }

    /** Sets the text and puts the cursor at its end. */
    public static void setText(EditText editText, CharSequence text) {
        editText.setText(text);
        // The length is read back, since input filters may shorten the text and a selection past
        // its end throws.
        editText.setSelection(editText.getText().length());
    }
}
