/*
 * Request parameters for fetching a user's addresses. The full constructor sets the inherited
 * userToken and userSecret plus userId.
 */
package com.synerel.sdk.address.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class GetAddressParam extends VipBaseSecretParam {
    
    public String userId;

    public GetAddressParam() {
        super();
    }

    public GetAddressParam(String userToken, String userId, String userSecret) {
        super();
        this.userToken = userToken;
        this.userId = userId;
        this.userSecret = userSecret;
    }
}
