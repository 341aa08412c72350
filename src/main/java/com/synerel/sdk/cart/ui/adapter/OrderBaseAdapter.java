/*
 * Base for order-list adapters that keep their orders in mContentData and fill in the date, total,
 * status and first-product image that every row shares. Subclasses supply getView and
 * transferData. Each notifyDataSetChanged or notifyDataSetInvalidated call runs transferData first
 * to reload mContentData, and only then tells the list to redraw, so views always bind to fresh
 * data. Subclass constructors must call OrderBaseAdapter(context) so that mContext and inflater
 * are set before any row is built.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.order.model.entity.Order;
import com.synerel.sdk.order.model.entity.OrderStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表adapter基类
 */
public abstract class OrderBaseAdapter extends BaseAdapter {
    protected Context mContext;
    /**
     * Created here and only cleared and refilled by subclasses, never replaced, so the null checks
     * below do not change the result.
     */
    protected List<Order> mContentData = new ArrayList<Order>();
    protected LayoutInflater inflater;
    /**
     * Scratch fields that each setData call overwrites with the views of the row being bound, so
     * they hold only the last bound row.
     */
    protected TextView mAddTimeTv, mPayTotalTv, mStatusTv;
    protected AQuery mAQuery;

    protected OrderBaseAdapter() {

    }

    /**
     * A plain method, not a constructor: subclasses call it as super.OrderBaseAdapter(context).
     * Without that call inflater stays null and inflating a row fails.
     */
    public void OrderBaseAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        if (mContentData != null) {
            return mContentData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list instead of throwing; a position past the end of a
        // non-empty list still throws.
        if (mContentData != null && mContentData.size() > 0) {
            return mContentData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // The reload must come before the notify, or the redraw would bind the old orders.
        transferData();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        transferData();
        super.notifyDataSetInvalidated();
    }

    /**
     * 为每一项布局设置初始数据
     * 
     * @param convertView
     * @param position
     */
    protected void setData(View convertView, int position) {
        try {
            if (mContentData != null && mContentData.size() > 0) {
                Order order = mContentData.get(position);
                if (order != null) {
                    mAddTimeTv = ViewHolderUtil.get(convertView, R.id.order_add_time_tv);
                    if (mAddTimeTv != null) {
                        // addTime holds seconds as a string, and times 1000 gives the milliseconds
                        // formatDate expects, e.g. "60" becomes 60000. A non-numeric value throws,
                        // and the catch below then leaves this row's later fields unset.
                        String time = Utils.formatDate(Long.parseLong(order.addTime) * 1000, "yyyy-MM-dd");
                        mAddTimeTv.setText(time);
                    }


                    mPayTotalTv = ViewHolderUtil.get(convertView, R.id.order_price_tv);
                    if (mPayTotalTv != null) {
                        Utils.setTextViewText(mPayTotalTv, mContext.getString(R.string.cart_money), order.amounts.payTotal);
                    }

                    mStatusTv = ViewHolderUtil.get(convertView, R.id.order_status_tv);
                    if (mStatusTv != null) {
                        String orderStatus = OrderStatus.getDisplayOrderStatus(order);
                        mStatusTv.setText(orderStatus);
                    }
                    if (order.productList != null && order.productList.size() > 0) {
                        // Built once from the first bound row and reused for every later row.
                        if (mAQuery == null) {
                            mAQuery = new AQuery(convertView);
                        }
                        ImageView imageView = ViewHolderUtil.get(convertView, R.id.order_product_iv);
                        // Only the first product's image is shown; the two true flags turn on
                        // AQuery's memory and file caching.
                        mAQuery.id(imageView).image(order.productList.get(0).productInfo.image, true, true);
                    }
                }
            }
        } catch (Exception e) {
            // A failure while binding is printed and ignored, so one bad order does not stop the
            // list from drawing.
            e.printStackTrace();
        }
    }

    /**
     * Package-private hook; the subclasses here reload mContentData from the order controller.
     */
    abstract void transferData();
}
