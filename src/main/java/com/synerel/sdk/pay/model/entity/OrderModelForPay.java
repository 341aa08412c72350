/*
 * Serializable record of an order's payment context: amount, supplier, warehouse, area, address,
 * and a flag for leaving out cash on delivery.
 */
package com.synerel.sdk.pay.model.entity;

import java.io.Serializable;

public class OrderModelForPay implements Serializable{
    public String money;
    public String suppliers = "0";
    public String warehouse = "VIP_NH";
    public String areaId;
    public String addressId;
    public boolean filterCashOnDelivery;

    private OrderModelForPay(){}

	/**
	 * This constructor overwrites the "0" and "VIP_NH" field defaults, even with null, so those
	 * defaults survive only through the private constructor.
	 */
	public OrderModelForPay(String money, String suppliers, String warehouse, String areaId, String addressId, boolean filterCashOnDelivery) {
        this.money = money;
        this.suppliers = suppliers;
        this.warehouse = warehouse;
        this.areaId = areaId;
        this.addressId = addressId;
        this.filterCashOnDelivery = filterCashOnDelivery;
    }
}
