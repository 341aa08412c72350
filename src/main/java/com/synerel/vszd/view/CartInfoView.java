/*
 * A FrameLayout cart badge that shows the cart's item count and a countdown, and opens the cart
 * screen when tapped. While attached to a window it refreshes from CartHelper on attachment, on
 * CartHelper listener callbacks, and on local broadcasts for cart refresh, timer refresh and timer
 * finish. Detaching unregisters both the listener and the receiver. Subclasses swap the inflated
 * layout through provideLayoutId, which must still provide bag_Num, down_time and bag_img.
 */
package com.synerel.vszd.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.cart.control.CartActionConstants;
import com.synerel.vszd.R;
import com.synerel.vszd.helper.CartHelper;

public class CartInfoView extends FrameLayout implements View.OnClickListener, CartHelper.ICartEvent {

	protected Context mContext = null;

	protected TextView bagsNumTV = null;
	protected CartLeavesTextView bagDownTimeTV = null;
	protected ImageView bagIV = null;

	public CartInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCartView(context);
	}

	public CartInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCartView(context);
	}

	public CartInfoView(Context context) {
		super(context);
		initCartView(context);
	}
	
	/**
	 * Called from initCartView inside every constructor, before subclass fields are initialized.
	 */
	protected int provideLayoutId(){
		return R.layout.cart_info;
	}

	protected void initCartView(Context context) {
		mContext = context;
		LayoutInflater.from(mContext).inflate(provideLayoutId(), this);

		bagsNumTV = (TextView) findViewById(R.id.bag_Num);
		bagDownTimeTV = (CartLeavesTextView) findViewById(R.id.down_time);
		bagIV = (ImageView) findViewById(R.id.bag_img);

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Skipped when rendering in a layout editor; the click listener is set either way.
		if (isInEditMode() == false) {
			updateCartInfo();
			CartHelper.getInstance().registerListener(this);
			LocalBroadcasts.registerLocalReceiver(receiver, CartActionConstants.CART_REFRESH, CartActionConstants.CART_TIMER_REFRESH,
					CartActionConstants.CART_TIMER_FINISH);
		}
		setOnClickListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pairs with the registrations made in onAttachedToWindow.
		CartHelper.getInstance().unregisterListener(this);
		LocalBroadcasts.unregisterLocalReceiver(receiver);
	}

	/**
	 * All three registered actions trigger the same full refresh; the intent itself is not
	 * inspected.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateCartInfo();
		}
	};

	@Override
	public void onClick(View arg0) {
		NBSEventTrace.onClickEvent(arg0);
		// Only clicks on this view itself open the cart.
		if (this == arg0) {
			CartHelper.openCartActivity(mContext);
		}
	}

	/**
	 * A positive count shows the number and starts the countdown. startCountDown ignores repeat
	 * calls while running, so frequent refreshes do not stack timers. A count of zero or less
	 * hides both views and resets the timer text to 00:00.
	 */
	public void updateCartInfo() {
		long num = CartHelper.getInstance().getCount();
		if (num > 0) {
			bagsNumTV.setVisibility(View.VISIBLE);
			bagsNumTV.setText(String.valueOf(num));
			bagDownTimeTV.setVisibility(View.VISIBLE);
			bagDownTimeTV.startCountDown();
		} else {
			bagsNumTV.setVisibility(View.GONE);
			bagDownTimeTV.setVisibility(View.GONE);
			bagDownTimeTV.setText("00:00");
		}
	}

	/**
	 * The default theme uses white text with one cart icon; otherwise black text with the other
	 * icon.
	 */
	public void useDefaultTheme(boolean isDefault) {
		if (isDefault) {
			bagDownTimeTV.setTextColor(Color.WHITE);
			bagIV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.iv_shopping_cart));
		} else {
			bagDownTimeTV.setTextColor(Color.BLACK);
			bagIV.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_cart));
		}
	}


	/**
	 * Both callbacks ignore their arguments and re-read the count from CartHelper.
	 */
	@Override
	public void onCartAddComplete(boolean isAddSuccess, String message, int responseCode) {
		updateCartInfo();
	}

	@Override
	public void onCartUpdate(int count) {
		updateCartInfo();
	}
}
