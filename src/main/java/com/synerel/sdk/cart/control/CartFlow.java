/*
 * Opens the cart screen and starts the add-to-cart captcha flow, passing the item extras and
 * callback on unchanged; CartController reaches these through CartCreator.getCartFlow().
 */
package com.synerel.sdk.cart.control;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.cart.ui.AddToCartCaptchaFlow;
import com.synerel.sdk.cart.ui.activity.CartMainActivity;

public class CartFlow implements ICartFlow {

	@Override
	public void enterCart(Context context) {
		CartMainActivity.startMe(context);
	}

	@Override
	public void confirmAddToCart(final Context context, Intent data, ConfirmAddToCardCallback callback) {
		AddToCartCaptchaFlow.startMe(context, data, callback);
	}
}
