/*
 * Adapter that exposes at most mSpecCount items of a wrapped ListAdapter and forwards item, id,
 * view and view-type calls to it unchanged; with no wrapped adapter it reports no items and
 * returns null or 0.
 */
package com.synerel.sdk.cart.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class SpecCountAdapter extends BaseAdapter {

    private ListAdapter mWrappedAdaper;
    private int mSpecCount;

    /**
     * The count starts at 0, so this adapter is empty until setSpecCount is called.
     */
    public SpecCountAdapter(){}

    public SpecCountAdapter(ListAdapter adapter, int count) {
        mWrappedAdaper = adapter;
        mSpecCount = count;
    }

    public void setWrappedAdaper(ListAdapter adapter) {
        mWrappedAdaper = adapter;
    }

    public ListAdapter getWrappedAdaper() {
        return mWrappedAdaper;
    }

    public void setSpecCount(int count) {
        mSpecCount = count;
    }

    public int getSpecCount() {
        return mSpecCount;
    }

    @Override
    public int getCount() {
        // Clamped to the range 0 to the wrapped count: wrapped 8 with spec 3 gives 3, wrapped 2
        // with spec 3 gives 2, and a negative spec gives 0.
        return mWrappedAdaper != null ? Math.max(0, Math.min(mWrappedAdaper.getCount(), mSpecCount)) : 0;
    }

    @Override
    public Object getItem(int position) {
        return mWrappedAdaper == null ? null : mWrappedAdaper.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mWrappedAdaper == null ? 0 : mWrappedAdaper.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mWrappedAdaper == null ? null : mWrappedAdaper.getView(position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return mWrappedAdaper == null ? 0 : mWrappedAdaper.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mWrappedAdaper == null ? 0 : mWrappedAdaper.getViewTypeCount();
    }

    /** {@inheritDoc} */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows reuse the wrapped adapter's normal views.
        return getView(position, convertView, parent);
    }
}
