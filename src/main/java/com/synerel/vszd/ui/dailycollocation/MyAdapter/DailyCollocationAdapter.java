/*
 * Binds each collocation group to a card with cover image, title, excerpt, author avatar and name,
 * post time and view count. The cover's aspect ratio comes from the first diff entry's cover size,
 * with a fixed ratio when that size is missing or zero. Tapping the card opens the collection, and
 * tapping the avatar opens the coordinator page when user info exists. Binding position 0 stores
 * its cover view in the shared field view, and binding position 1 shows a guide window anchored to
 * that stored view, so the guide needs row 0 to have been bound first.
 */
package com.synerel.vszd.ui.dailycollocation.MyAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.data.model.CollectionGroupModel;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;
import com.synerel.vszd.view.GuideViewWindow;

import java.util.ArrayList;

/**
 * 每日搭配的Adapter
 * 
 */
public class DailyCollocationAdapter extends BaseAdapter {

    /**
     * Width-to-height ratio used when the first entry has no cover size.
     */
    protected final float DEFAULT_RATIO = 0.94f;

    protected Context mContext;
    protected ArrayList<CollectionGroupModel> data;//数据
    /**
     * Cover image of the last bind of position 0, kept as the guide's anchor.
     */
    protected View view;
    /**
     * Avatar size in pixels from the dimension resource, passed as the requested width and height
     * when loading avatars.
     */
    protected int avatorSize = 0;

    public DailyCollocationAdapter(Context c, ArrayList<CollectionGroupModel> mData) {
        mContext = c;
        data = mData;
        avatorSize = c.getResources().getDimensionPixelSize(R.dimen.wish_list_avator_size);
    }

    @Override
    public int getCount() {
        // data must be non-null here, as it is not checked.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup viewGroup) {

        ViewHolder holder;
        if (contentView != null) {
            holder = (ViewHolder) contentView.getTag();
        } else {
            holder = new ViewHolder();
            contentView = View.inflate(mContext, R.layout.adapter_daily_collocation_item, null);

            //get view
            holder.content = contentView;
            holder.iv = (SimpleDraweeView) contentView.findViewById(R.id.iv);

            holder.title = (TextView) contentView.findViewById(R.id.tv_explain);
            holder.description = (TextView) contentView.findViewById(R.id.description);
            holder.nickname = (TextView) contentView.findViewById(R.id.nickname);

            holder.avatar = (SimpleDraweeView) contentView.findViewById(R.id.avatar);

            holder.pv = (TextView) contentView.findViewById(R.id.pv);
            holder.postTimeTV = (TextView) contentView.findViewById(R.id.post_time);

            contentView.setTag(holder);
        }

        initData(position, holder);

        return contentView;
    }

    /**************************************************
     * Init show data
     ****************************************************/
    private void initData(final int position, ViewHolder holder) {
        final CollectionGroupModel model = data.get(position);
        int cover_width = 0;
        int cover_height = 0;
        // Only the first diff entry supplies the cover size; a missing or empty list or a null
        // first entry leaves both at 0.
        if (model.diffData != null && !model.diffData.isEmpty()) {
            if (model.diffData.get(0) != null) {
                cover_width = model.diffData.get(0).cover_width;
                cover_height = model.diffData.get(0).cover_height;
            }
        }
        // Example: 600 wide by 800 tall gives 0.75; if either is 0 the 0.94 default is used, which
        // also avoids a division by zero.
        if (cover_height != 0 && cover_width != 0) {
            holder.iv.setAspectRatio((float) cover_width / (float) cover_height);
        } else {
            holder.iv.setAspectRatio(DEFAULT_RATIO);
        }

        holder.title.setText(model.title);

        FrescoImageLoaderUtils.loadingImage(mContext, holder.iv, model.coverImage);

        // The default name is set first, so a recycled card never keeps a previous author's name
        // when this model has none.
        holder.nickname.setText(R.string.coordinator);

        if (model.userInfo != null) {
            if (!Utils.isNull(model.userInfo.userIcon)) {
                FrescoImageLoaderUtils.loadingImage(mContext, holder.avatar, model.userInfo.userIcon, 0, avatorSize, avatorSize);
            } else {
                FrescoImageLoaderUtils.showImageBitmap(mContext, holder.avatar, R.drawable.coordinator_avatar);
            }
            if (!Utils.isNull(model.userInfo.userEname)) {
                holder.nickname.setText(model.userInfo.userEname);
            }
        } else {
            FrescoImageLoaderUtils.showImageBitmap(mContext, holder.avatar, R.drawable.coordinator_avatar);
        }

        // A non-null excerpt shows the description even when it is empty.
        if (model.postExcerpt != null) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(model.postExcerpt);
        } else {
            holder.description.setVisibility(View.GONE);
        }

        String time = Utils.getPostTime(model.postTime);
        // When the formatted time or view count is empty, that view is left unchanged.
        if (!Utils.isNull(time))
            holder.postTimeTV.setText(time);

        String browses = Utils.getPVNumber(model.pv);
        if (!Utils.isNull(browses))
            holder.pv.setText(mContext.getString(R.string.pv_format, browses));

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // Passes the position as a string and a fixed "1", reading the post id from data
                // when the click happens.
                ActivityHelper.startCollection(mContext, model.typeName, data.get(position).postId, String.valueOf(position), "1");
            }
        });

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                if (model.userInfo != null) {
                    ActivityHelper.startCoordinatorDetail(mContext, model.userInfo.userId);
                }
            }
        });

        // the guide for position 1 is anchored on the cover image of position 0
        if (position == 0) {
            view = holder.iv;
        }
        if (position == 1) {
            // mContext must be an Activity for this cast; the vertical offset is minus the height
            // of the decoded guide drawable.
            GuideViewWindow.getInstance().showGuide((Activity) mContext, view,
                    R.drawable.guide_dp_master, getClass(), 0, -NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(),
                    R.drawable.guide_dp_master).getHeight());
        }
    }

    /**
     * Views of one card, looked up once when the card is inflated.
     */
    private class ViewHolder {
        public View content;
        public SimpleDraweeView iv;
        public TextView title;
        public TextView description;
        public TextView nickname;
        public SimpleDraweeView avatar;
        public TextView pv;
        public TextView postTimeTV;
    }
}
