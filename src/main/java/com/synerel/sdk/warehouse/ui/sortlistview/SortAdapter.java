/*
 * Backs a list of SortModel items that is expected to be sorted by sort letter, showing each
 * item's name and a letter header above the first item of every group. getView finds the start of
 * a group by mapping a position to its section, the first character of its sort letters, and back
 * to the first position with that character. The list is held by reference; updateListView swaps
 * it and asks the list view to redraw.
 */
package com.synerel.sdk.warehouse.ui.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.synerel.sdk.warehouse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List of SortModel sorted by first letter; the first item of each letter shows the letter as a
 * header. Sections are the first characters of the sort letters.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

    private final Context mContext;
    private List<SortModel> mList;

    public SortAdapter(Context context) {
        this(context, new ArrayList<SortModel>());
    }

    public SortAdapter(Context context, List<SortModel> list) {
        mContext = context;
        mList = list;
    }

    /** 数据变化时更新列表 */
    public void updateListView(List<SortModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_house, parent, false);
            holder = new ViewHolder();
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SortModel model = mList.get(position);
        // The header shows only on the first item with its letter; for example, in [A, A, B]
        // positions 0 and 2 get headers. getPositionForSection scans from the top, so this check
        // is linear in the list size.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(model.getSortLetters());
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        holder.title.setText(model.getName());
        return convertView;
    }

    /**
     * @return the first position whose sort letter starts with the given character, or -1
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < mList.size(); i++) {
            // Compares the first char with the section int, so a section is a char code, for
            // example 66 for B.
            if (mList.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Requires a non-empty sort letter string, since charAt(0) throws on an empty one.
        return mList.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    private static class ViewHolder {
        TextView catalog;
        TextView title;
    }
}
