/*
 * Holds the one CartCreator instance and exposes its controller, manager and flow through static
 * accessors, with setters passed through to SDKBaseCreator's custom slots. The createDefault hooks
 * build fresh default objects, applying preset timing values to the controller and manager before
 * returning them.
 */
package com.synerel.sdk.cart;

import com.synerel.sdk.cart.control.CartController;
import com.synerel.sdk.cart.control.CartFlow;
import com.synerel.sdk.cart.control.CartManager;
import com.synerel.sdk.custom.SDKBaseCreator;

public class CartCreator extends SDKBaseCreator<CartManager, CartController, CartFlow> {
    /**
     * Created eagerly at class load, so the static accessors below always have an instance to
     * call.
     */
    private static CartCreator sInstance = new CartCreator();

    /** {@inheritDoc} */
    @Override
    protected CartController createDefaultController() {
        synchronized (CartCreator.class) {
            CartController controller = new CartController();
            // 5 * 60 * 1000L is 300000, five minutes when read as milliseconds.
            controller.setNotificationTime(5 * 60 * 1000L);
            return controller;
        }
    }

    /** {@inheritDoc} */
    @Override
    protected CartManager createDefaultManager() {
        synchronized (CartCreator.class) {
            CartManager manager = new CartManager();
            // 20 * 60L is 1200; no thousand factor is applied here, unlike the controller value
            // above.
            manager.setDefaultExpireTime(20 * 60L);
            return manager;
        }
    }

    /** {@inheritDoc} */
    @Override
    protected CartFlow createDefaultFlow() {
        synchronized (CartCreator.class) {
            return new CartFlow();
        }
    }

    /**
     * 获取购物车Controller；请不要决策使用哪个Controller，由CartCreator配置，使用统一入口。
     */
    public static CartController getCartController() {
        return sInstance.getController();
    }

    public static void setCartController(CartController controller) {
        sInstance.setCustomController(controller);
    }

    /**
     * 获取购物车Manager；请不要决策使用哪个Manager。
     */
    public static CartManager getCartManager() {
        return sInstance.getManager();
    }

    public static void setCartManager(CartManager manager) {
        sInstance.setCustomManager(manager);
    }

    /**
     * 获取Flow；
     */
    public static CartFlow getCartFlow() {
        return sInstance.getFlow();
    }

    public static void setCartFlow(CartFlow flow) {
        sInstance.setCustomFlow(flow);
    }
}
