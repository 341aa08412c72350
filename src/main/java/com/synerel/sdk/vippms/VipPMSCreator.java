/*
 * Keeps one static VipPMSCreator and exposes its manager, controller and flow through static
 * getters. Setters pass custom instances to SDKBaseCreator in place of the defaults. The
 * createDefault overrides build the stock VipPMSManager, VipPMSController and VipPMSFlow under the
 * class monitor.
 */
package com.synerel.sdk.vippms;

import com.synerel.sdk.custom.SDKBaseCreator;
import com.synerel.sdk.vippms.control.VipPMSController;
import com.synerel.sdk.vippms.control.VipPMSFlow;
import com.synerel.sdk.vippms.control.VipPMSManager;

/**
 * PMS制造工厂
 */
public class VipPMSCreator extends SDKBaseCreator<VipPMSManager, VipPMSController, VipPMSFlow> {

    /**
     * Created when the class is initialised; every getter and setter here uses this one instance.
     */
    private static VipPMSCreator sInstance = new VipPMSCreator();

    public static final VipPMSController getVipPMSController() {
        return sInstance.getController();
    }

    public static void setVipPMSController(VipPMSController vipPmsController) {
        sInstance.setCustomController(vipPmsController);
    }

    public static final VipPMSManager getVipPMSManager() {
        return sInstance.getManager();
    }

    public static void setVipPMSManager(VipPMSManager pmsManager) {
        sInstance.setCustomManager(pmsManager);
    }


    public static final VipPMSFlow getVipPMSFlow() {
        return sInstance.getFlow();
    }

    public static void setVipPMSFlow(VipPMSFlow vipPmsFlow) {
        sInstance.setCustomFlow(vipPmsFlow);
    }

    @Override
    protected VipPMSManager createDefaultManager() {
        // The three default factories share this class lock around construction.
        synchronized (VipPMSCreator.class) {
            return new VipPMSManager();
        }
    }

    @Override
    protected VipPMSController createDefaultController() {
        synchronized (VipPMSCreator.class) {
            return new VipPMSController();
        }
    }

    @Override
    protected VipPMSFlow createDefaultFlow() {
        synchronized (VipPMSCreator.class) {
            return new VipPMSFlow();
        }
    }

}
