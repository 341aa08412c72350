/*
 * Process-wide cart settings held in public static mutable fields, so a change made anywhere
 * applies to all later reads.
 */
package com.synerel.sdk.cart;

public class CartConfig{

    //交易单元代码,收货人单元外标记(中文)
	public static String unionMark = "";
	public static boolean haiTaoTransEnabled = true; // 是否允许海淘进行交易

	public static boolean useLoadFailView = false; //是否使用加载失败重新加载
    public static boolean rememberLastInputPhoneNumber = false;
    public static boolean useBlockUIProgress = true; //是否使用阻塞式UI进度视图
    public static boolean useAddToCartCaptcha = false; //是否使用加入购物车验证码
    public static boolean useCartAlarm = true; //是否使用购物车弹窗提醒
    public static int maxAddressCount = 5; //允许添加的最大地址数量

    /**
     * These instance fields are package-private, have no initializer and are not assigned here, so
     * they start at zero.
     */
    long refreshTime;
    long stockTime;
    long showTime;
    long notifyTime;
    int showMaxNum;
    int cartNumMax_normal;
    int cartNumMax_tmp;
}
