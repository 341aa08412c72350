/*
 * Province entry with public fields and matching getters but no setters, so whoever fills it
 * writes the fields directly.
 */
package com.synerel.sdk.warehouse.modle;

/**
 * 省份与其对应的仓库
 */
public class HouseResult
{
    public String province_id;
    
    public String province_name;
    
    /** 省份简称，用于匹配定位得到的省份名 */
    public String short_name;
    
    /** 仓库 key */
    public String warehouse;
    
    public String getProvince_id()
    {
        return province_id;
    }
    
    public String getProvince_name()
    {
        return province_name;
    }
    
    public String getShort_name()
    {
        return short_name;
    }
    
    public String getWarehouse()
    {
        return warehouse;
    }
}
