/*
 * A list adapter that shows similar goods as rows, each with an image, a name, a price, a discount
 * and a status overlay. getView inflates a row only when there is no view to reuse, caches its
 * child views in an InnerHolder stored as the row's tag, and then initData fills them from the
 * list item. A click on a row opens product detail with the post and collection ids last passed to
 * setCpData, which are "0" until it is called. The Context must be an Activity because
 * setParamsByDensity casts it.
 */
package com.synerel.vszd.ui.dailycollocation.MyAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.data.model.CollectionDpItemGoods;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.SubScriptTextView;

import java.util.ArrayList;
import java.util.List;

public class DpDetailSimilarGoodsAdapter extends BaseAdapter {
    private List<CollectionDpItemGoods> data;
    private Context mContext;
    private String collectionId = "0";
    private String postId = "0";
    private String GOODS_SALE_OUT = "2";
    private String GOODS_OFF_SHELF = "3";

    public class InnerHolder{
        public LinearLayout contentLayout;
        public ImageView myImageView;
        public ImageView myHideView;
        public TextView mBrandName;
        public TextView curPrice;
        public SubScriptTextView downShale;
    }

    /**
     * The adapter keeps the caller's list by reference, so its elements must be
     * CollectionDpItemGoods or reading a row fails with a ClassCastException.
     */
    public <T> DpDetailSimilarGoodsAdapter(Context mContext,List<T> listInfo){
        this.mContext = mContext;
        data = new ArrayList<CollectionDpItemGoods>();
        data = (List<CollectionDpItemGoods>)listInfo;
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows.
        return Utils.isNull(data)?0:data.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InnerHolder holder = null;
        if(Utils.isNull(convertView)){
            convertView = View.inflate(mContext ,R.layout.item_dp_detail_similar_goods,null);
            holder = new InnerHolder();
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_main_content);
            holder.myImageView = ((ImageView)convertView.findViewById(R.id.iv_dp_item));
            // Sizing is done only when a row is inflated, because reused rows keep their layout
            // params.
            setParamsByDensity( holder.myImageView);
            holder.myHideView = (ImageView)convertView.findViewById(R.id.iv_hide);
            holder.mBrandName = (TextView)convertView.findViewById(R.id.tv_brand_name);
            holder.curPrice = (TextView)convertView.findViewById(R.id.tv_curPrice);
            holder.downShale = (SubScriptTextView) convertView.findViewById(R.id.tv_down_shale);
            convertView.setTag(holder);
        }else{
            holder = (InnerHolder)convertView.getTag();
        }
        initData(position, holder);
        return convertView;
    }

    /**
     * Every view is set again on each bind, because a reused row still shows the previous item's
     * values.
     */
    private void initData(int position,final InnerHolder holder){
        final CollectionDpItemGoods.GoodsBaseInfo item = data.get(position).baseInfo;
        ImageLoaderUtils.loadingImage(mContext,holder.myImageView,item.image,R.drawable.default_picture);
        holder.mBrandName.setText(item.name);
        String curPriceStr = "￥" + item.vipShopPrice;
        holder.curPrice.setText(curPriceStr);
        String discount = Utils.decodeDiscount(item.discount);
        holder.downShale.setText(discount);
        // Visibility is reset first so a reused row does not keep an overlay it hid earlier, then
        // hidden again unless the status is "3" or "2".
        holder.myHideView.setVisibility(View.VISIBLE);
        if (GOODS_OFF_SHELF.equals(item.status)) {
            holder.myHideView.setImageResource(R.drawable.new_not_sale);
        } else if (GOODS_SALE_OUT.equals(item.status)) {
            holder.myHideView.setImageResource(R.drawable.new_sale_out);
        } else {
            holder.myHideView.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind and captures this row's item, so a reused row
        // opens the goods it shows now.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                NBSEventTrace.onClickEvent(arg0);
                // postId and collectionId are read when the click happens, so a later setCpData
                // call applies to rows already shown.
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

        imgview.setScaleType(ImageView.ScaleType.FIT_CENTER );
        // The width is a third of the screen minus 5dp, and the height keeps a 288:364 ratio with
        // integer division; for example a width of 345px gives a height of 345*364/288 = 436px.
        int Img_width_px = (AppConfig.getScreenWidth((Activity) mContext)) / 3;
        int Img_width_dp = Utils.px2dip(mContext, Img_width_px);
         int Img_width = Utils.dip2px(mContext,Img_width_dp - 5);
        int Img_height = (Img_width*364)/288;

         params.height = Img_height;
         params.width = Img_width;
    }
}
