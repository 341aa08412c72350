/*
 * Keeps one static GiftCardCreator whose manager, controller and flow are reached through static
 * getters. The matching setters pass custom instances to SDKBaseCreator in place of the defaults.
 * The createDefault overrides build the stock GiftCardManager, GiftCardController and
 * GiftCardFlow, each while holding the class monitor.
 */
package com.synerel.sdk.vippms;

import com.synerel.sdk.custom.SDKBaseCreator;
import com.synerel.sdk.vippms.control.GiftCardController;
import com.synerel.sdk.vippms.control.GiftCardFlow;
import com.synerel.sdk.vippms.control.GiftCardManager;

public class GiftCardCreator extends
        SDKBaseCreator<GiftCardManager, GiftCardController, GiftCardFlow> {

    /**
     * Created when the class is initialised; all static methods here delegate to this single
     * instance.
     */
    private static GiftCardCreator sInstance = new GiftCardCreator();

    /**
     * 获取GiftCardController
     */
    public static final GiftCardController getGiftCardController() {
        return sInstance.getController();
    }

    /**
     * 设置自定义GiftCardController
     */
    public static void setGiftCardController(GiftCardController giftCardController) {
        sInstance.setCustomController(giftCardController);
    }

    /**
     * 获取GiftCardManager
     */
    public static final GiftCardManager getGiftCardManager() {
        return sInstance.getManager();
    }

    /**
     * 设置自定义GiftCardManager
     */
    public static void setGiftCardManager(GiftCardManager giftCardManager) {
        sInstance.setCustomManager(giftCardManager);
    }

    /**
     * 获取GiftCardFlow
     */
    public static final GiftCardFlow getGiftCardFlow() {
        return sInstance.getFlow();
    }

    /**
     * 设置自定义GiftCardFlow
     */
    public static void setGiftCardFlow(GiftCardFlow giftCardFlow) {
        sInstance.setCustomFlow(giftCardFlow);
    }

    @Override
    protected GiftCardManager createDefaultManager() {
        // Each default factory here takes the same class lock around construction.
        synchronized (GiftCardCreator.class) {
            return new GiftCardManager();
        }
    }

    @Override
    protected GiftCardController createDefaultController() {
        synchronized (GiftCardCreator.class) {
            return new GiftCardController();
        }
    }

    @Override
    protected GiftCardFlow createDefaultFlow() {
        synchronized (GiftCardCreator.class) {
            // Unlike CouponCreator, a concrete default flow is built here.
            return new GiftCardFlow();
        }
    }

}
