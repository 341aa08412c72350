/*
 * Holds one area's code and name, an element of GetAreaListResult's list.
 */
package com.synerel.sdk.wallet.withdrawals.entity;

public class AreaListResultInfo{
    public String areaCode;
    public String areaName;
}
