/*
 * Holds one city's code and name, an element of GetCityListResult's list.
 */
package com.synerel.sdk.wallet.withdrawals.entity;

public class CityListResultInfo{
    public String cityCode;
    public String cityName;
}
