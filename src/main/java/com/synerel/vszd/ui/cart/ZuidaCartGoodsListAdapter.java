/*
 * Supplies the cart list rows by inflating this app's layouts and letting the base adapter find
 * and fill their views, so each getXxxView method follows the same inflate-if-null, find, init
 * order. It also exposes position-based helpers for the fragment: open details, read the goods id,
 * and delete goods either after a dialog or at once. Each deletion records a statistics event that
 * starts before the request and ends with its success or failure.
 */
package com.synerel.vszd.ui.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.cart.CartCreator;
import com.synerel.sdk.cart.model.entity.cart.GoodsModel;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.cart.model.entity.cart.SupplierInfo;
import com.synerel.sdk.cart.ui.adapter.CartGoodsListAdapter;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpBaseDefine;
import com.synerel.vszd.utils.PromptManager;

public class ZuidaCartGoodsListAdapter extends CartGoodsListAdapter {

    TextView priceCalcuTv = null;
    public ZuidaCartGoodsListAdapter(Context context){
        super(context);
    }

    @Override
    protected View getSupplierSectionView(int position, View convertView, ViewGroup parent) {
        //加载布局
        if (convertView == null) {
            // A recycled convertView is reused as-is; only a null one triggers inflation.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_adapter_main_supplier_section, parent, false);
        }

        findSupplierSectionViews(position, convertView);
        initSupplierSection(position, convertView);

        return convertView;
    }

    @Override
    protected View getSingleGoodsView(int position, View convertView, ViewGroup parent) {
        //加载布局
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_adapter_main_listitem_goods_info, parent, false);

        }

        findSingleGoodsViews(position, convertView);
        initSingleGoods(position, convertView);
        // The row view is made non-clickable, so taps reach the list's item-click listener and,
        // through it, showProductDtatilInfo.
        convertView.setClickable(false);
        return convertView;
    }

    public void showProductDtatilInfo(int position){
        // Only view type 1 rows hold a size-info wrapper; other rows are ignored, as are null
        // items.
        if (1 == getItemViewType(position)){
            SizeInfoWrapper sizeInfoWrapper = (SizeInfoWrapper)getItemData(position);
            if (sizeInfoWrapper != null){
                onGoodsItemClick(sizeInfoWrapper);
            }
        }
    }

    @Override
    protected View getExtraActiveView(int position, View convertView, ViewGroup parent) {
        // 加载布局
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cart_adapter_main_listitem_active_info, parent, false);
        }

        findExtraActiveViews(position, convertView);


        // The price-calculation text is hidden in every active row, if the layout has one.
        priceCalcuTv = (TextView)convertView.findViewById(R.id.cart_active_products_price_calcu);
        if(priceCalcuTv != null)
            priceCalcuTv.setVisibility(View.INVISIBLE);

        initExtraActive(position, convertView);

        // Must follow initExtraActive, which fills freeFee_tv. When its text equals the
        // free-shipping string, it is cleared and the free-shipping badge is used; any other text
        // is cleared and the default badge is shown.
        if(freeFee_tv.getText().toString().equals(mContext.getResources().getString(R.string.cart_active_free_fee))){
            freeFee_tv.setText("");
            freeFee_tv.setBackgroundResource(R.drawable.cart_free_shipping);
        }else{
            freeFee_tv.setVisibility(View.VISIBLE);
            freeFee_tv.setText("");
            freeFee_tv.setBackgroundResource(R.drawable.cart_free_shipping_default);
        }

        return convertView;
    }

    @Override
    protected void initGiftCart(SupplierInfo.Info supplierInfo){
        super.initGiftCart(supplierInfo);
    }

    /**
     * Assumes position is a goods row; the wrapper, its size info and the product model are
     * dereferenced without checks.
     */
    public String getGoodsId(int position){
        SizeInfoWrapper sizeInfoWrapper = (SizeInfoWrapper)getItemData(position);
        SizeInfo sizeInfo = sizeInfoWrapper.sizeInfo;
        GoodsModel model = sizeInfo.productInfo;
        return model.id;
    }

    @Override
    protected void doDeleteProduct(final SizeInfo sizeInfo) {
        // CP
        final CpEvent event = new CpEvent(CpBaseDefine.ActionMonDelProduct);
        CpEvent.start(event);
        CpEvent.property(event, sizeInfo.productId);

        PromptManager.getInstance(mContext).showDialog(mContext.getResources().getString(R.string.cart_confirm_delete),
                mContext.getResources().getString(R.string.cancel),
                mContext.getResources().getString(R.string.cart_submit_delete),
                new PromptManager.OnClickBtnCallback() {
                    @Override
                    public void positiveClick() {

                    }

                    @Override
                    public void negativeClick() {
                        CartSupport.showProgress(mContext);
                        CartCreator.getCartController().deleteProduct(mContext, sizeInfo.productInfo.sizeId, new VipAPICallback() {
                            @Override
                            public void onSuccess(Object data) {
                                CartSupport.hideProgress(mContext);

                                // CP
                                CartSupport.hideProgress(mContext);
                                CpEvent.status(event, true);
                                CpEvent.describe(event, "请求成功");
                                CpEvent.end(event);
                            }

                            @Override
                            public void onFailed(VipAPIStatus status) {
                                CartSupport.hideProgress(mContext);
                                CartSupport.showError(mContext, status.getMessage());

                                // CP
                                CpEvent.status(event, false);
                                CpEvent.describe(event, "请求失败");
                                CpEvent.end(event);
                            }
                        });
                    }
                });
    }

    /**
     * Routes through the dialog-guarded delete, as used by the swipe menu's delete item.
     */
    public void deleteProductAndShowDailog(int position){
        SizeInfoWrapper sizeInfoWrapper = (SizeInfoWrapper)getItemData(position);
        SizeInfo sizeInfo = sizeInfoWrapper.sizeInfo;
        doDeleteProduct(sizeInfo);
    }

    /**
     * Deletes at once with no dialog, showing progress while the request runs; used after a
     * successful favorite.
     */
    public void deleteProduct(int position){
        SizeInfoWrapper sizeInfoWrapper = (SizeInfoWrapper)getItemData(position);
        final SizeInfo sizeInfo = sizeInfoWrapper.sizeInfo;

        CartSupport.showProgress(mContext);

        // CP
        final CpEvent event = new CpEvent(CpBaseDefine.ActionMonDelProduct);
        CpEvent.start(event);
        CpEvent.property(event, sizeInfo.productId);

        // Deletion goes by the product's size id, while the statistics event records the product
        // id.
        CartCreator.getCartController().deleteProduct(mContext, sizeInfo.productInfo.sizeId, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                CartSupport.hideProgress(mContext);

                // CP
                CpEvent.status(event, true);
                CpEvent.describe(event, "请求成功");
                CpEvent.end(event);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.hideProgress(mContext);
                CartSupport.showError(mContext, status.getMessage());

                // CP
                CpEvent.status(event, false);
                CpEvent.describe(event, "请求失败");
                CpEvent.end(event);
            }
        });
    }
}
