/*
 * Holds the order module's manager, controller and flow in one static OrderCreator instance, with
 * static getters and setters that delegate to SDKBaseCreator. The three createDefault overrides
 * each return a new default object while holding the OrderCreator class lock. Order and
 * LogisticsActivity reach the order controller through getOrderController, so they get whatever
 * this instance holds at the time of each call.
 */
package com.synerel.sdk.order;

import com.synerel.sdk.custom.SDKBaseCreator;
import com.synerel.sdk.order.control.OrderController;
import com.synerel.sdk.order.control.OrderFlow;
import com.synerel.sdk.order.control.OrderManager;

/**
 * 订单creator
 */
public class OrderCreator extends SDKBaseCreator<OrderManager, OrderController, OrderFlow> {

    /**
     * Created at class load; all static accessors below work on this instance.
     */
    private static OrderCreator sInstance = new OrderCreator();

    /**
     * 得到订单管理
     * 
     * @return
     */
    public static OrderManager getOrderManager() {
        return sInstance.getManager();
    }

    /**
     * 设置我的订单管理器
     * 
     * @param orderManager
     */
    public static void setOrderManager(OrderManager orderManager) {
        sInstance.setCustomManager(orderManager);
    }

    /**
     * 得到支持的控制器
     *
     * @return
     */
    public static final OrderController getOrderController() {
        // Declared final, so a subclass cannot hide this static method.
        return sInstance.getController();
    }


    /**
     * 设置订单控制器
     * @param controller
     */
    public static void setOrderController(OrderController controller) {
        sInstance.setCustomController(controller);
    }

    /**
     * 得到所有订单flow
     * 
     * @return
     */
    public static OrderFlow getOrderFlow() {
        // Returns the concrete OrderFlow type, unlike LogisticsCreator's flow getter, which
        // returns the interface.
        return sInstance.getFlow();
    }

    /**
     * 设置所有订单flow
     * 
     * @param flow
     */
    public static final void setOrderFlow(OrderFlow flow) {
        sInstance.setCustomFlow(flow);
    }

    /**
     * 得到支持的订单管理器
     * 
     * @return
     */
    @Override
    protected OrderManager createDefaultManager() {
        synchronized (OrderCreator.class) {
            return new OrderManager();
        }
    }

    /**
     * 得到支持的控制器
     *
     * @return
     */
    @Override
    protected OrderController createDefaultController() {
        synchronized (OrderCreator.class) {
            return new OrderController();
        }
    }

    /**
     * 得到所有订单flow
     *
     * @return
     */
    @Override
    protected OrderFlow createDefaultFlow() {
        synchronized (OrderCreator.class) {
            return new OrderFlow();
        }
    }
}
