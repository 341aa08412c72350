/*
 * Adapts a list of feed entries into rows that show a cover image, a title, an owner nickname and
 * a popularity count, and opens a detail screen when a row is tapped. getView inflates a row only
 * when no recycled view is passed in, and keeps that row's child views in a ViewHolder stored as
 * the view tag. initData then fills that holder from the entry at the given position.
 */
package com.synerel.vszd.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.data.model.TagDetail;
import com.synerel.vszd.data.model.WishGoodsExt;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情Adapter
 *
 */
public class SubjectDetailAdapter extends BaseAdapter {

    private ArrayList<TagDetail.FeedInfo> listInfo;
    private Context mContext;

    public SubjectDetailAdapter(Context ctx, List<TagDetail.FeedInfo> goodsModel) {
        this.mContext = ctx;
        // The list passed in must be an ArrayList, or this cast throws ClassCastException. The
        // adapter keeps the caller's list itself, and getCount treats a null list as empty.
        listInfo = (ArrayList<TagDetail.FeedInfo>) goodsModel;
    }

    @Override
    public int getCount() {
        return Utils.isNull(listInfo) ? 0 : listInfo.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null view means no row is available for reuse, so a new one is inflated and its holder
        // is stored as the tag. A recycled row brings its holder back through getTag.
        if (Utils.isNull(view)) {
            viewHolder = new ViewHolder();
            view = initView(viewHolder);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        initData(viewHolder, i);
        return view;
    }

    private View initView(ViewHolder holder) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_discover_deatil_goods, null);
        holder.subjectImg = (SimpleDraweeView) view.findViewById(R.id.sdv_subject_img);
        holder.subjectTitle = (TextView) view.findViewById(R.id.tv_subject_title);
        holder.subjectOwner = (TextView) view.findViewById(R.id.tv_owner);
        holder.subjectPopularity = (TextView) view.findViewById(R.id.tv_popularity);
        holder.subjectTitle = (TextView) view.findViewById(R.id.tv_subject_title);
        holder.rootView = view.findViewById(R.id.ll_root_view);
        return view;
    }

    private void initData(ViewHolder viewHolder, int i) {
        final TagDetail.FeedInfo itemData = listInfo.get(i);
        WishGoodsExt.UserInfo user = itemData.author;
        //先设置背景图片
        int defaultIconResId = R.drawable.default_bitmap_bg;
        // When the entry has an image URL, the image loads with the default background as its
        // placeholder. Otherwise the default background is shown directly, which also replaces any
        // image left over from a recycled row.
        if (!Utils.isNull(itemData.imageURL)) {
            FrescoImageLoaderUtils.loadingImage(mContext, viewHolder.subjectImg, itemData.imageURL, defaultIconResId);
        } else {
            FrescoImageLoaderUtils.showImageBitmap(mContext, viewHolder.subjectImg, defaultIconResId);
        }

        // Each text is set only when its field is present, so a recycled row whose new entry lacks
        // a field keeps the previous entry's text.
        if (!Utils.isNull(itemData.tagName)) {
            viewHolder.subjectTitle.setText(Utils.formatStringNum(itemData.tagName, 7));
        }

        if (!Utils.isNull(user.nickname)) {
            viewHolder.subjectOwner.setText(user.nickname);
        }

        if (!Utils.isNull(itemData.pv)) {
            String strPopularity = String.format(mContext.getString(R.string.personal_popularity), itemData.pv);
            viewHolder.subjectPopularity.setText(strPopularity);
        }
        // A new listener is attached on every bind so that the captured entry matches the row's
        // current position. A tap opens the detail screen with that entry's tag name and feed id.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                ActivityHelper.startDiscoverDetail(mContext, itemData.tagName, itemData.feedId);
            }
        });
    }

    /**
     * Child views are looked up once per inflated row, so rebinding a recycled row skips the
     * findViewById calls.
     */
    public class ViewHolder {
        SimpleDraweeView subjectImg;
        TextView subjectTitle;
        TextView subjectOwner;
        TextView subjectPopularity;
        View rootView;
    }
}
