/*
 * Turns a list of subjects into two kinds of list rows and renders them. transfer flattens
 * subjectInfoList into mContentData: a first subject whose order is ORDER_LARGE becomes a single
 * large row, and the other subjects are paired with their next neighbour into two-slot normal
 * rows. notifyDataSetChanged and notifyDataSetInvalidated are overridden to rebuild mContentData
 * before the base class notifies, so count, type and item lookups read the rebuilt rows. getView
 * picks the layout by row type, looks up the row's views again on each call, fills them, and wires
 * taps to open the subject detail screen for the tapped tag.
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
import com.synerel.vszd.data.model.SubjectList;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;
import com.synerel.vszd.view.ColorMaskView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverSubjectAdapter extends BaseAdapter {

    /**
     * These type ids are returned by getItemViewType, and the list requires them to be in the
     * range 0 to getViewTypeCount() - 1, so they must stay 0 and 1.
     */
    protected final static int TYPE_LARGE = 0;
    protected final static int TYPE_NORMAL = 1;
    /**
     * Also used by transfer as the length of each normal row's subject array, which is two slots.
     */
    protected final static int TYPE_COUNT = 2;
    protected final static int ORDER_LARGE = 0;
    /**
     * Limit passed to Utils.formatStringNum for tag names in both row types.
     */
    protected final static int MAX_STR_NUM = 14;
    protected List<SubjectList.SubjectInfo> subjectInfoList = new ArrayList<SubjectList.SubjectInfo>();
    /**
     * Derived rows. data holds one SubjectInfo for TYPE_LARGE or a SubjectInfo[2] for TYPE_NORMAL,
     * and the casts in the init methods rely on that pairing.
     */
    protected final List<SubjectDataItem> mContentData = new ArrayList<SubjectDataItem>();
    protected Context context = null;

    public DiscoverSubjectAdapter(Context context) {
        this.context = context;
    }

    public DiscoverSubjectAdapter(Context context, List<SubjectList.SubjectInfo> subjectInfoList) {
        this.context = context;
        setData(subjectInfoList);
    }

    /**
     * Rebuilds the rows at once but does not notify; a list that is already shown also needs
     * notifyDataSetChanged. transfer calls size() on this list, so it must not be null.
     */
    public void setData(List<SubjectList.SubjectInfo> subjectInfoList) {
        this.subjectInfoList = subjectInfoList;
        transferData();
    }

    protected void transferData() {
        // Cleared first, so a rebuild never appends duplicates of earlier rows.
        mContentData.clear();
        transfer(mContentData, subjectInfoList);
    }

    public void notifyDataSetInvalidated() {
        transferData();
        super.notifyDataSetInvalidated();
    }

    @Override
    public void notifyDataSetChanged() {
        transferData();
        super.notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return mContentData.get(position).type;
    }

    @Override
    public int getCount() {
        return mContentData.size();
    }

    @Override
    public Object getItem(int position) {
        return mContentData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected Object getItemData(int position) {
        return mContentData.get(position).data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        View view = null;
        switch (type) {
            case TYPE_LARGE:
                view = getMainSubjectView(position, convertView, parent);
                break;
            case TYPE_NORMAL:
                view = getNormalSubjectView(position, convertView, parent);
                break;
        }
        return view;
    }

    protected View getMainSubjectView(int position, View convertView, ViewGroup parent) {
        // A convertView is reused only within its own type, so it already has the large layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_discover_main_subject_item, parent, false);
        }
        // No holder is stored in the view tag, so the child views are found again on every bind.
        ListNormalOneHolder mainHolder = findMainSubjectViews(position, convertView);
        initMainSubjectSection(position, mainHolder);
        return convertView;
    }

    protected ListNormalOneHolder findMainSubjectViews(int position, View convertView) {
        ListNormalOneHolder mainHolder = new ListNormalOneHolder();
        mainHolder.convertView = convertView;
        mainHolder.maskView = (ColorMaskView) convertView.findViewById(R.id.cmv_mask);
        mainHolder.converSDV = (SimpleDraweeView) convertView.findViewById(R.id.sdv_cover);
        mainHolder.tagNameTV = (TextView) convertView.findViewById(R.id.tv_tag_name);
        mainHolder.feedCountTV = (TextView) convertView.findViewById(R.id.tv_feed_count);
        return mainHolder;
    }

    protected void initMainSubjectSection(int position, ListNormalOneHolder mainHolder) {
        final SubjectList.SubjectInfo subjectInfoItem = (SubjectList.SubjectInfo) getItemData(position);
        String url = null;
        // The large row prefers largeImageURL and falls back to imageURL; fillViewData uses the
        // opposite order.
        if (!Utils.isNull(subjectInfoItem.largeImageURL)) {
            url = subjectInfoItem.largeImageURL;
        } else {
            url = subjectInfoItem.imageURL;
        }
        if (!Utils.isNull(url)) {
            FrescoImageLoaderUtils.loadingImage(context, mainHolder.converSDV, url);
        }
        // 标签名
        if (!Utils.isNull(subjectInfoItem.tagName)) {
            // The tag name is prefixed with '#' after Utils.formatStringNum cuts it with
            // MAX_STR_NUM (14).
            mainHolder.tagNameTV.setText("#" + Utils.formatStringNum(subjectInfoItem.tagName, MAX_STR_NUM));
        } else {
            mainHolder.tagNameTV.setText("");
        }
        // 动态数
        mainHolder.feedCountTV.setText(context.getString(R.string.discover_str_format, subjectInfoItem.feedCount));
        // 监听主题事件
        mainHolder.maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                ActivityHelper.startSubjectDetail(context, subjectInfoItem.tagName);
            }
        });
    }

    protected View getNormalSubjectView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_discover_normal_subject_item, parent, false);
        }
        ListHolder normalHolder = findNormalSubjectViews(position, convertView);
        initNormalSubjectSection(position, normalHolder);
        return convertView;
    }

    protected ListHolder findNormalSubjectViews(int position, View convertView) {
        ListHolder normalHolder = new ListHolder();
        normalHolder.oneHolder = new ListNormalOneHolder();
        normalHolder.secondHolder = new ListNormalOneHolder();
        // view a
        normalHolder.oneHolder.convertView = convertView.findViewById(R.id.fl_a);
        normalHolder.oneHolder.maskView = (ColorMaskView) convertView.findViewById(R.id.cmv_mask_a);
        normalHolder.oneHolder.converSDV = (SimpleDraweeView) convertView.findViewById(R.id.sdv_cover_a);
        normalHolder.oneHolder.tagNameTV = (TextView) convertView.findViewById(R.id.tv_tag_name_a);
        normalHolder.oneHolder.feedCountTV = (TextView) convertView.findViewById(R.id.tv_feed_count_a);
        // view b
        normalHolder.secondHolder.convertView = convertView.findViewById(R.id.fl_b);
        normalHolder.secondHolder.maskView = (ColorMaskView) convertView.findViewById(R.id.cmv_mask_b);
        normalHolder.secondHolder.converSDV = (SimpleDraweeView) convertView.findViewById(R.id.sdv_cover_b);
        normalHolder.secondHolder.tagNameTV = (TextView) convertView.findViewById(R.id.tv_tag_name_b);
        normalHolder.secondHolder.feedCountTV = (TextView) convertView.findViewById(R.id.tv_feed_count_b);
        return normalHolder;
    }

    protected void initNormalSubjectSection(int position, ListHolder normalHolder) {
        final SubjectList.SubjectInfo[] subjectInfoItemArray = (SubjectList.SubjectInfo[]) getItemData(position);
        // transfer always puts a non-null subject in slot 0 of the array.
        if (subjectInfoItemArray == null || subjectInfoItemArray.length == 0) {
            return;
        }
        // 填充oneHolder数据
        fillViewData(subjectInfoItemArray[0], normalHolder.oneHolder);
        // When the row has no partner, the second cell is made INVISIBLE so it keeps its space; it
        // is set VISIBLE again below, because a recycled row may have hidden it.
        if (subjectInfoItemArray.length == 1 || subjectInfoItemArray[1] == null) {
            normalHolder.secondHolder.convertView.setVisibility(View.INVISIBLE);
            return;
        }
        normalHolder.secondHolder.convertView.setVisibility(View.VISIBLE);
        // 填充secondHolder数据
        fillViewData(subjectInfoItemArray[1], normalHolder.secondHolder);
    }

    /**
     * Fills one cell of a normal row with its image, '#'-prefixed tag name and feed count, and
     * makes a tap on the mask open the subject detail for data.tagName.
     */
    protected void fillViewData(final SubjectList.SubjectInfo data, ListNormalOneHolder holder) {
        String url = null;
        if (!Utils.isNull(data.imageURL)) {
            url = data.imageURL;
        } else {
            url = data.largeImageURL;
        }
        if (!Utils.isNull(url)) {
            FrescoImageLoaderUtils.loadingImage(context, holder.converSDV, url);
        }
        // 标签名
        if (!Utils.isNull(data.tagName)) {
            holder.tagNameTV.setText("#" + Utils.formatStringNum(data.tagName, MAX_STR_NUM));
        } else {
            holder.tagNameTV.setText("");
        }
        // 动态数
        holder.feedCountTV.setText(context.getString(R.string.discover_str_format, data.feedCount));

        // 监听主题事件
        holder.maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                ActivityHelper.startSubjectDetail(context, data.tagName);
            }
        });
    }

    /**
     * Null entries are skipped. Example: [A(order 0), B, C, null, D] gives a large row for A, then
     * the normal row [B, C], then i reaches the null and skips it, and D forms [D, null] because
     * it is last.
     */
    protected void transfer(List<SubjectDataItem> target, List<SubjectList.SubjectInfo> subjectInfoList) {
        final int size = subjectInfoList.size();
        SubjectDataItem dataItem = null;
        SubjectList.SubjectInfo subjectInfo = null;
        SubjectList.SubjectInfo secondSubjectInfo = null;
        for (int i = 0; i < size; i++) {
            subjectInfo = subjectInfoList.get(i);
            if (subjectInfo == null) {
                continue;
            }
            // Only index 0 can become a large row; a first subject with another order, or an
            // ORDER_LARGE subject at a later index, is paired like any other.
            if (subjectInfo.order == ORDER_LARGE && i == 0) {
                dataItem = new SubjectDataItem();
                dataItem.type = TYPE_LARGE;
                dataItem.data = subjectInfo;
                target.add(dataItem);
            } else {
                dataItem = new SubjectDataItem();
                SubjectList.SubjectInfo[] sujectInfoArray = new SubjectList.SubjectInfo[TYPE_COUNT];
                sujectInfoArray[0] = subjectInfo;
                // The neighbour is consumed by i++ only when it is non-null; a null neighbour
                // leaves the row half filled, and the next pass skips that null.
                if (i + 1 < size) {
                    secondSubjectInfo = subjectInfoList.get(i + 1);
                    if (secondSubjectInfo != null) {
                        sujectInfoArray[1] = secondSubjectInfo;
                        i++;
                    }
                }
                dataItem.type = TYPE_NORMAL;
                dataItem.data = sujectInfoArray;
                target.add(dataItem);
            }
        }
    }

    /**
     * One derived row: type selects the layout, and data holds the object that layout's init
     * method casts it to.
     */
    public static class SubjectDataItem {
        public int type;
        public Object data;
    }

    /**
     * Holder for the two cells, a and b, of a normal row.
     */
    public class ListHolder {
        public ListNormalOneHolder oneHolder;
        public ListNormalOneHolder secondHolder;
    }

    /**
     * Views of one subject cell. convertView is the cell's own container, which is the whole row
     * for a large row, and the visibility toggles act on it.
     */
    public class ListNormalOneHolder {
        public SimpleDraweeView converSDV;
        public ColorMaskView maskView;
        public TextView tagNameTV;
        public TextView feedCountTV;
        public View convertView;
    }

}
