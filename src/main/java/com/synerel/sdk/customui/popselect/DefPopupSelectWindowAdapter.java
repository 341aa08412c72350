/*
 * Base adapter for single-line text rows in the select popup. provideLayoutResId names the row
 * layout, newHolder keeps the row's view as its TextView, and bindView writes into it the text
 * that a subclass returns from getName.
 */
package com.synerel.sdk.customui.popselect;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.base.adapter.AbsResLayoutAdapter;
import com.synerel.sdk.customui.R;

/**
 * 简单文本PopWindow适配器
 * 
 * 
 * @param <D>
 *            The type of the Domain Model object.
 */
public abstract class DefPopupSelectWindowAdapter<D> extends
        AbsResLayoutAdapter<D, DefPopupSelectWindowAdapter.PopupSelectWindowViewHolder> {

    public DefPopupSelectWindowAdapter(Context context) {
        super(context);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.popup_select_window_listitem__sdk;
    }

    @Override
    protected PopupSelectWindowViewHolder newHolder(int position, View contentView) {
        PopupSelectWindowViewHolder holder = new PopupSelectWindowViewHolder();
        // The row layout's root view is itself cast to TextView, so that layout must be a single
        // TextView.
        holder.mName_TV = (TextView) contentView;
        return holder;
    }

    @Override
    protected void bindView(PopupSelectWindowViewHolder holder, D data, int position, View view) {
        // The position and row view are passed on, so getName can vary its text by row.
        holder.mName_TV.setText(getName(data, position, view));
    }

    /**
     * 获取数据显示的字符串
     */
    protected abstract CharSequence getName(D data, int position, View view);

    public static class PopupSelectWindowViewHolder {
        public TextView mName_TV;
    }
}
