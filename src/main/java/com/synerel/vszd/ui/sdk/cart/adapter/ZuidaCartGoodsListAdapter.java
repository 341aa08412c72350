/*
 * Customizes the shared cart goods list for the single-venue cart by adjusting the promotion
 * header row that the parent adapter builds and by confirming before removing cart or history
 * items. After the parent's getExtraActiveView returns a header row, this class hides the
 * pricing-method label and swaps the free-shipping text for an icon. Both delete paths show a
 * prompt dialog and call the cart controller only from its negativeClick branch, with the shared
 * progress indicator shown around the request. getGoodsId reads through the same SizeInfoWrapper
 * items the parent stores.
 */
package com.synerel.vszd.ui.sdk.cart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.CartCreator;
import com.synerel.sdk.cart.model.entity.cart.GoodsModel;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.cart.ui.adapter.CartGoodsListAdapter;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpBaseDefine;
import com.synerel.vszd.utils.PromptManager;

/**
 * 购物车，单卖场使用的商品列表
 */
public class ZuidaCartGoodsListAdapter extends CartGoodsListAdapter {

    /**
     * Icon shown beside the parent's free-shipping text. It is reassigned on each header row
     * built, so it refers to the most recent row.
     */
    ImageView freeFee_iv;

    protected final int TYPE_HAI_TAO = 8;

    /**
     * 右下角计价方式Tv
     */
    TextView priceCalcuTv = null;

    public ZuidaCartGoodsListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getExtraActiveView(int type, View activeView, ViewGroup parent) {
        // The parent builds or recycles the row first, and this override only adjusts views inside
        // it. The lookups below return null if the layout lacks those ids.
        activeView = super.getExtraActiveView(type, activeView, parent);
        priceCalcuTv = (TextView) activeView.findViewById(R.id.cart_active_products_price_calcu);
        if (priceCalcuTv != null) {
            // INVISIBLE rather than GONE keeps the label's space, so the surrounding layout does
            // not shift.
            priceCalcuTv.setVisibility(View.INVISIBLE);
        }

        // 设置闪购满减包邮
        freeFee_iv = (ImageView) activeView.findViewById(R.id.cart_active_free_fee_iv);
        if (freeFee_iv != null) {

            // The icon copies the visibility of the parent's freeFee_tv, so it appears exactly
            // when that text would.
            freeFee_iv.setVisibility(freeFee_tv.getVisibility());

            // When the text equals the stock free-shipping string, the text is cleared and the
            // free-shipping icon stands in for it. Any other text stays as it is and gets the
            // default icon.
            if (freeFee_tv.getText().toString().equals(mContext.getResources().getString(R.string.cart_active_free_fee))) {
                freeFee_tv.setText("");
                freeFee_iv.setImageResource(R.drawable.cart_free_shipping);
            } else {
                freeFee_iv.setImageResource(R.drawable.cart_free_shipping_default);
            }
        }

        return activeView;
    }

    public String getGoodsId(int position) {
        // A ClassCastException is thrown if the item at position is not a SizeInfoWrapper, so
        // callers must pass the position of a regular cart item.
        SizeInfoWrapper wrapper = (SizeInfoWrapper) getItemData(position);
        SizeInfo sku = wrapper.sizeInfo;
        GoodsModel product = sku.productInfo;
        return product.id;
    }

    /**
     * 只删除购物车不收藏
     */
    @Override
    protected void doDeleteProduct(final SizeInfo sizeInfo) {
        // The tracking event starts before the dialog, with the product id as its property. Its
        // status and end are recorded only inside the delete request's callbacks.
        final CpEvent event = new CpEvent(CpBaseDefine.ActionMonDelProduct);
        CpEvent.start(event);
        CpEvent.property(event, sizeInfo.productId);
        PromptManager.getInstance(mContext).showDialog(mContext.getResources().getString(R.string.cart_confirm_delete),
                mContext.getResources().getString(R.string.cart_confirm_cancel),
                mContext.getResources().getString(R.string.cart_confirm_confirm),
                new PromptManager.OnClickBtnCallback() {

                    @Override
                    public void positiveClick() {

                    }

                    @Override
                    public void negativeClick() {

                        // Deletion runs from negativeClick, while positiveClick does nothing. The
                        // request is keyed by the size id of the product info, not by the
                        // productId used for tracking.
                        CartSupport.showProgress(mContext);

                        CartCreator.getCartController().deleteProduct(mContext,
                                sizeInfo.productInfo.sizeId, new VipAPICallback() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        // The progress indicator is hidden on both outcomes, so it
                                        // does not stay on screen after the request returns.
                                        CartSupport.hideProgress(mContext);

                                        CpEvent.status(event, true);
                                        CpEvent.describe(event, mContext.getString(R.string.cp_request_sucess));
                                        CpEvent.end(event);
                                    }

                                    @Override
                                    public void onFailed(VipAPIStatus error) {
                                        CartSupport.hideProgress(mContext);
                                        CartSupport.showError(mContext, error.getMessage());

                                        CpEvent.status(event, false);
                                        CpEvent.describe(event, mContext.getString(R.string.cp_request_fail));
                                        CpEvent.end(event);
                                    }
                                });
                    }
                });
    }

    @Override
    protected void doDeleteHistoryProduct(final HistorySizeInfoWrapper historySizeInfoWrapper) {
        PromptManager.getInstance(mContext).showDialog(mContext.getResources().getString(R.string.cart_confirm_delete),
                mContext.getResources().getString(R.string.cart_confirm_cancel),
                mContext.getResources().getString(R.string.cart_confirm_confirm),
                new PromptManager.OnClickBtnCallback() {

                    @Override
                    public void positiveClick() {
                    }

                    @Override
                    public void negativeClick() {
                        // Same dialog flow as doDeleteProduct but without a tracking event. The
                        // history entry is removed by its size id, and a failure shows the API
                        // message.
                        final Context context = mContext;
                        CartSupport.showProgress(context);
                        CartCreator.getCartController().deleteCartHistory(context, historySizeInfoWrapper.sizeInfo.productInfo.sizeId, new VipAPICallback() {
                            @Override
                            public void onSuccess(Object result) {

                                CartSupport.hideProgress(context);
                            }

                            @Override
                            public void onFailed(VipAPIStatus error) {
                                CartSupport.hideProgress(context);

                                CartSupport.showError(context, error.getMessage());
                            }
                        });
                    }
                });
    }
}
