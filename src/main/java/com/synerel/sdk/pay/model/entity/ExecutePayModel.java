/*
 * Carries the order ids for one payment as a single string, which the no-arg constructor leaves
 * null.
 */
package com.synerel.sdk.pay.model.entity;

public class ExecutePayModel {
    public String orderIds;

    public ExecutePayModel() {
    }

    public ExecutePayModel(String orderIds) {
        this.orderIds = orderIds;
    }
}
