/*
 * Holds the local broadcast action strings for cart events, each prefixed with this class's full
 * name and a dot so they stay distinct from other modules' actions.
 */
package com.synerel.sdk.cart.control;

/**
 * 购物车相关的广播Action
 * 
 */
public class CartActionConstants {
	private final static String PREFIX = CartActionConstants.class.getName() + ".";
	
	/**
	 * 购物车刷新
	 */
	public final static String CART_REFRESH = PREFIX + "CART_REFRESH";
	/**
	 * 购物车倒计时重置
	 */
	public final static String CART_TIMER_REFRESH = PREFIX + "CART_TIMER_REFRESH";
	/**
	 * 购物车倒计时完成
	 */
	public final static String CART_TIMER_FINISH = PREFIX + "CART_TIMER_FINISH";
	
	/**
	 * 倒计时结束前提示用户
	 */
	public final static String TIME_TO_NOTIFICATION = PREFIX + "TIME_TO_NOTIFICATION";

	/**
	 * 历史购物车刷新
	 */
	public static String HISTORY_REFRESH = PREFIX + "HISTORY_REFRESH";
}
