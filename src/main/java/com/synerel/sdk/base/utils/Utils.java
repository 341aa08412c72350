package com.synerel.sdk.base.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 杂项工具。
 */
public class Utils {

    /**
     * Picks the property of a list item that appendExtraCommaInListItem joins.
     */
    public interface IListItemPropertyGetter<T> {
        String getInterestProperty(T item);
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Hides the soft keyboard shown for editText. */
    public static void keyboardOff(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A view not attached to a window has no token, and then nothing is hidden.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** time in milliseconds, formatted with pattern, e.g. "yyyy-MM-dd". */
    public static String formatDate(long time, String pattern) {
        // Uses the default locale and time zone; the formatter is local, so it is never shared
        // between threads.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** Sets String.format(format, value) as the text; a null view is skipped. */
    public static void setTextViewText(TextView textView, String format, String value) {
        if (textView != null) {
            // A null value prints "null"; a format with a second specifier throws.
            textView.setText(String.format(format, value));
        }
    }

    /**
     * Joins the chosen property of every item with commas, skipping empty ones: items with "12"
     * and "34" give "12,34". A null or empty list gives "".
     */
    public static <T> String appendExtraCommaInListItem(List<T> list, IListItemPropertyGetter<T> getter) {
        StringBuilder buf = new StringBuilder();
        if (list != null) {
            for (T item : list) {
                // getter must not be null unless the list is null or empty; it is also called for
                // null items.
                String property = getter.getInterestProperty(item);
                if (property != null && property.length() > 0) {
                    // Commas go only between kept values: "12", "", "34" give "12,34".
                    if (buf.length() > 0) {
                        buf.append(',');
                    }
                    buf.append(property);
                }
            }
        }
        return buf.toString();
    }
}
