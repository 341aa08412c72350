/*
 * Shows a flat list of feed entries as a grid with three entries per list row. getCount reports
 * the number of rows. getView inflates or reuses a row layout and keeps its ListHolder in the view
 * tag. bindData maps row p to entries 3p, 3p+1 and 3p+2 and hides the slots that fall past the end
 * of the list. initViewData fills one slot's cover, nickname and view count and wires its tap to
 * the feed detail screen; setData only swaps the list, while updateDataChanged also notifies the
 * view.
 */
package com.synerel.vszd.ui.discover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.data.model.TagDetail;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFeedAdapter extends BaseAdapter {
    
    protected Context context = null;
    /**
     * Assigned, not copied, by setData and updateDataChanged, so every bind reads the caller's own
     * list.
     */
    protected List<TagDetail.FeedInfo> feedInfoList = new ArrayList<TagDetail.FeedInfo>();
    
    public DiscoverFeedAdapter(Context context) {
        this.context = context;
    }
    
    public DiscoverFeedAdapter(Context context, List<TagDetail.FeedInfo> feedInfoList) {
        this.context = context;
        setData(feedInfoList);
    }
    
    public void setData(List<TagDetail.FeedInfo> feedInfoList) {
        this.feedInfoList = feedInfoList;
    }
    
    public void updateDataChanged(List<TagDetail.FeedInfo> feedInfoList) {
        this.feedInfoList = feedInfoList;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // Rounds up to whole rows with (size + 2) / 3, so 7 entries give 9 / 3 = 3 rows and the
        // last row holds only entry 6; a list for which Utils.isNull is true gives 0 rows.
        return Utils.isNull(feedInfoList) ? 0 : (feedInfoList.size() + 2) / 3;
    }
    
    @Override
    public Object getItem(int position) {
        return feedInfoList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListHolder listHolder = null;
        // A recycled row already carries its ListHolder in its tag, so the child views are looked
        // up only once per inflated row.
        if (convertView != null) {
            listHolder = (ListHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.adapter_discover_feed_item, null);
            listHolder = createListHolder(convertView);
            convertView.setTag(listHolder);
        }
        bindData(listHolder, position);
        return convertView;
    }
    
    protected void bindData(ListHolder listHolder, int position) {
        // Row p starts at entry 3p; for row 2 of a 7-entry list, index 6 fills slot one, and index
        // 7 is past the end, so slots two and three are hidden.
        int index = position * 3;
        if (index >= 0 && index < feedInfoList.size()) {
            initViewData(listHolder.oneHolder, feedInfoList.get(index));
        }
        // INVISIBLE keeps the hidden slots' space, so the first slot keeps its grid width;
        // recycled rows may arrive with slots hidden, so each slot that has an entry is set back
        // to VISIBLE.
        if (index + 1 >= feedInfoList.size()) {
            listHolder.secondHolder.contentView.setVisibility(View.INVISIBLE);
            listHolder.thirdHolder.contentView.setVisibility(View.INVISIBLE);
        } else {
            listHolder.secondHolder.contentView.setVisibility(View.VISIBLE);
            initViewData(listHolder.secondHolder, feedInfoList.get(index + 1));
            if (index + 2 < feedInfoList.size()) {
                listHolder.thirdHolder.contentView.setVisibility(View.VISIBLE);
                initViewData(listHolder.thirdHolder, feedInfoList.get(index + 2));
            } else {
                listHolder.thirdHolder.contentView.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    private void initViewData(ViewHolder holder, final TagDetail.FeedInfo itemData) {
        if (itemData != null) {
            // A URL of five characters or fewer is treated as unusable, and the cover falls back
            // to the default drawable.
            if (!Utils.isNull(itemData.imageURL) && itemData.imageURL.length() > 5) {
                FrescoImageLoaderUtils.loadingImage(context, holder.coverSDV, itemData.imageURL);
            } else {
                FrescoImageLoaderUtils.showImageBitmap(context, holder.coverSDV, R.drawable.default_bitmap_bg);
            }

            if (!Utils.isNull(itemData.tagName)) {
            }
            
            String nickStr = null;
            if (itemData.author != null) {
                nickStr = itemData.author.nickname;
            }
            
            if (!Utils.isNull(nickStr)) {
                // The nickname is passed through Utils.formatStringNum with limit 7; a missing
                // author or nickname clears the text, so a recycled slot shows no stale name.
                holder.nickTV.setText(Utils.formatStringNum(nickStr, 7));
            } else {
                holder.nickTV.setText("");
            }
            
            String pvNum = Utils.getPVNumber(itemData.pv);
            if (!Utils.isNull(pvNum)) {
                holder.pvTV.setText(context.getString(R.string.pv_format, pvNum));
            } else {
                holder.pvTV.setText("");
            }
            
            // The listener is replaced on every bind, so a tap opens the entry now shown rather
            // than the one a recycled view held before.
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    ActivityHelper.startDiscoverDetail(context, itemData.tagName, itemData.feedId);
                }
            });
        }
    }
    
    /**
     * Builds one holder for each of the row layout's item_a, item_b and item_c sub-views.
     */
    public ListHolder createListHolder(View view) {
        ListHolder listHolder = new ListHolder();
        listHolder.oneHolder = createListOneHolder(view.findViewById(R.id.item_a));
        listHolder.secondHolder = createListOneHolder(view.findViewById(R.id.item_b));
        listHolder.thirdHolder = createListOneHolder(view.findViewById(R.id.item_c));
        return listHolder;
    }
    
    private ViewHolder createListOneHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.contentView = view;
        holder.coverSDV = (SimpleDraweeView) view.findViewById(R.id.sdv_cover);
        holder.subjectTV = (TextView) view.findViewById(R.id.tv_sub_title);
        holder.nickTV = (TextView) view.findViewById(R.id.tv_nick_name);
        holder.pvTV = (TextView) view.findViewById(R.id.tv_pv);
        return holder;
    }
    
    /**
     * Holds the three slots of one row, bound to entries 3p, 3p+1 and 3p+2.
     */
    public class ListHolder {
        public ViewHolder oneHolder;
        public ViewHolder secondHolder;
        public ViewHolder thirdHolder;
    }
    
    public class ViewHolder {
        public View contentView;
        public SimpleDraweeView coverSDV;
        public TextView subjectTV;
        public TextView nickTV;
        public TextView pvTV;
        
    }
}
