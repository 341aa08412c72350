package com.synerel.vszd.ui.dailycollocation.MyAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.data.model.CollectionDpItemGoods;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DpDetailSingleGoodsAdapter extends BaseAdapter {
    List<CollectionDpItemGoods> data;
    Context mContext;
    String collectionId = "0";
    String postId = "0";
    private String GOODS_SALE_OUT = "2";
    private String GOODS_OFF_SHELF = "3";
    private int finalWidth;
    private int finalHeight;

    public class InnerHolder {
        public RelativeLayout contentLayout;
        public ImageView myImageView;
        public ImageView myHideView;
        public TextView textDesc;
        public TextView mBrandName;
        public TextView curPrice;
        public TextView oriPrice;
        public TextView downShale;
        public RelativeLayout goodsBottom;
        public TextView wishNum;
        public TextView wishSate;
        public RelativeLayout wishGoodsBottom;
    }

    public <T> DpDetailSingleGoodsAdapter(Context mContext, List<T> listInfo) {
        this.mContext = mContext;
        data = new ArrayList<CollectionDpItemGoods>();
        data = (List<CollectionDpItemGoods>) listInfo;
    }

    @Override
    public int getCount() {
        return Utils.isNull(data) ? 0 : data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InnerHolder holder = null;
        if (Utils.isNull(convertView)) {
            convertView = View.inflate(mContext, R.layout.item_dp_detail_goods, null);
            holder = new InnerHolder();
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_main_content);
            holder.myImageView = ((ImageView) convertView.findViewById(R.id.iv_dp_item));
            setParamsByDensity(holder.myImageView);
            holder.myHideView = (ImageView) convertView.findViewById(R.id.iv_hide);
            holder.textDesc = (TextView) convertView.findViewById(R.id.tv_show);
            holder.mBrandName = (TextView) convertView.findViewById(R.id.tv_brand_name);
            holder.curPrice = (TextView) convertView.findViewById(R.id.tv_curPrice);
            holder.oriPrice = (TextView) convertView.findViewById(R.id.tv_oriPrice);
            holder.downShale = (TextView) convertView.findViewById(R.id.tv_down_shale);
            holder.goodsBottom = (RelativeLayout) convertView.findViewById(R.id.rl_goods);
            holder.wishGoodsBottom = (RelativeLayout) convertView.findViewById(R.id.rl_wish_goods);
            holder.wishNum = (TextView) convertView.findViewById(R.id.tv_wish_num);
            holder.wishSate = (TextView) convertView.findViewById(R.id.tv_wish_state);
            convertView.setTag(holder);
        } else {
            holder = (InnerHolder) convertView.getTag();
        }
        initData(position, holder);
        return convertView;
    }

    private void initData(int position, final InnerHolder holder) {
        final CollectionDpItemGoods.GoodsBaseInfo item = data.get(position).baseInfo;
        boolean isWishGoods;
        // Only rows of type "1" count as wish goods, and wishGoodsExt is read only for them,
        // because the check on the next condition short-circuits.
        if("1".equals(data.get(position).type)){
            isWishGoods = true;
        }else{
            isWishGoods = false;
        }
        // No placeholder is given (0); when the image loads, the listener centres it inside the
        // view on a white background.
        ImageLoaderUtils.loadingImage(mContext, holder.myImageView, item.image,0, new ImageLoaderUtils.LoadListener() {
            @Override
            public void onComplete(View v, Bitmap bitmap) {
                ((ImageView)v).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ((ImageView)v).setImageBitmap(bitmap);
                ((ImageView)v).setBackgroundColor(Color.WHITE);
            }
        });
        holder.mBrandName.setText(item.brandStoreSnName);
        holder.textDesc.setText(item.name);

        // Wish goods whose wish status is "3" fall through to the normal goods layout.
        if(isWishGoods && (!"3".equals(data.get(position).wishGoodsExt.status))){
            holder.goodsBottom.setVisibility(View.GONE);
            holder.wishGoodsBottom.setVisibility(View.VISIBLE);
            holder.myHideView.setVisibility(View.GONE);
            CollectionDpItemGoods.WishGoodsInfo wishGoosInfo = data.get(position).wishGoodsExt;
            // When a wish field is null, setText is skipped and the TextView keeps whatever text
            // it already had.
            if(!Utils.isNull(wishGoosInfo.statusDescription)){
                holder.wishNum.setText(wishGoosInfo.statusDescription);
            }
            if(!Utils.isNull(wishGoosInfo.statusName)){
                holder.wishSate.setText(wishGoosInfo.statusName);
            }
        }else{
            String curPriceStr =  "￥" + item.vipShopPrice;
            holder.curPrice.setText(curPriceStr);
            holder.oriPrice.setText("￥"+item.marketPrice);
            // setFlags replaces the paint's flags with strike-through alone rather than adding it
            // to the existing flags.
            holder.oriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // When there is no discount, the text is cleared.
            if(!Utils.isNull(item.discount)){
                String discount = Utils.decodeDiscount(item.discount);
                holder.downShale.setText(discount);
            } else {
                holder.downShale.setText("");
            }
            // The overlay is set from the status here. Wish rows hide myHideView in the branch
            // above.
            holder.myHideView.setVisibility(View.VISIBLE);
            if (GOODS_OFF_SHELF.equals(item.status)) {
                holder.myHideView.setImageResource(R.drawable.new_not_sale);
            } else if (GOODS_SALE_OUT.equals(item.status)) {
                holder.myHideView.setImageResource(R.drawable.new_sale_out);
            } else {
                holder.myHideView.setVisibility(View.GONE);
            }

            // Both bars are set in each branch so that a reused row can switch between the wish
            // layout and the goods layout.
            holder.goodsBottom.setVisibility(View.VISIBLE);
            holder.wishGoodsBottom.setVisibility(View.GONE);
        }
        // The click target is the whole row for both layouts, and the ids are read at click time.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                NBSEventTrace.onClickEvent(arg0);
                ActivityHelper.startProductDetail(mContext, item.gid,postId,collectionId);
            }
        });
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCpData(String ps,String cs) {
        postId = ps;
        collectionId = cs;
    }
    public void setParamsByDensity(ImageView imgview){
        ViewGroup.LayoutParams params = imgview.getLayoutParams();
        // The width is 190/880 of the screen width, for example 1080*190/880 = 233px, then
        // converted to dp and back to px.
        int screen_Width = (AppConfig.getScreenWidth((Activity) mContext)*190)/880;
        int Img_width_dp = Utils.px2dip(mContext, screen_Width);
         int Img_width = Utils.dip2px(mContext,Img_width_dp);
        // The factor 235/235 makes the height equal to the width, so the image area is square.
        int Img_height = (Img_width*235)/235;
        // finalWidth and finalHeight hold the size from the most recently inflated row.
        finalWidth = Img_width;
        finalHeight = Img_height;
         params.height = Img_height;
         params.width = Img_width;
    }
}
