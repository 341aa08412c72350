/*
 * Keeps one shared creator instance and exposes static getters and setters for the return module's
 * manager, controller and flow, each delegating to the matching base-creator method on that
 * instance. The three createDefault overrides build plain ReturnManager, ReturnController and
 * ReturnFlow objects as the defaults, each inside a lock on the ReturnCreator class object.
 */
package com.synerel.sdk.returngoods;

import com.synerel.sdk.custom.SDKBaseCreator;
import com.synerel.sdk.returngoods.control.IReturnFlow;
import com.synerel.sdk.returngoods.control.ReturnController;
import com.synerel.sdk.returngoods.control.ReturnFlow;
import com.synerel.sdk.returngoods.control.ReturnManager;

/**
 * 退货模块工厂类
 */
public class ReturnCreator extends SDKBaseCreator<ReturnManager, ReturnController, IReturnFlow> {

    /**
     * 实例，单例模式
     */
    private static ReturnCreator sInstance = new ReturnCreator();

    /**
     * 隐藏构造函数
     */
    private ReturnCreator() {
    }

    /**
     * 获取退货controller实例
     */
    public static ReturnController getReturnController() {
        // Every caller goes through the same static instance, so all callers share one lookup.
        return sInstance.getController();
    }

    /**
     * 客户端可以在此方法实现自定义Controller（ReturnController）的对象，然后动态设置
     *
     * @param returnController 自定义的退货controller
     */
    public static void setReturnController(ReturnController returnController) {
        // Stores a caller-supplied ReturnController subclass through the base creator on the
        // shared instance, which getReturnController then reads.
        sInstance.setCustomController(returnController);
    }

    /**
     * 获取退货manager实例
     */
    public static ReturnManager getReturnManager() {
        return sInstance.getManager();
    }

    /**
     * 客户端可以在此方法实现自定义Manager（ReturnManager）的对象，然后动态设置
     *
     * @param returnManager 自定义的退货manager
     */
    public static void setReturnManager(ReturnManager returnManager) {
        sInstance.setCustomManager(returnManager);
    }

    /**
     * 获取退货流程处理对象
     *
     * @return 返回IReturnFlow对象
     */
    public static IReturnFlow getReturnFlow() {
        return sInstance.getFlow();
    }

    /**
     * 客户端可以在此方法实现自定义IReturnFlow（设置退货流程默认处理）的对象，然后动态设置
     *
     * @param returnFlow 自定义的退货流程流程处理
     */
    public static void setReturnFlow(ReturnFlow returnFlow) {
        // The parameter type is ReturnFlow rather than IReturnFlow, so a custom flow must extend
        // the default ReturnFlow class.
        sInstance.setCustomFlow(returnFlow);
    }

    /**
     * override的方法，系统创建DefaultManager对象
     */
    @Override
    protected ReturnManager createDefaultManager() {
        // The default manager takes no arguments and is built under the same class lock as the
        // default controller and flow.
        synchronized (ReturnCreator.class) {
            return new ReturnManager();
        }
    }

    /**
     * override的方法，系统创建DefaultController对象
     */
    @Override
    protected ReturnController createDefaultController() {
        synchronized (ReturnCreator.class) {
            return new ReturnController();
        }
    }

    /**
     * override的方法，默认的Flow
     */
    @Override
    protected IReturnFlow createDefaultFlow() {
        synchronized (ReturnCreator.class) {
            return new ReturnFlow();
        }
    }
}
