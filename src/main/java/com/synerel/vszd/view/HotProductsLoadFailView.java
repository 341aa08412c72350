/*
 * LoadFailView variant for the hot products list that supplies its own layout. On a server error
 * it shows itself with a dedicated image and the empty-list text.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.synerel.vszd.R;

public class HotProductsLoadFailView extends LoadFailView{
    public HotProductsLoadFailView(Context context) {
        super(context);
    }

    public HotProductsLoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotProductsLoadFailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.hot_products_load_fail_layout;
    }

    @Override
    public void showServerError(){
        setVisibility(View.VISIBLE);
        image_IV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hot_product_load_fail));
        title_TV.setText(mContext.getResources().getText(R.string.hot_products_loading_empty));
    }

}
