package com.synerel.sdk.base.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项的 View 缓存：子 View 按 id 缓存在 convertView 的 tag 里的 SparseArray 中。
 */
public class ViewHolderUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The tag must be unset or this SparseArray; any other tag object throws
        // ClassCastException here.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            // A missing id caches null, so it is looked up again on the next call.
            holder.put(id, child);
        }
        return (T) child;
    }
}
