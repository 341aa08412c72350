/*
 * Holds the logistics module's manager, controller and flow in one static LogisticsCreator
 * instance and exposes static getters and setters that delegate to the SDKBaseCreator methods. The
 * three createDefault overrides each return a new default object, built while holding the
 * LogisticsCreator class lock. Other logistics code, such as the controller and the activity,
 * looks up its collaborators through these static getters, so they reach whatever this instance
 * holds at the time of each call.
 */
package com.synerel.sdk.logistics;

import com.synerel.sdk.custom.SDKBaseCreator;
import com.synerel.sdk.logistics.control.ILogisticsFlow;
import com.synerel.sdk.logistics.control.LogisticsController;
import com.synerel.sdk.logistics.control.LogisticsFlow;
import com.synerel.sdk.logistics.control.LogisticsManager;

/**
 * Description   物流creator
 */
public final class LogisticsCreator extends SDKBaseCreator<LogisticsManager, LogisticsController, LogisticsFlow>{

    /**
     * Created once at class load; every static method below works on this instance.
     */
    private static LogisticsCreator sInstance = new LogisticsCreator();

    @Override
    protected LogisticsManager createDefaultManager() {
        synchronized (LogisticsCreator.class) {
            return new LogisticsManager();
        }
    }

    @Override
    protected LogisticsController createDefaultController() {
        synchronized (LogisticsCreator.class) {
            return new LogisticsController();
        }
    }

    @Override
    protected LogisticsFlow createDefaultFlow() {
        synchronized (LogisticsCreator.class) {
            return new LogisticsFlow();
        }
    }

    public static void setLogisticManager(LogisticsManager logisticsManager) {
        sInstance.setCustomManager(logisticsManager);
    }

    public static LogisticsManager getLogisticsManager() {
        return sInstance.getManager();
    }

    public static void setLogisticsController(LogisticsController controller) {
        sInstance.setCustomController(controller);
    }

    public static LogisticsController getLogisticsController() {
        return sInstance.getController();
    }


    public static void setLogisticFlow(LogisticsFlow flow) {
        sInstance.setCustomFlow(flow);
    }

    public static ILogisticsFlow getLogisticsFlow() {
        return sInstance.getFlow();
    }


}
