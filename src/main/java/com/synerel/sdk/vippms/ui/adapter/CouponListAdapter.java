/*
 * Turns a list of coupons into ListView rows and draws them. setData clears the rows, and
 * transferData splits the coupons by isUsable into a usable group and an unusable group, putting a
 * section label row in front of each non-empty group. getView then picks the coupon_section or
 * coupon_item layout from the row type. For each row, find*View stores that row's child views in
 * protected fields and set*Data reads them, so the two must run in that order on the same
 * convertView. Subclasses change the grouping by overriding transferData and change the drawing by
 * overriding setItemData.
 */
package com.synerel.sdk.vippms.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.vippms.model.CouponItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {
    protected LayoutInflater mInflater;
    protected Context mContext;
    /**
     * Rows in display order. A section row carries a String label in data and an item row carries
     * a CouponItem; the 22 only sets the starting capacity.
     */
    protected List<ViewData> mContentData = new ArrayList<ViewData>(22);

    /**
     * These four strings are read from resources once, in the constructor; the use-limit format
     * takes one argument and the date format takes two.
     */
    protected String mCouponUseLimitFormat;
    protected String mCouponDateFormat;
    protected String mCouponUseableSection;
    protected String mCouponUselessSection;

    public CouponListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        mCouponUseLimitFormat = mContext.getString(R.string.sdk_coupon_uselimit);
        mCouponDateFormat = mContext.getString(R.string.sdk_coupon_date);
        mCouponUseableSection = mContext.getString(R.string.sdk_coupon_section_useable);
        mCouponUselessSection = mContext.getString(R.string.sdk_coupon_section_useless);
    }

    /**
     * Clearing first means repeated calls replace the rows instead of adding to them. A null or
     * empty list leaves zero rows, so getCount returns 0 and isEmpty is true.
     */
    public void setData(List<CouponItem> data) {
        mContentData.clear();
        transferData(data);
        notifyDataSetChanged();
    }

    /**
     * Example: the input [usable A, unusable B, usable C] becomes [usable label, A, C, unusable
     * label, B]. Order within each group follows the input, and a label is added only when its
     * group has at least one coupon.
     */
    protected void transferData(List<CouponItem> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        // Both lists are created only when the first coupon of that kind turns up.
        List<ViewData> useableList = null;
        List<ViewData> uselessList = null;
        CouponItem couponItem = null;
        for (int i = 0; i < data.size(); i++) {
            couponItem = data.get(i);
            if (couponItem.isUsable()) {
                if (useableList == null) {
                    useableList = new LinkedList<ViewData>();
                }
                useableList.add(new ViewData(ViewData.TYPE_ITEM, couponItem));
            } else {
                if (uselessList == null) {
                    uselessList = new LinkedList<ViewData>();
                }
                uselessList.add(new ViewData(ViewData.TYPE_ITEM, couponItem));
            }
        }

        if (useableList != null && !useableList.isEmpty()) {
            // add useable section
            mContentData.add(new ViewData(ViewData.TYPE_SECTION, mCouponUseableSection));
            mContentData.addAll(useableList);
        }

        if (uselessList != null && !uselessList.isEmpty()) {
            // add useless section
            mContentData.add(new ViewData(ViewData.TYPE_SECTION, mCouponUselessSection));
            mContentData.addAll(uselessList);
        }
    }

    @Override
    public int getCount() {
        return mContentData.size();
    }

    @Override
    public ViewData getItem(int position) {
        return mContentData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids belong to positions and change when setData
        // reorders the rows.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching the values 0 and 1 of TYPE_ITEM and TYPE_SECTION. ListView recycling
        // needs every getItemViewType result to be below this count.
        return ViewData.TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the type is reported here, ListView only hands getSectionView or getItemView a
        // convertView that was inflated from the matching layout.
        return mContentData.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewData item = getItem(position);
        View view = null;
        switch (item.type) {
        case ViewData.TYPE_ITEM:
            view = getItemView(position, convertView, item, parent);
            break;
        case ViewData.TYPE_SECTION:
            view = getSectionView(position, convertView, item, parent);
            break;
        default:
            break;
        }
        return view;
    }

    protected View getSectionView(int position, View convertView, ViewData item, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.coupon_section, parent, false);
        }

        findSectionView(position, convertView, item, parent);
        setSectionData(position, convertView, item, parent);

        return convertView;
    }

    /**
     * Holds the label of the section row being bound; each getSectionView call overwrites it.
     */
    protected TextView setcionLabel_TV;

    protected void findSectionView(int position, View convertView, ViewData item, ViewGroup parent) {
        setcionLabel_TV = (TextView) ViewHolderUtil.get(convertView, R.id.coupon_section_tv);
    }

    protected void setSectionData(int position, View convertView, ViewData item, ViewGroup parent) {
        // The cast holds because transferData builds section rows with the label strings as data.
        setcionLabel_TV.setText((String) item.data);
    }

    protected View getItemView(int position, View convertView, ViewData item, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.coupon_item, parent, false);
        }

        findItemView(position, convertView, item, parent);
        setItemData(position, convertView, item, parent);
        return convertView;
    }

    /**
     * These fields point to the child views of the item row most recently passed to findItemView,
     * and they are only good for that getView call.
     */
    protected TextView coupon_name_tv;
    protected TextView coupon_money_tv;
    protected TextView coupon_money_uselimit_tv;
    protected TextView coupon_date_value_tv;
    protected TextView coupon_range_value_tv;
    protected TextView coupon_sn_value_tv;

    protected View coupon_select_v;
    protected View coupon_useless_overlay_v;
    protected View coupon_useless_used_tab_v;
    protected View coupon_useless_expired_tab_v;
    protected void findItemView(int position, View convertView, ViewData item, ViewGroup parent) {
        coupon_money_tv = (TextView) ViewHolderUtil.get(convertView, R.id.coupon_money_tv);
        coupon_money_uselimit_tv = (TextView) ViewHolderUtil.get(convertView, R.id.coupon_money_uselimit_tv);
        coupon_name_tv = (TextView) ViewHolderUtil.get(convertView, R.id.coupon_name_tv);
        coupon_date_value_tv = (TextView) ViewHolderUtil.get(convertView, R.id.coupon_date_value_tv);
        coupon_range_value_tv = (TextView) ViewHolderUtil.get(convertView, R.id.coupon_range_value_tv);
        coupon_sn_value_tv = (TextView) ViewHolderUtil.get(convertView, R.id.coupon_sn_value_tv);

        coupon_select_v = ViewHolderUtil.get(convertView, R.id.coupon_select_v);
        coupon_useless_overlay_v = ViewHolderUtil.get(convertView, R.id.coupon_useless_overlay_v);

        coupon_useless_used_tab_v = ViewHolderUtil.get(convertView, R.id.coupon_useless_used_tab_v);
        coupon_useless_expired_tab_v = ViewHolderUtil.get(convertView, R.id.coupon_useless_expired_tab_v);
    }

    /**
     * The use-limit and date texts are formatted and then parsed with Html.fromHtml, so the format
     * resources can carry markup.
     */
    protected void setItemData(int position, View convertView, ViewData item, ViewGroup parent) {
        CouponItem couponItem = (CouponItem) item.data;
        coupon_name_tv.setText(couponItem.couponName);
        coupon_money_tv.setText(couponItem.couponFav);
        coupon_money_uselimit_tv.setText(Html.fromHtml(String.format(mCouponUseLimitFormat, couponItem.getUseLimit())));
        coupon_date_value_tv.setText(Html.fromHtml(String.format(mCouponDateFormat, couponItem.beginTime, couponItem.endTime)));
        coupon_range_value_tv.setText(couponItem.couponFieldName);
        coupon_sn_value_tv.setText(couponItem.couponSn);

        // Every branch sets each state view, because a recycled row would otherwise keep the
        // overlay or tab of the coupon it showed before. An unusable coupon gets the overlay plus
        // the used tab, or else the expired tab; if it has neither status, only the overlay shows.
        // Used is checked before expired.
        if (couponItem.isUsable()) {
            coupon_useless_overlay_v.setVisibility(View.GONE);
            coupon_useless_used_tab_v.setVisibility(View.GONE);
            coupon_useless_expired_tab_v.setVisibility(View.GONE);
        } else {
            coupon_useless_overlay_v.setVisibility(View.VISIBLE);
            coupon_useless_used_tab_v.setVisibility(View.GONE);
            coupon_useless_expired_tab_v.setVisibility(View.GONE);
            if (couponItem.isUsedStatus()) {
                coupon_useless_used_tab_v.setVisibility(View.VISIBLE);
                coupon_useless_expired_tab_v.setVisibility(View.GONE);
            } else if (couponItem.isExpiredStatus()) {
                coupon_useless_used_tab_v.setVisibility(View.GONE);
                coupon_useless_expired_tab_v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One list row: its view type and the payload that getView casts according to that type.
     */
    public static class ViewData {
        public static final int TYPE_ITEM = 0;
        public static final int TYPE_SECTION = 1;
        public static final int TYPE_COUNT = 2;

        public int type;
        public Object data;

        public ViewData(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
