/*
 * Request parameters for changing an existing address. They mirror AddressInfo's editable fields
 * plus addressId and userId, with the inherited userToken and userSecret. The constructor loads
 * values from an AddressInfo, and updateTo copies them back out. Together these let an AddressInfo
 * be refreshed from this object's values.
 */
package com.synerel.sdk.address.model.request;

import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.api.VipBaseSecretParam;

public class PostModifyAddressParam extends VipBaseSecretParam {
    
    public String userId;
    public String addressId;
    public String consignee;
    public String mobile;
    public String telephone;
    public String transportDay;
    public String countryId;
    public String areaId;
    public String areaName;
    public String address;
    public String postCode;
    public boolean isDefault;
    public String idcard;
    public String remark;

    public PostModifyAddressParam() {
        super();
    }

    /**
     * Copies addressId along with the content fields, so the target address is identified.
     * isCurrent is not copied. The addressInfo argument must be non-null, or the first field read
     * throws NullPointerException.
     */
    public PostModifyAddressParam(String userToken, String userId, String userSecret, AddressInfo addressInfo) {
        super();
        this.userToken = userToken;
        this.userId = userId;
        this.userSecret = userSecret;

        this.addressId = addressInfo.addressId;
        this.consignee = addressInfo.consignee;
        this.mobile = addressInfo.mobile;
        this.telephone = addressInfo.telephone;
        this.transportDay = addressInfo.transportDay;
        this.countryId = addressInfo.countryId;
        this.areaId = addressInfo.areaId;
        this.areaName = addressInfo.areaName;
        this.address = addressInfo.address;
        this.postCode = addressInfo.postCode;
        this.remark = addressInfo.remark;
        this.isDefault = addressInfo.isDefault;
        this.idcard = addressInfo.idcard;
    }

    /**
     * Writes the content fields back but leaves the target's addressId and isCurrent untouched, so
     * an address can take these values without changing identity. The target must be non-null.
     */
    public void updateTo(AddressInfo addressInfo) {
        addressInfo.consignee = this.consignee;
        addressInfo.mobile = this.mobile;
        addressInfo.telephone = this.telephone;
        addressInfo.transportDay = this.transportDay;
        addressInfo.countryId = this.countryId;
        addressInfo.areaId = this.areaId;
        addressInfo.areaName = this.areaName;
        addressInfo.address = this.address;
        addressInfo.postCode = this.postCode;
        addressInfo.remark = this.remark;
        addressInfo.isDefault = this.isDefault;
        addressInfo.idcard = this.idcard;
    }

    /**
     * The printed text includes userId and addressId but not the inherited userToken or
     * userSecret.
     */
    @Override
    public String toString() {
        return "ModifyAddressParam{" +
                "userId='" + userId + '\'' +
                ", addressId='" + addressId + '\'' +
                ", consignee='" + consignee + '\'' +
                ", mobile='" + mobile + '\'' +
                ", telephone='" + telephone + '\'' +
                ", countryId='" + countryId + '\'' +
                ", areaId='" + areaId + '\'' +
                ", areaName='" + areaName + '\'' +
                ", address='" + address + '\'' +
                ", transportDay='" + transportDay + '\'' +
                ", postCode='" + postCode + '\'' +
                ", remark='" + remark + '\'' +
                ", isDefault=" + isDefault +
                ", idcard=" + idcard +
                '}';
    }
}
