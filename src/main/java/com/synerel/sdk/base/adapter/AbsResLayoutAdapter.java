/*
 * Base list adapter that inflates one layout resource per row, creates a holder once for each new
 * row view, keeps it in the view's tag and binds each item through it. Rows come from an internal
 * list that setData replaces with a copy and appendData extends; each notifies observers so
 * attached lists redraw.
 */
package com.synerel.sdk.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 每行用同一个布局资源的列表适配器。子类给出布局、创建 ViewHolder 并绑定数据。
 *
 * @param <D> 数据类型
 * @param <VH> ViewHolder 类型，保存在行 View 的 tag 中
 */
public abstract class AbsResLayoutAdapter<D, VH> extends BaseAdapter {

    private Context mContext;
    private List<D> mDataList = new ArrayList<D>();

    public AbsResLayoutAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** Replaces the rows; null means no rows. */
    public void setData(List<D> data) {
        // A copy, so later edits to the caller's list do not change the rows without a
        // notification.
        mDataList = new ArrayList<D>();
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void appendData(D data) {
        mDataList.add(data);
        notifyDataSetChanged();
    }

    public List<D> getDataList() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public D getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow an item when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the resource's layout params apply
            // while the list adds the view itself.
            convertView = LayoutInflater.from(mContext).inflate(provideLayoutResId(), parent, false);
            // Only new views get a holder; recycled views keep the one in their tag.
            convertView.setTag(newHolder(position, convertView));
        }
        bindView(getViewHolder(convertView), getItem(position), position, convertView);
        return convertView;
    }

    /** The holder made by newHolder for this row view. */
    @SuppressWarnings("unchecked")
    public VH getViewHolder(View view) {
        return (VH) view.getTag();
    }

    protected abstract int provideLayoutResId();

    protected abstract VH newHolder(int position, View contentView);

    protected abstract void bindView(VH holder, D data, int position, View view);
}
