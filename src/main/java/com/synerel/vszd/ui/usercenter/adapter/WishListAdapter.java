/*
 * Fills wish-list rows from a list of WishListInfoModel entries. getView inflates item_wish_list
 * only for a new row, keeps its child views in a ViewHolder stored as the row's tag, and sizes the
 * goods image from the screen width. initData then binds the entry at that position. The status
 * fields pick the state badge background, and they decide whether the row shows the current,
 * market and discount prices or only prePrice.
 */
package com.synerel.vszd.ui.usercenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.data.model.WishListInfoModel;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;

public class WishListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<WishListInfoModel> listInfo;

    private int finalWidth;
    private int finalHeight;

    public WishListAdapter(Context mContext, ArrayList<WishListInfoModel> listInfo) {
        this.mContext = mContext;
        this.listInfo = listInfo;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are only asked for positions
        // below a non-zero size of a non-null list.
        return Utils.isNull(listInfo) ? 0 : listInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return listInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row does the findViewById lookups and the image sizing once. A recycled row reuses
        // the holder from its tag and keeps that sizing.
        if (Utils.isNull(convertView)) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wish_list, null);
            viewHolder = new ViewHolder();
            viewHolder.goodsShow = (ImageView) convertView.findViewById(R.id.iv_wish_goods);
            setParamsByDensity(viewHolder.goodsShow);

            viewHolder.goodsState = (TextView) convertView.findViewById(R.id.tv_wish_goods_state);

            viewHolder.brand = (TextView) convertView.findViewById(R.id.tv_brand);
            viewHolder.goodsDec = (TextView) convertView.findViewById(R.id.tv_show);

            viewHolder.curPrice = (TextView) convertView.findViewById(R.id.tv_curPrice);

            viewHolder.oriPrice = (TextView) convertView.findViewById(R.id.tv_oriPrice);
            // setFlags replaces all paint flags with strike-through alone, so the original price
            // is drawn struck out.
            viewHolder.oriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            viewHolder.downSale = (TextView) convertView.findViewById(R.id.tv_down_shale);

            viewHolder.goodsSize = (TextView) convertView.findViewById(R.id.tv_goods_size);

            viewHolder.numberToHope = (TextView) convertView.findViewById(R.id.tv_num_to_wish);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        initData(viewHolder, position);
        return convertView;
    }

    private void initData(ViewHolder viewHolder, int position) {
        WishListInfoModel itemData = listInfo.get(position);

        // The image is cleared first so a recycled row does not keep the previous entry's picture
        // while the new one loads. It also stays empty when listImageUrl is null.
        viewHolder.goodsShow.setImageDrawable(null);
        if (!Utils.isNull(itemData.listImageUrl)) {
            ImageLoaderUtils.loadingImage(mContext, viewHolder.goodsShow, itemData.listImageUrl, 0, new ImageLoaderUtils.LoadListener() {
                // A loaded bitmap switches from the CENTER_INSIDE set during sizing to
                // CENTER_CROP, so it fills the fixed-size image box.
                @Override
                public void onComplete(View imageView, Bitmap bitmap) {
                    ((ImageView) imageView).setImageBitmap(bitmap);
                    ((ImageView) imageView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                @Override
                public void onFail() {
                    // Only the super call runs on failure; the image was already cleared before
                    // loading.
                    super.onFail();
                }
            });
        }

        if (!Utils.isNull(itemData.brandStoreName)) {
            viewHolder.brand.setText(itemData.brandStoreName);
        }

        if (!Utils.isNull(itemData.goodsName)) {
            viewHolder.goodsDec.setText(itemData.goodsName);
        }

        StringBuilder goodsSize = new StringBuilder();
        if (!Utils.isNull(itemData.wishSizeList)) {
            for (WishListInfoModel.WishSizeListModel wishSize : itemData.wishSizeList) {
                // Each size name gets two trailing spaces, and trim drops the last pair. For
                // example, sizes S and M give "S  M"; a null list gives an empty string.
                goodsSize.append(wishSize.wishSizeName + "  ");
            }
        }
        viewHolder.goodsSize.setText(goodsSize.toString().trim());

        if (!Utils.isNull(itemData.text)) {
            viewHolder.numberToHope.setText(itemData.text);
            viewHolder.numberToHope.setVisibility(View.VISIBLE);
        } else {
            viewHolder.numberToHope.setVisibility(View.GONE);
        }

        if (!Utils.isNull(itemData.goodsStatusName)) {
            viewHolder.goodsState.setText(itemData.goodsStatusName);
        }

        // status "1" takes precedence over goodsStatus. goodsStatus "1" and "4" share the
        // collected background. For example, status "0" with goodsStatus "3" gets the saling
        // background and the full price block below.
        if ("1".equals(itemData.status)) {
            viewHolder.goodsState.setBackgroundResource(R.drawable.wish_implement);
            initPrice();
        } else if ("1".equals(itemData.goodsStatus)) {
            viewHolder.goodsState.setBackgroundResource(R.drawable.wish_collected);
        } else if ("2".equals(itemData.goodsStatus)) {
            viewHolder.goodsState.setBackgroundResource(R.drawable.wish_prepare);
        } else if ("3".equals(itemData.goodsStatus)) {
            viewHolder.goodsState.setBackgroundResource(R.drawable.wish_saling);
        } else if ("4".equals(itemData.goodsStatus)) {
            viewHolder.goodsState.setBackgroundResource(R.drawable.wish_collected);
        }

        // Only the two cases that get the implement or saling badge show the current, market and
        // discount prices.
        if ("1".equals(itemData.status) || "3".equals(itemData.goodsStatus)) {
            if (!Utils.isNull(itemData.vipshopPrice)) {
                // curPrice is only made visible here and is never hidden; a missing
                // vipshopPrice clears its text.
                viewHolder.curPrice.setVisibility(View.VISIBLE);
                viewHolder.curPrice.setText("￥" + itemData.vipshopPrice);
            } else {
                viewHolder.curPrice.setText("");
            }

            if (!Utils.isNull(itemData.marketPrice)) {
                viewHolder.oriPrice.setVisibility(View.VISIBLE);
                viewHolder.oriPrice.setText("￥" + itemData.marketPrice);
            } else {
                viewHolder.oriPrice.setVisibility(View.GONE);
            }

            if (!Utils.isNull(itemData.discount)) {
                viewHolder.downSale.setText(Utils.decodeDiscount(itemData.discount));
                viewHolder.downSale.setVisibility(View.VISIBLE);
            } else {
                viewHolder.downSale.setVisibility(View.GONE);
            }
        } else {
            // In every other case the struck-out market price and the discount are hidden.
            // curPrice shows prePrice, or empty text when prePrice is null.
            viewHolder.oriPrice.setVisibility(View.GONE);
            viewHolder.downSale.setVisibility(View.GONE);
            viewHolder.curPrice.setVisibility(View.VISIBLE);
            if (!Utils.isNull(itemData.prePrice)) {
                viewHolder.curPrice.setText("￥" + itemData.prePrice);
            } else {
                viewHolder.curPrice.setText("");
            }
        }
    }

    private void initPrice() {

    }

    // Sizes the goods image from the screen width, keeping a 235:297 aspect ratio
    public void setParamsByDensity(ImageView imageView){
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The target width is 140/620 of the screen width in pixels, passed through px2dip and
        // then dip2px. mContext must be an Activity or this cast throws ClassCastException. For
        // example, a 1080 px screen gives 1080 * 140 / 620 = 243 after integer division.
        int width_dp = Utils.px2dip(mContext, AppConfig.getScreenWidth((Activity)mContext) * 140 / 620);
        int imageWidth = Utils.dip2px(mContext, width_dp);
        // Height keeps the 235:297 ratio using integer division. For example, a width of 243 gives
        // 243 * 297 / 235 = 307.
        int imageHeight = imageWidth * 297 / 235;
        // The params are changed in place. getView calls this right after inflating, before the
        // row is first laid out, so the first layout uses the new size.
        params.height = imageHeight;
        params.width = imageWidth;
    }

    /**
     * Holds one row's child views so that binding a recycled row needs no findViewById lookups.
     */
    public class ViewHolder {
        public ImageView goodsShow;
        public TextView goodsState;
        public TextView brand;
        public TextView goodsDec;
        public TextView curPrice;
        public TextView oriPrice;
        public TextView downSale;
        public TextView goodsSize;
        public TextView numberToHope;
    }
}
