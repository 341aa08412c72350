/*
 * Specializes the SDK cart goods list adapter for this app. Single goods rows are made
 * non-clickable, and showProductDtatilInfo triggers the goods click for a position instead. The
 * extra active row hides the price-calculation text and shows an image in place of the
 * free-shipping text. getGoodsId and getAdapterItemData expose the superclass's item data by
 * position.
 */
package com.synerel.vszd.ui.sdk.cart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.sdk.cart.model.entity.cart.GoodsModel;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.cart.ui.adapter.CartGoodsListAdapter;
import com.synerel.vszd.R;

public class ZuidaCartGoodsListAdapter extends CartGoodsListAdapter {
	
    ImageView freeFee_iv;
    TextView priceCalcuTv = null;
	
	public ZuidaCartGoodsListAdapter(Context context) {
		super(context);
	}


	@Override
    protected View getSingleGoodsView(int position, View convertView, 
    		ViewGroup parent) {
	    
	    View view = super.getSingleGoodsView(position, convertView, parent);
	    
	    // The row view returned by the superclass is marked not clickable. The goods click is
	    // reached through showProductDtatilInfo with a position instead.
	    view.setClickable(false);
	    
	    return view;
    }
	
	
	public void showProductDtatilInfo(int position) {
		// Only rows of view type 1 are cast to SizeInfoWrapper and passed to onGoodsItemClick.
		// Other types are ignored.
		if (1 == getItemViewType(position)) {
			CartGoodsListAdapter.SizeInfoWrapper wrapper = (CartGoodsListAdapter.SizeInfoWrapper) getItemData(position);
			if (wrapper != null) {
				onGoodsItemClick(wrapper);
			}
		}
	}

    /*
     * extra active infomation view like free shipping, pricecalcufor zuidam
     */
    @Override
    protected View getExtraActiveView(int position, View convertView, ViewGroup parent) {
        View view = super.getExtraActiveView(position, convertView, parent);

        priceCalcuTv = (TextView) view.findViewById(R.id.cart_active_products_price_calcu);
        if (priceCalcuTv != null) {
            priceCalcuTv.setVisibility(View.INVISIBLE);
        }
        freeFee_iv = (ImageView) view.findViewById(R.id.cart_active_free_fee_iv);
        if (freeFee_iv != null) {
            // freeFee_tv is an inherited text view that the superclass has already filled, and the
            // image copies its visibility.
            freeFee_iv.setVisibility(freeFee_tv.getVisibility());
            // When the text equals the cart_active_free_fee string, the text is cleared and the
            // free-shipping image replaces it. Any other text is kept, and the default image is
            // shown beside it.
            if (freeFee_tv.getText().toString().equals(mContext.getResources().getString(R.string.cart_active_free_fee))) {
                freeFee_tv.setText("");
                freeFee_iv.setImageResource(R.drawable.cart_free_shipping);
            } else {
                freeFee_iv.setImageResource(R.drawable.cart_free_shipping_default);
            }
        }
        return view;
    }

	public String getGoodsId(int position) {
		// This expects the position to hold a SizeInfoWrapper with non-null sizeInfo and
		// productInfo. Any other item type throws ClassCastException, and a null link throws
		// NullPointerException.
		SizeInfoWrapper wrapper = (SizeInfoWrapper) getItemData(position);
		SizeInfo sizeInfo = wrapper.sizeInfo;
		GoodsModel product = sizeInfo.productInfo;
		return product.id;
	}

	public Object getAdapterItemData(int position) {
		return getItemData(position);
	}
}
