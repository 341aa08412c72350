/*
 * Abstract countdown for the cart's expiry. createInstance picks AlarmCartTimer or
 * HandlerCartTimer from CartConfig.useCartAlarm, and subclasses read the cart's emptiness and
 * remaining time from the CartController they are given.
 */
package com.synerel.sdk.cart.control;

import android.content.Context;

import com.synerel.sdk.cart.CartConfig;

/**
 * 购物车计时功能的抽象，可使用Handler或AlarmManager实现。
 *
 */
abstract class CartTimer {

	/**
	 * 检测购物车时间时，用于确认购物车不为空并获取剩余时间。
	 */
	protected CartController mCartController;
	
	
	public static CartTimer createInstance(CartController cartController) {
		if (CartConfig.useCartAlarm) {
			return new AlarmCartTimer(cartController);
		} else {
			return new HandlerCartTimer(cartController);
		}
	}
	
	
	public CartTimer(CartController cartController) {
		this.mCartController = cartController;
	}
	
	
	/**
	 * 开始计时：
	 * <br/> 1.当之前开启的计时还未结束时,停止替换之前的计时；
	 * <br/> 2.当前购物车没有商品时，不开启计时；
	 */
	abstract void startTickTimer(Context context);
	
	/**
	 * 停止购物车计时。
	 */
	abstract void stopCountDownTimer();
	
}
