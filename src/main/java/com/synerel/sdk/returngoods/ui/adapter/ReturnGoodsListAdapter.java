/*
 * Backs an Android list for picking goods to return. It turns a return-goods model into rows of
 * five kinds: returnable section header, empty placeholder, unreturnable section header,
 * returnable item and unreturnable item. getView binds each kind through a get/find/set trio of
 * methods. Each find step stores the row's child views in adapter fields that its set step then
 * reads, so those fields describe only the row bound last, and find must run first. A returnable
 * row's checkbox and reason area open one shared reason picker whose choice is written into the
 * item and refreshes the list; getReturnGoodsList later serializes every item holding a reason.
 */
package com.synerel.sdk.returngoods.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.base.utils.JsonUtils;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.common.view.CustomLoadingImageView;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.popselect.DefPopupSelectWindowAdapter;
import com.synerel.sdk.returngoods.Return;
import com.synerel.sdk.returngoods.model.entity.ReturnGoodsList;
import com.synerel.sdk.returngoods.model.entity.ReturnGoodsList.ReturnReason;
import com.synerel.sdk.returngoods.ui.adapter.ReturnGoodsListData.ReturnableGoodsItemData;
import com.synerel.sdk.returngoods.ui.adapter.ReturnGoodsListData.UnReturnableGoodsItemData;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsListAdapter extends BaseAdapter implements OnCheckedChangeListener, OnItemClickListener {

    /**
     * Keys for View.setTag(int, Object): TAG_DATA holds the row's ReturnGoodsListData on both the
     * row root and its checkbox, and TAG_CB holds the checkbox on the row root.
     */
    protected final int TAG_DATA = -65535;
    protected final int TAG_CB = -65534;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<ReturnGoodsListData> mData;
    protected String order_productlist_product_name;
    protected String cart_money;
    protected ReturnGoodsListAdapterDataTransfer mDataTransfer;
    protected AQuery aq;

    /**
     * Child views of the returnable row being bound right now; they are overwritten on every bind,
     * so they must not be relied on from a click callback that fires later.
     */
    protected CustomLoadingImageView mReturnableGoodsIcon_IV;
    protected TextView mReturnableGoodsSize_TV;
    protected TextView mReturnableGoodsNumShow_TV;
    protected View mReturnableGoodsNumInc_V;
    protected View mReturnableGoodsNumDec_V;
    protected TextView mReturnableGoodsMoney_TV;
    protected TextView mReturnableGoodsName_TV;
    protected TextView mReturnableGoodsBrandName_TV;
    protected View mReturnableGoodsSingleNumber_Layout;
    protected View mReturnableGoodsMultiNumber_Layout;
    protected CheckBox mReturnReasonSelect_CB;
    protected View mReturnableReason_Layout;
    protected TextView mReturnableReason_TV;
    protected View mReturnableGoodsRootView;
    protected View mReturnableEmptyView;
    protected View mReturnableSectionRootView;
    protected TextView mReturnableSectionName_TV;

    protected CustomLoadingImageView mUnReturnableGoodsIcon_IV;
    protected TextView mUnReturnableGoodsSize_TV;
    protected TextView mUnReturnableGoodsNum_TV;
    protected TextView mUnReturnableGoodsMoney_TV;
    protected TextView mUnReturnableGoodsName_TV;
    protected TextView mUnReturnableGoodsBrandName_TV;
    protected View mUnReturnableGoodsRootView;
    protected View mUnReturnableSectionRootView;
    protected TextView mUnReturnableSectionName_TV;

    /**
     * Both format strings are read once here and applied with String.format on every bind: one
     * wraps the product name, the other the price.
     */
    public ReturnGoodsListAdapter(Context context) {
        mData = new ArrayList(20);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mDataTransfer = new ReturnGoodsListAdapterDataTransfer();
        order_productlist_product_name = mContext.getString(R.string.order_productlist_product_name);
        cart_money = mContext.getString(R.string.cart_money);
    }

    /**
     * Builds rows through mDataTransfer, which also keeps the returnable subset used by
     * hasReturnableGoods and getReturnGoodsList. The list is cleared first, so a null or empty
     * result leaves an empty list rather than the previous rows.
     */
    public void setData(ReturnGoodsList listdata) {
        mData.clear();
        List<ReturnGoodsListData> localdata = mDataTransfer.transfer(mContext, listdata);
        if (localdata != null && !localdata.isEmpty()) {
            mData.addAll(localdata);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Takes rows that are already built and does not touch mDataTransfer, so hasReturnableGoods
     * and getReturnGoodsList still reflect whatever the transfer last produced.
     */
    public void setData(List<ReturnGoodsListData> listdata) {
        mData.clear();
        if (listdata != null && !listdata.isEmpty()) {
            mData.addAll(listdata);
        }
        this.notifyDataSetChanged();
    }

    /**
     * When Return.DEBUG is set, reports true whatever the data holds.
     */
    public boolean hasReturnableGoods() {
        if (Return.DEBUG)
            return true;
        return !(mDataTransfer.getReturnableData().isEmpty());
    }

    /**
     * Collects every returnable item that has a reason as a (size, returnNumber, reasonId) entry
     * and serializes the list to JSON. For example, with three returnable items of which only the
     * second has a reason, the result is a one-element array. With no reasons at all it returns
     * "", not an empty JSON array; DEBUG mode returns "[]".
     */
    public String getReturnGoodsList() {
        if (Return.DEBUG)
            return "[]";
        List<ReturnGoodsListData> returnableGoods = mDataTransfer.getReturnableData();
        List<ReturnGoodsSubmitData> checkedGoods = null;
        int returnListSize = returnableGoods == null ? 0 : returnableGoods.size();
        for (int i = 0; i < returnListSize; i++) {
            // Each returnable entry's data is cast to ReturnableGoodsItemData, so anything else in
            // that list would throw ClassCastException.
            ReturnGoodsListData.ReturnableGoodsItemData item = (ReturnGoodsListData.ReturnableGoodsItemData) (returnableGoods.get(i).data);
            if (item.returnReason != null) {
                if (checkedGoods == null)
                    checkedGoods = new ArrayList<>(returnListSize);
                checkedGoods.add(new ReturnGoodsSubmitData(item.productSizeInfo.size, item.returnNumber,
                        item.returnReason.reasonId));
            }
        }
        return checkedGoods == null ? "" : JsonUtils.parseObj2Json(checkedGoods);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every type value handled in getView (0 to 4), since list recycling keeps one
        // pool of views per type.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).type;
    }

    @Override
    public ReturnGoodsListData getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReturnGoodsListData data = this.getItem(position);
        View view = null;
        int type = data.type;
        // Type codes: 0 returnable section, 1 returnable empty, 2 unreturnable section, 3
        // returnable item, 4 unreturnable item. Any other value leaves view null.
        switch (type) {
            case 3:
                view = this.getReturnableGoodsView(position, convertView, parent, data);
                break;
            case 4:
                view = this.getUnReturnableGoodsView(position, convertView, parent, data);
                break;
            case 0:
                view = this.getReturnableSectionView(position, convertView, parent, data);
                break;
            case 2:
                view = this.getUnReturnableSectionView(position, convertView, parent, data);
                break;
            case 1:
                view = this.getReturnableEmptyView(position, convertView, parent, data);
                break;
        }
        return view;
    }

    protected View getReturnableEmptyView(int position, View convertView, ViewGroup parent, ReturnGoodsListData data) {
        // A non-null convertView comes from the same type's pool, so it is safe to reuse with this
        // layout.
        if (convertView == null)
            convertView = mLayoutInflater.inflate(R.layout.sdk_return_goodslist_returnable_empty, parent, false);
        findReturnableEmptyViews(position, convertView, parent, data);
        setReturnableEmptyData(position, convertView, parent, data);
        return convertView;
    }

    protected void findReturnableEmptyViews(int position, View convertView, ViewGroup parent, ReturnGoodsListData data) {
        mReturnableEmptyView = convertView;
    }

    protected void setReturnableEmptyData(int position, View convertView, ViewGroup parent, ReturnGoodsListData data) {

    }

    protected View getReturnableSectionView(int position, View convertView, ViewGroup parent, ReturnGoodsListData data) {
        if (convertView == null)
            convertView = mLayoutInflater.inflate(R.layout.sdk_return_goodslist_returnable_section_item, parent, false);
        findReturnableSectionViews(position, convertView, parent, data);
        setReturnableSectionData(position, convertView, parent, data);
        return convertView;
    }

    protected void findReturnableSectionViews(int position, View convertView, ViewGroup parent, ReturnGoodsListData data) {
        mReturnableSectionRootView = convertView;
        mReturnableSectionName_TV = ViewHolderUtil.get(convertView, R.id.return_goodslist_section_name_tv);
    }

    /**
     * Reads the row again through getItem(position), which yields the same object as the data
     * argument, and expects its payload to be SectionData.
     */
    protected void setReturnableSectionData(int position, View convertView, ViewGroup parent, ReturnGoodsListData data) {
        ReturnGoodsListData sectionData = getItem(position);
        ReturnGoodsListData.SectionData section = (ReturnGoodsListData.SectionData) sectionData.data;
        mReturnableSectionName_TV.setText(section.title);
    }

    protected View getUnReturnableSectionView(int position, View convertView, ViewGroup parent, ReturnGoodsListData data) {
        if (convertView == null)
            convertView = mLayoutInflater.inflate(R.layout.sdk_return_goodslist_unreturnable_section_item, parent, false);
        findUnReturnableSectionViews(position, convertView, parent, data);
        setUnReturnableSectionData(position, convertView, parent, data);
        return convertView;
    }

    protected void findUnReturnableSectionViews(int position, View convertView, ViewGroup parent, ReturnGoodsListData data) {
        mUnReturnableSectionRootView = convertView;
        mUnReturnableSectionName_TV = ViewHolderUtil.get(convertView, R.id.return_goodslist_section_name_tv);
    }

    protected void setUnReturnableSectionData(int position, View convertView, ViewGroup parent, ReturnGoodsListData data) {
        ReturnGoodsListData sectionData = this.getItem(position);
        ReturnGoodsListData.SectionData section = (ReturnGoodsListData.SectionData) sectionData.data;
        mUnReturnableSectionName_TV.setText(section.title);
    }

    protected View getReturnableGoodsView(int position, View convertView, ViewGroup parent, ReturnGoodsListData data) {
        if (convertView == null)
            convertView = mLayoutInflater.inflate(R.layout.sdk_return_goodslist_returnable_item, parent, false);
        findReturnableGoodsView(position, convertView, parent, data);
        setReturnableGoodsData(position, convertView, parent, data);
        return convertView;
    }

    protected void findReturnableGoodsView(int position, View convertView, ViewGroup parent, ReturnGoodsListData data) {
        mReturnableGoodsRootView = convertView;
        mReturnableGoodsIcon_IV = ViewHolderUtil.get(convertView, R.id.img);
        mReturnableGoodsName_TV = ViewHolderUtil.get(convertView, R.id.name);
        mReturnableGoodsBrandName_TV = ViewHolderUtil.get(convertView, R.id.brand);
        mReturnableGoodsSize_TV = ViewHolderUtil.get(convertView, R.id.goods_size_tv);
        mReturnableGoodsSingleNumber_Layout = ViewHolderUtil.get(convertView, R.id.goods_num_single_layout);
        mReturnableGoodsMultiNumber_Layout = ViewHolderUtil.get(convertView, R.id.goods_num_modify_layout);
        mReturnableGoodsNumShow_TV = ViewHolderUtil.get(convertView, R.id.goods_num_show_tv);
        mReturnableGoodsNumDec_V = ViewHolderUtil.get(convertView, R.id.goods_num_dec_v);
        mReturnableGoodsNumInc_V = ViewHolderUtil.get(convertView, R.id.goods_num_inc_v);
        mReturnableGoodsMoney_TV = ViewHolderUtil.get(convertView, R.id.goods_price_tv);
        mReturnReasonSelect_CB = ViewHolderUtil.get(convertView, R.id.returnSelect);
        mReturnableReason_Layout = ViewHolderUtil.get(convertView, R.id.return_reason_layout);
        mReturnableReason_TV = ViewHolderUtil.get(convertView, R.id.return_reason_tv);
    }

    protected void setReturnableGoodsData(int position, View convertView, ViewGroup parent, ReturnGoodsListData data) {
        // Calls are ordered: the reason binding sets the checkbox state with its listener
        // detached, and only afterwards are the tags attached that onCheckedChanged reads when the
        // user next taps.
        final ReturnableGoodsItemData itemData = (ReturnableGoodsItemData) data.data;

        // One AQuery instance is created lazily and shared by both item types; the two true flags
        // turn on its memory and file caches for the image.
        if (aq == null) {
            aq = new AQuery(mContext);
        }
        aq.id(mReturnableGoodsIcon_IV).image(itemData.productSizeInfo.productInfo.image, true, true);

        mReturnableGoodsName_TV.setText(String.format(order_productlist_product_name,
                itemData.productSizeInfo.productInfo.name));
        mReturnableGoodsBrandName_TV.setText(itemData.productSizeInfo.productInfo.brandName);
        mReturnableGoodsSize_TV.setText(itemData.productSizeInfo.productInfo.sizeName);

        setNumberView(position, convertView, parent, itemData);

        mReturnableGoodsMoney_TV.setText(String.format(cart_money, itemData.productSizeInfo.productInfo.vipshopPrice));

        // 退货原因
        setReturnableReason(position, convertView, parent, itemData);

        // 设置数据、原因选择事件。
        mReturnableGoodsRootView.setTag(TAG_DATA, data);
        mReturnableGoodsRootView.setTag(TAG_CB, mReturnReasonSelect_CB);
        mReturnReasonSelect_CB.setTag(TAG_DATA, data);
    }

    /**
     * An item with exactly one unit shows the fixed single-count layout. Otherwise the stepper
     * layout is shown, and a fresh listener is attached on each bind so that a recycled row's
     * buttons act on the current item and view, not on the one the row held before.
     */
    protected void setNumberView(int position, final View convertView, final ViewGroup parent, final ReturnableGoodsItemData itemData) {
        // 商品数量
        if (itemData.totalNumber == 1) {
            mReturnableGoodsSingleNumber_Layout.setVisibility(View.VISIBLE);
            mReturnableGoodsMultiNumber_Layout.setVisibility(View.GONE);
        } else {
            mReturnableGoodsMultiNumber_Layout.setVisibility(View.VISIBLE);
            mReturnableGoodsSingleNumber_Layout.setVisibility(View.GONE);

            // 展示当前退货数量。
            updateProductNumberBy(convertView, itemData, itemData.returnNumber);

            // Dispatches on the clicked view's id; only the increment and decrement ids change the
            // count.
            View.OnClickListener opClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    if (v.getId() == R.id.goods_num_inc_v) {
                        incProductNum(v, convertView, itemData);
                    } else if (v.getId() == R.id.goods_num_dec_v) {
                        decProductNum(v, convertView, itemData);
                    }
                }
            };

            mReturnableGoodsNumDec_V.setOnClickListener(opClickListener);
            mReturnableGoodsNumInc_V.setOnClickListener(opClickListener);
            mReturnableGoodsNumShow_TV.setOnClickListener(opClickListener);
        }
    }

    /**
     * A null reason clears the text, unchecks the box and hides the reason area. A set reason
     * shows its text and lets the user reopen the picker with resetOnCancel false, so cancelling
     * there keeps the current reason.
     */
    protected void setReturnableReason(int position, View convertView, ViewGroup parent, final ReturnableGoodsItemData itemData) {
        ReturnReason returnReason = itemData.returnReason;
        if (returnReason == null) {
            mReturnableReason_TV.setText("");
            // checkIgnore detaches the listener while setting the state; otherwise re-binding a
            // recycled row would fire onCheckedChanged and open the picker or wipe the reason.
            checkIgnore(mReturnReasonSelect_CB, false);
            mReturnableReason_Layout.setVisibility(View.GONE);
        } else {
            mReturnableReason_TV.setText(returnReason.reasonInfo);
            checkIgnore(mReturnReasonSelect_CB, true);
            mReturnableReason_Layout.setVisibility(View.VISIBLE);
            mReturnableReason_Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    showPopupSelectWindow(itemData, false);
                }
            });
        }
    }

    protected void incProductNum(View v, View convertView, ReturnableGoodsItemData itemData) {
        int targetNum = itemData.returnNumber + 1;
        updateProductNumberBy(convertView, itemData, targetNum);
    }

    protected void decProductNum(View v, View convertView, ReturnableGoodsItemData itemData) {
        int targetNum = itemData.returnNumber - 1;
        updateProductNumberBy(convertView, itemData, targetNum);
    }

    /**
     * Accepts only values from 1 to totalNumber; anything outside shows a tip and leaves
     * returnNumber unchanged. For example, with totalNumber 3 and returnNumber 3, increment
     * targets 4, shows the max tip and keeps 3; decrement from 1 targets 0 and shows the min tip.
     */
    protected void updateProductNumberBy(View convertView, ReturnableGoodsItemData itemData, int targetNum) {
        if (targetNum < 1) {
            updateProductNumberWhenBelowMin(convertView, itemData, targetNum);
        } else if (targetNum > itemData.totalNumber) {
            updateProductNumberWhenBelowMax(convertView, itemData, targetNum);
        } else {
            // Looked up again from this row's own convertView because the adapter field may by now
            // point at whichever row was bound last.
            TextView mReturnableGoodsNumShow_TV = ViewHolderUtil.get(convertView, R.id.goods_num_show_tv);
            itemData.returnNumber = Math.min(Math.max(targetNum, 1), itemData.totalNumber);
            mReturnableGoodsNumShow_TV.setText(String.valueOf(itemData.returnNumber));
        }
    }

    protected void updateProductNumberWhenBelowMin(View convertView, ReturnableGoodsItemData itemData, int targetNum) {
        CartSupport.showTip(convertView.getContext(), convertView.getResources().getString(
                R.string.return_goodslist_tip_goodsnum_min));
    }

    /**
     * Shows the tip for going above totalNumber, despite the method's name.
     */
    protected void updateProductNumberWhenBelowMax(View convertView, ReturnableGoodsItemData itemData, int targetNum) {
        CartSupport.showTip(convertView.getContext(), convertView.getResources().getString(
                R.string.return_goodslist_tip_goodsnum_max));
    }

    protected View getUnReturnableGoodsView(int position, View convertView, ViewGroup parent, ReturnGoodsListData data) {
        if (convertView == null)
            convertView = mLayoutInflater.inflate(R.layout.sdk_return_goodslist_unreturnable_item, parent, false);
        findUnReturnableGoodsView(position, convertView, parent, data);
        setUnReturnableGoodsData(position, convertView, parent, data);
        return convertView;
    }

    protected void findUnReturnableGoodsView(int position, View convertView, ViewGroup parent, ReturnGoodsListData data) {
        mUnReturnableGoodsRootView = convertView;
        mUnReturnableGoodsIcon_IV = ViewHolderUtil.get(convertView, R.id.img);
        mUnReturnableGoodsName_TV = ViewHolderUtil.get(convertView, R.id.name);
        mUnReturnableGoodsBrandName_TV = ViewHolderUtil.get(convertView, R.id.brand);
        mUnReturnableGoodsSize_TV = ViewHolderUtil.get(convertView, R.id.goods_size_tv);
        mUnReturnableGoodsNum_TV = ViewHolderUtil.get(convertView, R.id.goods_num_tv);
        mUnReturnableGoodsMoney_TV = ViewHolderUtil.get(convertView, R.id.goods_price_tv);
    }

    protected void setUnReturnableGoodsData(int position, View convertView, ViewGroup parent, ReturnGoodsListData data) {
        UnReturnableGoodsItemData itemData = (UnReturnableGoodsItemData) data.data;

        if (aq == null) {
            aq = new AQuery(mContext);
        }
        aq.id(mUnReturnableGoodsIcon_IV).image(itemData.productSizeInfo.productInfo.image, true, true);

        mUnReturnableGoodsName_TV.setText(String.format(order_productlist_product_name,
                itemData.productSizeInfo.productInfo.name));
        mUnReturnableGoodsBrandName_TV.setText(itemData.productSizeInfo.productInfo.brandName);
        mUnReturnableGoodsSize_TV.setText(itemData.productSizeInfo.productInfo.sizeName);
        // 商品数量
        mUnReturnableGoodsNum_TV.setText(itemData.productSizeInfo.num);

        // 金额
        mUnReturnableGoodsMoney_TV.setText(String.format(cart_money, itemData.productSizeInfo.productInfo.vipshopPrice));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Fires only from user taps, since bind-time changes go through checkIgnore. Checking opens
     * the picker with resetOnCancel true, so a cancel clears the reason and the refresh unchecks
     * the box again. Unchecking drops the reason straight away and refreshes, which hides the
     * reason area.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ReturnGoodsListData returnGoodsListData = (ReturnGoodsListData) buttonView.getTag(TAG_DATA);
        ReturnableGoodsItemData item = (ReturnableGoodsItemData) returnGoodsListData.data;
        if (isChecked) {
            showPopupSelectWindow(item, true);
        } else {
            item.returnReason = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Reuses the single lazily created ReturnReasonAdapter, loading it with this item's reason
     * list before showing the picker.
     */
    private void showPopupSelectWindow(ReturnableGoodsItemData item, boolean isCheck2Popup) {
        checkPopupSelectWindow();
        returnReasonAdapter.setCurReturnGoodsListData(item, isCheck2Popup);
        // The same object serves as list adapter, item-click listener and cancel listener for the
        // picker.
        CartSupport.showSelect(mContext, mContext.getString(R.string.return_goodslist_sel_reason_title),
                returnReasonAdapter, returnReasonAdapter, returnReasonAdapter);
    }

    /**
     * Holds the item the picker is editing. After a result is applied, mCurData is cleared, so any
     * later click or cancel from the same picker does nothing. For example, a cancel arriving
     * after a selection cannot erase the reason just chosen.
     */
    private class ReturnReasonAdapter extends DefPopupSelectWindowAdapter<ReturnReason> implements OnItemClickListener,
            OnCancelListener {

        ReturnableGoodsItemData mCurData;
        boolean mResetOnCancel;

        public ReturnReasonAdapter(Context context) {
            super(context);
        }

        public void setCurReturnGoodsListData(ReturnableGoodsItemData data, boolean resetOnCancel) {
            mCurData = data;
            mResetOnCancel = resetOnCancel;
            setData(mCurData.reasonList);
        }

        @Override
        protected CharSequence getName(ReturnReason data, int position, View view) {
            return data.reasonInfo;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mCurData != null) {
                ReturnReason sel = getItem(position);
                setResultReason(sel);
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (mResetOnCancel) {
                setResultReason(null);
            }
        }

        /**
         * Writes the chosen reason, or null, into the item, then refreshes the outer list so the
         * checkbox and reason area re-bind from the new value.
         */
        private void setResultReason(ReturnReason sel) {
            if (mCurData != null) {
                mCurData.returnReason = sel;
                ReturnGoodsListAdapter.this.notifyDataSetChanged();
                mCurData = null;
            }
        }
    }

    protected ReturnReasonAdapter returnReasonAdapter;

    private void checkPopupSelectWindow() {
        if (returnReasonAdapter == null) {
            returnReasonAdapter = new ReturnReasonAdapter(mContext);
        }
    }

    /**
     * Detaches the listener, sets the state, then puts this adapter back as listener; the order
     * keeps programmatic state changes from reaching onCheckedChanged.
     */
    private void checkIgnore(final CompoundButton cb, boolean ischeck) {
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(ischeck);
        cb.setOnCheckedChangeListener(this);
    }

}
