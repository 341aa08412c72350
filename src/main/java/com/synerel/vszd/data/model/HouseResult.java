package com.synerel.vszd.data.model;

import java.io.Serializable;

/**
 * A province and the warehouse that serves it.
 */
public class HouseResult implements Serializable {

    private String province_id;
    private String province_name;
    private String short_name;
    private String warehouse;

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }
}
