/*
 * Holds a single WareHouseCreator and exposes static getters that route to SDKBaseCreator's
 * getManager, getController and getFlow. The three create* overrides supply plain default
 * instances, each built while holding the class lock.
 */
package com.synerel.sdk.warehouse.control;

import com.synerel.sdk.custom.SDKBaseCreator;

/**
 * 提供各种对象的创建或获取方法。
 */
public class WareHouseCreator extends SDKBaseCreator<WareHouseManager, WareHouseController, WareHouseFlow> {

    private static WareHouseCreator sInstance = new WareHouseCreator();
    @Override
    protected WareHouseManager createDefaultManager() {
        synchronized (WareHouseCreator.class) {
            return new WareHouseManager();
        }
    }

    @Override
    protected WareHouseController createDefaultController() {
        synchronized (WareHouseCreator.class) {
            return new WareHouseController();
        }
    }

    @Override
    protected WareHouseFlow createDefaultFlow() {
        synchronized (WareHouseCreator.class) {
            return new WareHouseFlow();
        }
    }

    public static WareHouseController getWareHouseController() {
        return sInstance.getController();
    }

    public static WareHouseManager getWareHouseManager() {
        return sInstance.getManager();
    }

    public static WareHouseFlow getWareHouseFlow() {
        return sInstance.getFlow();
    }
}
