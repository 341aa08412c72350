/*
 * Shows a list of HotProductInfo as rows whose background drawable is chosen by position: the
 * first row gets the top drawable, the last row gets the bottom drawable, and all others get the
 * middle one. getView inflates a row once and caches its views in a ViewHolder tag. On every call
 * it rebinds the name, explanation and brand image. The list is kept by reference as passed in,
 * and getCount and getItem read it directly.
 */
package com.synerel.vszd.ui.hotproducts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synerel.vUtils.ScreenUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.data.model.HotProductInfo;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;

import java.util.List;

public class HotProductsWaterFallAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<HotProductInfo> productsList = null;
    /**
     * 75 dp is converted to pixels for both request width and height, giving a square size: at
     * density 2 that is 150 px each way.
     */
    protected final int IMAGE_SIZE = 75;//图片的大小
    protected final int requestHeight;//图片的请求高度
    protected final int requestWidth;//图片的请求宽度

    public HotProductsWaterFallAdapter(Context context, List<HotProductInfo> productsList) {
        mContext = context;
        this.productsList = productsList;
        requestWidth = ScreenUtils.dip2px(context, IMAGE_SIZE);
        requestHeight = ScreenUtils.dip2px(context, IMAGE_SIZE);
    }

    @Override
    public int getCount() {
        // The constructor stores the list without a null check, so a non-null list is required
        // here.
        return productsList.size();
    }

    @Override
    public Object getItem(int position) {
        return productsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.adapter_hot_products_water_fall_item, null);
            holder.content = convertView.findViewById(R.id.content);
            holder.coverIV = (SimpleDraweeView) convertView.findViewById(R.id.products_cover);
            holder.descriptionTV = (TextView) convertView.findViewById(R.id.products_description);
            holder.explanationTV = (TextView) convertView.findViewById(R.id.products_explanation);
            holder.eraseTopBoarderView = convertView.findViewById(R.id.erase_top_border);
            holder.eraseBottomBoarderView = convertView.findViewById(R.id.erase_bottom_border);
            holder.dividerLine = convertView.findViewById(R.id.divider_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HotProductInfo item = productsList.get(position);
        // Position 0 is tested first, so in a one-item list the only row gets the top styling even
        // though it is also the last. Each branch sets all three border and divider views, so a
        // recycled row carries no visibility state from its previous position.
        if (position == 0) {
            holder.content.setBackgroundResource(R.drawable.bg_hot_product_top_adapter);
            holder.eraseTopBoarderView.setVisibility(View.GONE);
            holder.eraseBottomBoarderView.setVisibility(View.VISIBLE);
            holder.dividerLine.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            holder.content.setBackgroundResource(R.drawable.bg_hot_product_bottom_adapter);
            holder.dividerLine.setVisibility(View.GONE);
            holder.eraseBottomBoarderView.setVisibility(View.GONE);
            holder.eraseTopBoarderView.setVisibility(View.VISIBLE);
        } else {
            holder.content.setBackgroundResource(R.drawable.bg_hot_product_middle_adapter);
            holder.eraseBottomBoarderView.setVisibility(View.VISIBLE);
            holder.eraseTopBoarderView.setVisibility(View.VISIBLE);
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
        // An empty or null name hides the text view. The else branch restores visibility because
        // recycled rows may have been hidden before.
        if(TextUtils.isEmpty(item.name)){
            holder.descriptionTV.setVisibility(View.GONE);
        }else{
            holder.descriptionTV.setVisibility(View.VISIBLE);
            holder.descriptionTV.setText(item.name);
        }
        if(TextUtils.isEmpty(item.explanation)){
            holder.explanationTV.setVisibility(View.GONE);
        }else{
            holder.explanationTV.setVisibility(View.VISIBLE);
            holder.explanationTV.setText(item.explanation);
        }
        // The cover's tag is refreshed with the current item on each bind, and then the brand
        // image is loaded through Fresco.
        holder.coverIV.setTag(item);
        FrescoImageLoaderUtils.loadingImage(mContext, holder.coverIV, item.brandImage);

        return convertView;
    }

    private class ViewHolder {
        public View content;
        public SimpleDraweeView coverIV;
        public TextView descriptionTV;
        public TextView explanationTV;
        public View eraseTopBoarderView = null;
        public View eraseBottomBoarderView = null;
        public View dividerLine = null;
    }
}
