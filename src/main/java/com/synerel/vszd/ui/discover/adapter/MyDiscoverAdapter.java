/*
 * Lays out the user's own feed entries two per list row and gives the first cell of the first row
 * to a button that starts composing a new post. Cells are numbered row × 2 + slot, where cell 0 is
 * the button and entry j sits in cell j + 1. So bindData reads entry 2r − 1 into slot one and
 * entry 2r into slot two of row r. initViewData fills an entry's cover, comment count and like
 * count and wires its taps to the detail screen; like toggles go to the OnLikeClickListener set
 * through setOnLikeListener.
 */
package com.synerel.vszd.ui.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpBaseDefine;
import com.synerel.vszd.data.model.TagDetail;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.add.AddNewsActivity;
import com.synerel.vszd.utils.SharedPreferencesUtil;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;
import com.synerel.vszd.view.FavorButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态adapter
 */
public class MyDiscoverAdapter extends BaseAdapter {
    
    protected List<TagDetail.FeedInfo> feedInfoList = new ArrayList<TagDetail.FeedInfo>();
    protected Context context = null;
    protected OnLikeClickListener listener = null;
    protected List<String> likeList = new ArrayList<String>();
    
    public MyDiscoverAdapter(Context context) {
        this.context = context;
    }
    
    public MyDiscoverAdapter(Context context, List<TagDetail.FeedInfo> feedInfoList) {
        this.context = context;
        setData(feedInfoList);
    }
    
    public void setData(List<TagDetail.FeedInfo> feedInfoList) {
        this.feedInfoList = feedInfoList;
    }
    
