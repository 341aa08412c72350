/*
 * Static entry point for cart operations: each method fetches the controller from CartCreator at
 * call time and forwards its arguments unchanged, so a controller registered through
 * CartCreator.setCartController is used from the next call on. Cart itself keeps no state. Methods
 * that take a Context and a VipAPICallback hand off requests whose outcome arrives through the
 * callback, while the plain getters return whatever the controller currently holds.
 */
package com.synerel.sdk.cart;

import android.content.Context;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.cart.model.entity.cart.CartDetail;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.cart.model.entity.cart.SupplierInfo;
import com.synerel.sdk.cart.model.result.CartInfo;

import java.util.List;

/**
 * @Description: 购物车管理类
 */
public class Cart {

    /**
     * 进入购物车界面
     *
     * @param context
     */
    public static void enterCart(Context context) {
        // No controller reference is cached in this class; every method repeats this lookup, which
        // is what lets a replaced controller take effect at once.
        CartCreator.getCartController().enterCart(context);
    }

    /**
     * 判断购物车是否为空
     *
     * @return
     */
    public static boolean isCartEmpty() {
        return CartCreator.getCartController().isCartEmpty();
    }

    /**
     * 获取购物车基础信息
     */
    public static CartInfo getCartInfo() {
        return CartCreator.getCartController().getCartInfo();
    }

    /**
     * 获取购物车详情信息。
     * 如果只需要购物车基础信息，则获取CartInfo
     */
    public static CartDetail getCartDetail() {
        return CartCreator.getCartController().getCartDetail();
    }

    /**
     * 获取购物车ID
     *
     * @return
     */
    public static String getCartId() {
        return CartCreator.getCartController().getCartId();
    }

    /**
     * @return 获取用户购物车ID
     */
    public static String getUserCartId() {
        return CartCreator.getCartController().getUserCartId();
    }

    /**
     * 获取售卖信息
     */
    public static List<SupplierInfo> getSuppliers() {
        return CartCreator.getCartController().getSuppliers();
    }

    /**
     * 获取购物车剩余时间
     *
     * @return
     */
    public static long getRemainingTime() {
        // The unit of the returned value is decided by the controller and is not converted here.
        return CartCreator.getCartController().getRemainingTime();
    }


    /**
     * 重新获取购物车信息
     *
     * @param context
     * @param callback
     */
    public static void requestCartProducts(Context context, VipAPICallback callback) {
        CartCreator.getCartController().requestCartProducts(context, callback);
    }

    /**
     * 添加到购物车/预约
     *
     * @param context
     * @param sizeId
     *         商品sizeId
     * @param productNumber
     *         商品数量
     * @param callback
     */
    public static void addToCart(Context context, String sizeId, String productNumber, VipAPICallback callback) {
        // Uses the four-argument controller overload, passing sizeId and productNumber straight
        // through as strings.
        CartCreator.getCartController().addToCart(context, sizeId, productNumber, callback);
    }

    /**
     * 添加到购物车的另一个方法，其余两个参数传空
     *
     * @param context
     * @param sizeId
     * @param productNumber
     * @param callback
     */
    public static void addToCard(Context context, String sizeId, String productNumber, VipAPICallback callback) {
            // Calls the six-argument controller overload instead, filling its two extra parameters
            // with null; any difference in behaviour from addToCart comes from how the controller
            // handles those nulls.
            CartCreator.getCartController().addToCart(context, sizeId, productNumber, null, null, callback);
    }

    /**
     * 图形验证码加载
     */
    public static void requestCaptcha(Context context, VipAPICallback callback) {
        CartCreator.getCartController().requestCaptcha(context, callback);
    }


    /**
     * 更新商品数量
     *
     * @param context
     * @param sizeId
     * @param productNumber
     * @param callback
     */
    public static void updateProductNumber(Context context, String sizeId, String productNumber, VipAPICallback callback) {
        CartCreator.getCartController().updateProductNumber(context, sizeId, productNumber, callback);
    }

    /**
     * 删除商品
     *
     * @param context
     * @param sizeId
     * @param callback
     */
    public static void deleteProduct(Context context, String sizeId, VipAPICallback callback) {
        CartCreator.getCartController().deleteProduct(context, sizeId, callback);
    }


    public static void extendCartTime(Context context, VipAPICallback callback) {
        // Delegates directly; the outcome is reported only through the callback.
        CartCreator.getCartController().extendCartTime(context, callback);
    }


    public static List<SizeInfo> getHistorySizeInfoList() {
        return CartCreator.getCartController().getHistorySizeInfoList();
    }

    public static void getCartHistory(Context context, VipAPICallback callback) {
        CartCreator.getCartController().getCartHistory(context, callback);
    }

    /**
     * sizeIds is a single String passed through untouched; how several ids are combined in it is
     * up to the controller.
     */
    public static void deleteCartHistory(Context context, String sizeIds, VipAPICallback callback) {
        CartCreator.getCartController().deleteCartHistory(context, sizeIds, callback);
    }

    /**
     * 清空购物车
     */
    public static void clearCart() {
        // Unlike the request methods, it takes no Context or callback and returns when the
        // controller call returns.
        CartCreator.getCartController().clearCart();
    }
}
