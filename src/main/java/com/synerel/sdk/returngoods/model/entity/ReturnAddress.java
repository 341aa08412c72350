/*
 * Plain data holder for the address that comes back from a commit, used as CommitReturnResult's
 * data type.
 */
package com.synerel.sdk.returngoods.model.entity;

/**
 * 退货返回的地址实体类。
 */
public class ReturnAddress {

    /**
     * 快递城市
     */
    public String city;

    /**
     * 收件人
     */
    public String consignee;

    /**
     * 详细地址
     */
    public String address;

    /**
     * 邮编
     */
    public String postCode;

    /**
     * 电话
     */
    public String telephone;

    /**
     * 邮箱
     */
    public String email;

    /**
     * 重写tostring方法
     *
     * @return 将对象转换成一个字符串
     */
    @Override
    public String toString() {
        // Prints every field wrapped in single quotes, and a null field appears as null.
        return "ReturnAddress{" + "city='" + city + '\'' + ", consignee='" + consignee + '\'' + ", address='" + address + '\'' + ", postCode='" + postCode + '\'' + ", telephone='" + telephone + '\''
                + ", email='" + email + '\'' + '}';
    }
}
