/*
 * Shows one list row per collocation detail model, each with a tag pager, an optional promotion
 * tip and an embedded list of that model's goods. Every newly inflated row registers its pager in
 * tagList, so hideTag and showTag reach the pagers of all rows created so far. tagList is created
 * only by the four-argument constructor. With the other constructors rows are not registered and
 * those two methods return at once.
 */
package com.synerel.vszd.ui.dailycollocation.MyAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synerel.vszd.R;
import com.synerel.vszd.data.model.CollectionDpDetailsModel;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.EmbedListView;
import com.synerel.vszd.view.SDViewPagerItem;
import com.synerel.vszd.view.TagLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搭配Tag的Adapter
 * 
 */
public class CollocationTagAdapter extends BaseAdapter {

    protected Context context;
    protected List<CollectionDpDetailsModel> diffData;
    protected TagLoadingListener loadingListener;

    protected String postId;

    private class ViewHolder {
        public View rootView;
        public SDViewPagerItem sdViewPagerTag;
        public EmbedListView goodsListView;
        public View discountView;
        public TextView discountInfo;
    }

    /**
     * Gains one entry per inflated row and never shrinks; recycled rows are not added again.
     */
    protected List<SDViewPagerItem> tagList;//Tag list in every item of ListView

    public CollocationTagAdapter() {
    }

    public CollocationTagAdapter(Context c, List<CollectionDpDetailsModel> diffData) {
        this.context = c;
        this.diffData = diffData;
    }

    public CollocationTagAdapter(Context c, List<CollectionDpDetailsModel> diffData,
                                 String postId, TagLoadingListener loadingListener) {
        this.context = c;
        this.diffData = diffData;
        this.postId = postId;
        this.loadingListener = loadingListener;
        tagList = new ArrayList<SDViewPagerItem>();
    }

    @Override
    public int getCount() {
        return diffData == null ? 0 : diffData.size();
    }

    @Override
    public Object getItem(int i) {
        return diffData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled view is expected to carry the ViewHolder set when it was inflated here.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_collection_detail, null);
            holder.rootView = view;
            holder.sdViewPagerTag = (SDViewPagerItem) view.findViewById(R.id.sd_view_pager_item);
            holder.goodsListView = (EmbedListView) view.findViewById(R.id.embed_list_view);
            holder.discountView = view.findViewById(R.id.rl_discount);
            holder.discountInfo = (TextView) view.findViewById(R.id.tv_discount);
            // Null unless the four-argument constructor was used.
            if (tagList != null) {
                tagList.add(holder.sdViewPagerTag);
            }
            view.setTag(holder);
        }
        bindData(i, holder);
        return view;
    }

    /**********************bindView************************************/
    protected void bindData(int position, ViewHolder holder) {
        CollectionDpDetailsModel cm = diffData.get(position);
        // For a null model the row keeps whatever a recycled view last showed.
        if(Utils.isNull(cm)) {
            return ;
        }
        holder.sdViewPagerTag.hideTags();
        holder.sdViewPagerTag.setData(cm, postId, loadingListener);
        if(Utils.isNull(cm.pmsActiveTip)) {
            holder.discountView.setVisibility(View.GONE);
        } else {
            holder.discountInfo.setText(cm.pmsActiveTip);
            holder.discountView.setVisibility(View.VISIBLE);
        }
        // Null items are removed from the goods list in place before a fresh goods adapter is
        // built on it; with no goods, both the goods list and the promotion tip are hidden, even
        // if the tip was just shown above.
        if(!Utils.isNull(cm.goodsList)) {
            Utils.removeAllNull(cm.goodsList);
            DpDetailSingleGoodsAdapter adapter = new DpDetailSingleGoodsAdapter(context, cm.goodsList);
            holder.goodsListView.setAdapter(adapter);
            holder.goodsListView.setVisibility(View.VISIBLE);
        } else {
            holder.goodsListView.setVisibility(View.GONE);
            holder.discountView.setVisibility(View.GONE);
        }
    }

    //hide the tags of every item
    public void hideTag() {
        // Returns at once when registration is off or no row has been inflated yet.
        if(Utils.isNull(tagList) || tagList.size() <= 0) {
            return ;
        }
        for(SDViewPagerItem sdViewPagerItem : tagList) {
            sdViewPagerItem.hideTags();
        }
    }

    //show the hidden tags again
    public void showTag() {
        // Counterpart of hideTag, applied to the same registered pagers.
        if(Utils.isNull(tagList) || tagList.size() <= 0) {
            return ;
        }
        for(SDViewPagerItem sdViewPagerItem : tagList) {
            sdViewPagerItem.showTagsFromResume();
        }
    }
}
