/*
 * Keeps all of CartInfoView's badge, countdown and click behaviour but inflates the
 * cart_info_toggle layout.
 */
package com.synerel.vszd.view;

import android.content.Context;
import android.util.AttributeSet;

import com.synerel.vszd.R;

public class CartInfoToggleView extends CartInfoView {

	public CartInfoToggleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CartInfoToggleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CartInfoToggleView(Context context) {
		super(context);
	}
	
	/**
	 * Called during the parent constructor, before this subclass's fields are set.
	 */
	@Override
	protected int provideLayoutId(){
		return R.layout.cart_info_toggle;
	}
}
