/*
 * Request parameters for deleting one address. The full constructor fills the inherited userToken
 * and userSecret along with userId and addressId, while the empty constructor leaves them all
 * unset.
 */
package com.synerel.sdk.address.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class DeleteAddressParam extends VipBaseSecretParam {
    
    public String userId;
    public String addressId;

    public DeleteAddressParam() {
        super();
    }

    public DeleteAddressParam(String userToken, String userId, String userSecret, String addressId) {
        super();
        this.userToken = userToken;
        this.userId = userId;
        this.userSecret = userSecret;
        this.addressId = addressId;
    }
}
