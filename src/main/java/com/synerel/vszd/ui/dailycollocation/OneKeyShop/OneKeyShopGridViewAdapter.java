/*
 * Shows a product's selectable sizes as a grid of cells, each with a size label and a hidden
 * "remaining" label. Each bind resets the recycled cell to the normal look, then applies the
 * selected look and then the out-of-stock look. A lone size is auto-selected; otherwise the size
 * whose id matches mChoseSizeID is highlighted. Clicking an in-stock cell moves the highlight from
 * currentView to itself, shows a low-stock count, and reports mIndex and the size id to
 * ChangeSizeListener. currentView and mChoseSizeID are the selection state shared between binding
 * and click handlers.
 */
package com.synerel.vszd.ui.dailycollocation.OneKeyShop;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.data.model.ProductSkuInfo;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;

public class OneKeyShopGridViewAdapter extends BaseAdapter {

    Context mContext;
    private ArrayList<ProductSkuInfo> mStockList = new ArrayList<ProductSkuInfo>();  // 尺码列表
    private ArrayList<View> mAllLayout = new ArrayList<View>();
    private int mIndex;
    private String mChoseSizeID;
    private TextView currentView = null;
    private int mSizeNo = R.drawable.sku_disable_click_bg;
    private int mSizeChose = R.drawable.sku_selected_bg;
    private int mSizeNormal = R.drawable.sku_normal_bg;
    private final float mDensity;

    /**
     * mIndex is passed back unchanged with every selection so the listener can tell which grid
     * reported it. choseSizeID must be non-null whenever the list has more than one entry, because
     * getView calls equals on it.
     */
    public OneKeyShopGridViewAdapter(Context context, ArrayList<ProductSkuInfo> okStockList, int index, String choseSizeID, ChangeSizeListener listener) {
        this.mContext = context;
        this.mStockList = okStockList;
        this.mListener = listener;
        this.mIndex = index;
        this.mChoseSizeID = choseSizeID;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;
    }

    /**
     * Receives the grid's mIndex and the chosen size id as a decimal string.
     */
    interface ChangeSizeListener {
        public void changEachSizeListener(int index, String sizeIDChose);
    }

    private ChangeSizeListener mListener;

    @Override
    public int getCount() {
        // A list that Utils.isNull flags is shown as an empty grid rather than failing on size().
        return Utils.isNull(mStockList) ? 0 : mStockList.size();
    }

    @Override
    public Object getItem(int position) {
        return mStockList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the list is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        View view;
        if (Utils.isNull(convertView)) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_onekeyshop, null);
            viewHolder.goodsSize = (TextView) view.findViewById(R.id.tv_size);
            viewHolder.goodsNum = (TextView) view.findViewById(R.id.tv_residue_num);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        final ProductSkuInfo itemSku = mStockList.get(position);
        // Cells are recycled, so every state is reset first; otherwise a previous cell's
        // highlight, white text or visible count would carry over.
        viewHolder.goodsNum.setVisibility(View.GONE);
        viewHolder.goodsSize.setBackgroundResource(mSizeNormal);
        viewHolder.goodsSize.setTextColor(Color.BLACK);
        mAllLayout.add(viewHolder.goodsSize);  //添加所有 size 布局到 list
        // With a single size, the listener is told about it on every bind of that cell, not only
        // on a click.
        if (mStockList.size() == 1) { // 如果只有一个规格就显示选中态
            viewHolder.goodsSize.setBackgroundResource(mSizeChose);
            viewHolder.goodsSize.setTextColor(Color.WHITE);
            viewHolder.goodsSize.setClickable(true);
            mListener.changEachSizeListener(mIndex, "" + itemSku.sizeId);
        } else if (mChoseSizeID.equals("" + itemSku.sizeId)) { // 如果多个规格就显示默认，然后选定的显示
            viewHolder.goodsSize.setBackgroundResource(mSizeChose);
            viewHolder.goodsSize.setTextColor(Color.WHITE);
            // Remembering the highlighted cell lets the next click revert it to the normal look.
            currentView = viewHolder.goodsSize;
        }

        // This runs after the selection step, so an out-of-stock size shows the disabled
        // background even if it matches mChoseSizeID.
        if (itemSku.leavings <= 0) { //如果库存小于等于 0 就不能点击，并显示背景
            viewHolder.goodsSize.setBackgroundResource(mSizeNo);
            viewHolder.goodsSize.setClickable(false);
        } else {
            final ViewHolder holder = viewHolder;
            viewHolder.goodsSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    // While MyHandler.isShow is true, clicks change nothing.
                    if (!MyHandler.isShow) {
                        if (Utils.notNull(currentView)) {
                            currentView.setBackgroundResource(mSizeNormal);
                            currentView.setTextColor(Color.BLACK);
                        }
                        holder.goodsSize.setBackgroundResource(mSizeChose);
                        holder.goodsSize.setTextColor(Color.WHITE);
                        // The count label is shown only for fewer than 10 left; it is passed to
                        // MyHandler.showViewTimer with 1500.
                        if (itemSku.leavings < 10) {
                            holder.goodsNum.setVisibility(View.VISIBLE);
                            MyHandler.showViewTimer(holder.goodsNum, 1500);
                        }
                        mListener.changEachSizeListener(mIndex, "" + itemSku.sizeId);
                        // Updating both fields keeps the highlight on this size when the grid
                        // rebinds, and lets the next click clear it.
                        mChoseSizeID = "" + itemSku.sizeId;
                        currentView = holder.goodsSize;
                    }
                }
            });
        }

        String size = itemSku.name.trim();
        // Full-width brackets become an ASCII space plus brackets, which adds one character per
        // opening bracket. An 11-character name with one opening bracket becomes 12 long and gets
        // the smallest size.
        if (size.contains("（") || size.contains("）")) {
            size = size.replaceAll("（", " (").replaceAll("）", ")");
        }
        // Text size steps down with length: 12 or more characters get 11.44, exactly 11 get 12.1,
        // and shorter names get 14.3.
        if (size.length() >= 12) {
            viewHolder.goodsSize.setTextSize(11.44f);
        } else if (size.length() >= 11) {
            viewHolder.goodsSize.setTextSize(12.1f);
        } else {
            viewHolder.goodsSize.setTextSize(14.3f);
        }
        viewHolder.goodsSize.setText(size);
        viewHolder.goodsSize.setGravity(Gravity.CENTER);
        viewHolder.goodsNum.setText("剩" + itemSku.leavings + "件");
        return view;
    }

    /**
     * Stored as the cell's tag so recycled cells skip findViewById.
     */
    public class ViewHolder {
        TextView goodsSize;
        TextView goodsNum;
    }
}
