/*
 * Request parameters for adding an address. They combine the inherited userToken and userSecret
 * with userId and the address fields. The class has no addressId field, so nothing identifying an
 * existing address is sent.
 */
package com.synerel.sdk.address.model.request;

import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.api.VipBaseSecretParam;

public class PostAddAddressParam extends VipBaseSecretParam {
    
    public String userId;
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

    public PostAddAddressParam() {
        super();
    }

    /**
     * Copies the address fields from the AddressInfo, apart from addressId and isCurrent. The
     * address argument must be non-null, or reading its first field throws NullPointerException.
     */
    public PostAddAddressParam(String userToken, String userId, String userSecret, AddressInfo address) {
        super();
        this.userToken = userToken;
        this.userId = userId;
        this.userSecret = userSecret;
        this.consignee = address.consignee;
        this.mobile = address.mobile;
        this.telephone = address.telephone;
        this.transportDay = address.transportDay;
        this.countryId = address.countryId;
        this.areaId = address.areaId;
        this.areaName = address.areaName;
        this.address = address.address;
        this.postCode = address.postCode;
        this.remark = address.remark;
        this.isDefault = address.isDefault;
        this.idcard = address.idcard;
    }
}
