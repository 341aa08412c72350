/*
 * Lists the products of one order's detail, one row per SizeInfo, showing name, brand, size,
 * price, count, image and an optional return tag. setList must be called before the adapter is
 * attached, because getCount and getItem read the list directly. Every row is inflated fresh, and
 * tapping a row opens the product detail for that item's productId.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.custom.CartSupport;

import java.util.List;

/**
 * 订单详情商品列表
 */
public class OrderProductAdapter extends BaseAdapter {
    /**
     * Set by setList, which stores the caller's list itself, so later changes to that list show up
     * on the next redraw.
     */
    public List<SizeInfo> list;
    public AQuery aq;
    public Context mContext;
    public LayoutInflater inflater;

    public OrderProductAdapter(Context context) {
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setList(List<SizeInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused: each call inflates a new row, so no view carries state over
        // from another position.
        View view = inflater.inflate(R.layout.order_product_item, null);
        ImageView orderProduct_IV = (ImageView) view.findViewById(R.id.order_product_iv);
        TextView orderProductName_TV = (TextView) view.findViewById(R.id.order_product_name_tv);
        TextView orderProductBrand_TV = (TextView) view.findViewById(R.id.order_product_brand_tv);
        TextView orderProductSize_TV = (TextView) view.findViewById(R.id.order_product_size_tv);
        TextView orderProductPrice_TV = (TextView) view.findViewById(R.id.order_product_price_tv);
        TextView orderProductNum_TV = (TextView) view.findViewById(R.id.order_product_num_tv);
        TextView return_tag_tv = (TextView) view.findViewById(R.id.return_tag_tv);
        // For a position outside the list the empty inflated row is returned unfilled.
        if (list != null && list.size() > position) {
            final SizeInfo sizeInfo = list.get(position);
            if (sizeInfo.productInfo != null) {
                orderProductName_TV.setText(sizeInfo.productInfo.name);
                // The brand is wrapped in square brackets, so a brand named X shows as "[X]".
                orderProductBrand_TV.setText("[" + sizeInfo.productInfo.brandName + "]");
                orderProductSize_TV.setText(sizeInfo.productInfo.sizeName);
                // cart_money works as a template whose "%s" is replaced by the price text. With a
                // template of "¥%s" and a price of "99" the view shows "¥99".
                orderProductPrice_TV.setText(mContext.getString(R.string.cart_money).replace("%s", sizeInfo.productInfo.vipshopPrice));
                orderProductNum_TV.setText(sizeInfo.num);
                if (aq == null) {
                    // Built from the adapter's context; the instance is kept
                    // for all later rows.
                    aq = new AQuery(mContext);
                }
                aq.id(orderProduct_IV).image(sizeInfo.productInfo.image, true, true);
                // sizeInfo is final, so each row's listener keeps that row's own item.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Reports the click to the NBS event tracer before opening the product.
                        NBSEventTrace.onClickEvent(arg0);
                        CartSupport.showProductDetail(mContext, sizeInfo.productId);
                    }
                });
                
                // When showReturnState is true the tag shows returnedGood; otherwise it is hidden
                // and its text cleared.
                if(sizeInfo.showReturnState()){
                	return_tag_tv.setVisibility(View.VISIBLE);
                	return_tag_tv.setText(sizeInfo.returnedGood);
                }else{
                	return_tag_tv.setVisibility(View.GONE);
                	return_tag_tv.setText(null);
                }
            }
        }
        return view;
    }
}