    public void setOnLikeListener(OnLikeClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public int getCount() {
        // Adds one cell for the post button and rounds up to whole rows with (size + 2) / 2, so 4
        // entries give 3 rows and 3 entries give 2. A list for which Utils.isNull is true still
        // yields the single button row.
        return Utils.isNull(feedInfoList) ? 1 : (feedInfoList.size() + 2) / 2;
    }
    
    @Override
    public Object getItem(int position) {
        // Position 0 returns null because it stands for the post button.
        return position == 0 ? null : feedInfoList.get(position - 1);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListHolder listHolder = null;
        // The row's ListHolder is kept in the view tag, so the child lookups happen once per
        // inflated row.
        if (convertView != null) {
            listHolder = (ListHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.adapter_my_discover_item, null);
            listHolder = createListHolder(convertView);
            convertView.setTag(listHolder);
        }
        bindData(listHolder, position);
        return convertView;
    }
    
    protected void bindData(ListHolder listHolder, int position) {
        int index = position * 2;
        // In row 0 the post button replaces slot one's entry cell. Other rows restore the entry
        // cell and hide the button, because a recycled row may come from row 0.
        if (index == 0) {
            listHolder.oneHolder.contentView.setVisibility(View.GONE);
            listHolder.oneHolder.secondView.setVisibility(View.VISIBLE);
            listHolder.oneHolder.secondView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    // Resets the stored CurrentSubjectName to an empty string before the post
                    // button starts AddNewsActivity.
                    SharedPreferencesUtil.saveStringData(context, "CurrentSubjectName", "");
                    context.startActivity(new Intent(context, AddNewsActivity.class));
                }
            });
        } else {
            listHolder.oneHolder.contentView.setVisibility(View.VISIBLE);
            listHolder.oneHolder.secondView.setVisibility(View.GONE);
        }
        // Slot one of row r shows entry 2r − 1; for row 2 that is entry 3.
        if (index > 0) {
            initViewData(listHolder.oneHolder, feedInfoList.get(index - 1));
        }
        // Slot two of row r shows entry 2r. With 4 entries, row 2 asks for entry 4, which is past
        // the end, so the slot is hidden but keeps its space.
        if (Utils.isNull(feedInfoList) || index >= feedInfoList.size()) {
            listHolder.secondHolder.contentView.setVisibility(View.INVISIBLE);
        } else {
            listHolder.secondHolder.contentView.setVisibility(View.VISIBLE);
            initViewData(listHolder.secondHolder, feedInfoList.get(index));
        }
    }
    
    private void initViewData(final ViewHolder holder, final TagDetail.FeedInfo itemData) {
        if (itemData != null) {
            // Without an image URL the cover is not reloaded, but the listeners below are still
            // replaced, so taps open this entry.
            if (!Utils.isNull(itemData.imageURL)) {
                FrescoImageLoaderUtils.loadingImage(context, holder.coverSDV, itemData.imageURL);
            }
            holder.coverSDV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    ActivityHelper.startDiscoverDetail(context, itemData.tagName, itemData.feedId);
                }
            });
            // The comment count goes through Utils.getPVNumber. The tap target is the count's
            // parent view, which opens the detail with the extra true argument and fires a
            // statistics event with page_origin 0.
            String commentNum = Utils.getPVNumber(itemData.commentCount);
            if (!Utils.isNull(commentNum)) {
                holder.commentTV.setText(commentNum);
            } else {
                holder.commentTV.setText("");
            }
            ((ViewGroup) holder.commentTV.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    ActivityHelper.startDiscoverDetail(context, itemData.tagName, itemData.feedId, true);
                    // 发出cp统计事件
                    CpEvent.trig(CpBaseDefine.ActionMonComment, "{\"page_origin\":\"" + 0 + "\"}");
                }
            });
            
            String pvNum = Utils.getPVNumber(itemData.likeCount);
            if (!Utils.isNull(pvNum)) {
                holder.favorButton.setText(pvNum);
            } else {
                holder.favorButton.setText(pvNum);
            }
            
            // Selection mirrors isLike, where 1 means liked and any other value means not liked;
            // it is set on every bind because rows are recycled.
            if (1 == itemData.isLike) {
                holder.favorButton.setSelected(true);
            } else {
                holder.favorButton.setSelected(false);
            }
            
            // addFavor and deleteFavor pass true or false to the listener, along with the entry's
            // feedId, the author's userId and the button. With no listener set, neither does
            // anything, not even the animation.
            holder.favorButton.setListener(new FavorButton.FavorListener() {
                public void addFavor() {
                    if (!Utils.isNull(listener)) {
                        listener.onClickListener(true, itemData.feedId, itemData.author.userId, holder.favorButton);
                        // 点赞动画
                        startLikeAnim(holder.favorButton.favor);
                    }
                }
                
                public void deleteFavor() {
                    if (!Utils.isNull(listener)) {
                        listener.onClickListener(false, itemData.feedId, itemData.author.userId, holder.favorButton);
                    }
                }
            });
        }
    }
    
    protected void startLikeAnim(View likeIV) {
        // Scales from 1× to 1.5× around the view's centre over 250 ms. fillBefore applies the
        // start scale first, and because fill-after is not set, the view returns to its normal
        // size when the animation ends.
        Animation animation = new ScaleAnimation((float) 1, (float) 1.5, (float) 1, (float) 1.5, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);// 当前View以中心放大
        // 设置持续时间
        animation.setDuration(250);
        // 设置保持动画开始前的状态
        animation.setFillBefore(true);
        likeIV.startAnimation(animation);
    }
    
    public ListHolder createListHolder(View view) {
        ListHolder listHolder = new ListHolder();
        // Only slot one gets the jump-to-edit view. Slot two's secondView is null, and bindData
        // touches secondView only on slot one.
        listHolder.oneHolder = createListOneHolder(view.findViewById(R.id.item_a), view.findViewById(R.id.iv_jump_to_edit));
        listHolder.secondHolder = createListOneHolder(view.findViewById(R.id.item_b), null);
        return listHolder;
    }
    
    private ViewHolder createListOneHolder(View view, View secondView) {
        ViewHolder holder = new ViewHolder();
        holder.contentView = view;
        holder.secondView = secondView;
        holder.coverSDV = (SimpleDraweeView) view.findViewById(R.id.sdv_cover);
        holder.commentTV = (TextView) view.findViewById(R.id.tv_comment);
        holder.favorButton = (FavorButton) view.findViewById(R.id.favor_button);
        return holder;
    }
    
    public class ListHolder {
        public ViewHolder oneHolder;
        public ViewHolder secondHolder;
    }
    
    public class ViewHolder {
        public View contentView;
        public View secondView;
        public SimpleDraweeView coverSDV;
        public TextView commentTV;
        public FavorButton favorButton;
        
    }
    
    // 点赞监听接口
    public interface OnLikeClickListener {
        /**
         * isLikeClick is true for a like and false for an unlike; publisherId receives the entry
         * author's userId, and view receives the tapped FavorButton.
         */
        public void onClickListener(boolean isLikeClick, String feedId, String publisherId, View view);
    }
    
}
