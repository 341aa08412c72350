/*
 * Wraps the caller's adapter so each list row is a horizontal LinearLayout holding the next
 * COLUMNS items at equal weights, and passes the inner adapter's change notices on to the list.
 * Each row stores the view type of every cell in its tag. When the list recycles a row, a cell is
 * handed back to the caller's adapter only for an item of the same type. The list and its
 * listeners deal in row positions, not item positions.
 */
package com.synerel.vszd.view.waterfall;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.synerel.vszd.view.XListView;

/**
 * XListView that shows its adapter's items in two columns: each list row holds the next two
 * items side by side, each half the width.
 */
public class XMultiColumnListView extends XListView {

    private static final int COLUMNS = 2;

    public XMultiColumnListView(Context context) {
        super(context);
    }

    public XMultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new ColumnAdapter(adapter));
    }

    /**
     * Same callbacks as XListView's listener.
     */
    public interface IXListViewListener extends XListView.IXListViewListener {
    }

    /**
     * Groups the items of the wrapped adapter into rows of COLUMNS cells.
     */
    private static class ColumnAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;

        ColumnAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            // Ceiling division: 5 items give (5 + 1) / 2 = 3 rows, 4 give 2, and 0 give 0.
            return (mAdapter.getCount() + COLUMNS - 1) / COLUMNS;
        }

        @Override
        public Object getItem(int row) {
            // A row stands for its first item, so row 2 returns item 4. The second item of a row
            // cannot be reached through this method.
            return mAdapter.getItem(row * COLUMNS);
        }

        @Override
        public long getItemId(int row) {
            // Uses the row index as the id, not the wrapped adapter's ids.
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            // BaseAdapter's default gives every row the same view type, so any recycled row can
            // arrive here. The tag check below tells apart a row built by this method.
            LinearLayout rowView;
            View[] old = new View[COLUMNS];
            int[] oldTypes = null;
            // A row counts as reusable only when its tag is the int array set at the end of this
            // method. Its old cells are saved and then detached so the caller's adapter can attach
            // them again.
            if (convertView instanceof LinearLayout && convertView.getTag() instanceof int[]) {
                rowView = (LinearLayout) convertView;
                oldTypes = (int[]) rowView.getTag();
                for (int c = 0; c < COLUMNS; c++) {
                    old[c] = rowView.getChildAt(c);
                }
                rowView.removeAllViews();
            } else {
                rowView = new LinearLayout(parent.getContext());
            }
            int[] types = new int[COLUMNS];
            for (int c = 0; c < COLUMNS; c++) {
                int position = row * COLUMNS + c;
                View cell;
                if (position < mAdapter.getCount()) {
                    types[c] = mAdapter.getItemViewType(position);
                    // a cell is reused only for an item of the same view type
                    View reuse = oldTypes != null && oldTypes[c] == types[c] ? old[c] : null;
                    cell = mAdapter.getView(position, reuse, rowView);
                } else {
                    // an empty cell keeps the last item at half width
                    types[c] = IGNORE_ITEM_VIEW_TYPE;
                    cell = new View(parent.getContext());
                }
                // Width 0 with weight 1 splits the row width equally among the cells; a 720 px row
                // gives each cell 360 px.
                rowView.addView(cell, new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            // The tag is written last, so it describes the cells just added. A blank cell's
            // IGNORE_ITEM_VIEW_TYPE never matches a real item type, so the blank is never offered
            // to the caller's adapter on reuse.
            rowView.setTag(types);
            return rowView;
        }
    }
}
