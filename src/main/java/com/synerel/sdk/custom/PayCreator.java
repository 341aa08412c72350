/*
 * Holds the pay module's single PayCreator, which lazily builds a PayManager, PayController and
 * pay flow through SDKBaseCreator and lets the host swap any of them through static setters. The
 * AliPay flow is kept separately in a static field and created on first request. Getters and
 * setters both go through the one instance, so a setter called before the first get means the
 * default is never built.
 */
package com.synerel.sdk.custom;

import com.synerel.sdk.pay.control.PayController;
import com.synerel.sdk.pay.control.flow.AliPayFlow;
import com.synerel.sdk.pay.control.flow.IAliPayFlow;
import com.synerel.sdk.pay.control.flow.IPayFlow;
import com.synerel.sdk.pay.control.flow.PayFlow;
import com.synerel.sdk.pay.manager.PayManager;

public class PayCreator extends SDKBaseCreator<PayManager, PayController, IPayFlow> {

    private static PayCreator sInstance = new PayCreator();

    private static IAliPayFlow sAliPayFlow;

    public static PayCreator getInstance() {
        return sInstance;
    }

    public final static PayController getPayController() {
        return getInstance().getController();
    }

    public final static void setPayController(PayController controller) {
        getInstance().setCustomController(controller);
    }

    public final static PayManager getPayManager() {
        return getInstance().getManager();
    }

    public final static void setPayManager(PayManager manager) {
        getInstance().setCustomManager(manager);
    }

    public static IPayFlow getPayFlow() {
        return getInstance().getFlow();
    }

    /**
     * Writes into the singleton, not into the receiver, so the replacement is what getPayFlow
     * returns afterwards.
     */
    protected void setPayFlow(PayFlow payFlow) {
        getInstance().setCustomFlow(payFlow);
    }

    /**
     * Passing null makes the next getAliPayFlow call build a fresh AliPayFlow.
     */
    public static void setAliPayFlow(IAliPayFlow aliPayFlow) {
        sAliPayFlow = aliPayFlow;
    }

    public static IAliPayFlow getAliPayFlow() {
        synchronized (PayCreator.class) {
            if (sAliPayFlow == null) {
                sAliPayFlow = new AliPayFlow();
            }
            return sAliPayFlow;
        }
    }

    @Override
    protected PayFlow createDefaultFlow() {
        synchronized (PayCreator.class) {
            return new PayFlow();
        }
    }

    @Override
    protected PayManager createDefaultManager() {
        synchronized (PayCreator.class) {
            return new PayManager();
        }
    }

    @Override
    protected PayController createDefaultController() {
        synchronized (PayCreator.class) {
            return new PayController();
        }
    }
}
