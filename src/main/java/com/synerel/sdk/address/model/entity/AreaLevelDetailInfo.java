/*
 * A flat holder of area attributes in which every field, including flag-like and money-like ones,
 * is stored as a String. No value is parsed or checked here. toString prints every field, and
 * renaming a field changes its label in that output.
 */
package com.synerel.sdk.address.model.entity;

public class AreaLevelDetailInfo {
    public String code;
    public String name;
    public String full_name;
    public String parent_code;
    /**
     * Flag-like fields such as has_children, is_cod and is_ems are text rather than boolean, so
     * callers compare strings instead of testing truth.
     */
    public String has_children;
    public String is_directly;
    public String b2c_is_cod;
    public String is_cod;
    public String is_pos;
    public String is_big;
    public String is_app;
    /**
     * cod_fee, postage and big_money are also plain text with no numeric parsing, so any
     * arithmetic needs conversion and a plan for null or malformed values.
     */
    public String cod_fee;
    public String postage;
    public String is_service;
    public String is_ems;
    public String big_money;
    public String state;
    public String post_code;
    public String more_carrier;
    public String carrier_name;
    public String delivery;
    public String warehouse;
    public String is_b2c;
    /**
     * add_time is kept as an unparsed string, so this class implies no particular format.
     */
    public String add_time;
    public String addr_type;
    public String is_support_air_embargo;
    public String country_code;
    public String country_short_code;
    public String area_type;

    @Override
    public String toString() {
        return "AreaLevelDetail{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", full_name='" + full_name + '\'' +
                ", parent_code='" + parent_code + '\'' +
                ", has_children='" + has_children + '\'' +
                ", is_directly='" + is_directly + '\'' +
                ", b2c_is_cod='" + b2c_is_cod + '\'' +
                ", is_cod='" + is_cod + '\'' +
                ", is_pos='" + is_pos + '\'' +
                ", is_big='" + is_big + '\'' +
                ", is_app='" + is_app + '\'' +
                ", cod_fee='" + cod_fee + '\'' +
                ", postage='" + postage + '\'' +
                ", is_service='" + is_service + '\'' +
                ", is_ems='" + is_ems + '\'' +
                ", big_money='" + big_money + '\'' +
                ", state='" + state + '\'' +
                ", post_code='" + post_code + '\'' +
                ", more_carrier='" + more_carrier + '\'' +
                ", carrier_name='" + carrier_name + '\'' +
                ", delivery='" + delivery + '\'' +
                ", warehouse='" + warehouse + '\'' +
                ", is_b2c='" + is_b2c + '\'' +
                ", add_time='" + add_time + '\'' +
                ", addr_type='" + addr_type + '\'' +
                ", is_support_air_embargo='" + is_support_air_embargo + '\'' +
                ", country_code='" + country_code + '\'' +
                ", country_short_code='" + country_short_code + '\'' +
                ", area_type='" + area_type + '\'' +
                '}';
    }
}
