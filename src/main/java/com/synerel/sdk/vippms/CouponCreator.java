/*
 * Keeps one static CouponCreator and exposes its manager, controller and flow through static
 * getters and setters that delegate to SDKBaseCreator. The setters hand a custom instance to the
 * base creator in place of a default. The createDefault overrides build the stock CouponManager
 * and CouponController.
 */
package com.synerel.sdk.vippms;

import com.synerel.sdk.custom.SDKBaseCreator;
import com.synerel.sdk.vippms.control.CouponController;
import com.synerel.sdk.vippms.control.CouponFlow;
import com.synerel.sdk.vippms.control.CouponManager;

/**
 * 优惠券制造工厂
 */
public class CouponCreator extends SDKBaseCreator<CouponManager, CouponController, CouponFlow> {

    /**
     * Created when the class is initialised; every static method here works on this one instance.
     */
    private static CouponCreator sInstance = new CouponCreator();

    public static final CouponController getCouponController() {
        // CouponController and the Coupon facade reach the controller and manager only through
        // these getters.
        return sInstance.getController();
    }

    public static void setCouponController(CouponController couponController) {
        sInstance.setCustomController(couponController);
    }

    public static final CouponManager getCouponManager() {
        return sInstance.getManager();
    }

    public static void setCouponManager(CouponManager couponManager) {
        sInstance.setCustomManager(couponManager);
    }

    public static final CouponFlow getCouponFlow() {
        return sInstance.getFlow();
    }

    public static void setCouponFlow(CouponFlow couponFlow) {
        sInstance.setCustomFlow(couponFlow);
    }

    @Override
    protected CouponManager createDefaultManager() {
        // Creation holds the class monitor, the same lock createDefaultController takes.
        synchronized (CouponCreator.class) {
            return new CouponManager();
        }
    }

    @Override
    protected CouponController createDefaultController() {
        synchronized (CouponCreator.class) {
            return new CouponController();
        }
    }

    @Override
    protected CouponFlow createDefaultFlow() {
        return null;
    }

}
