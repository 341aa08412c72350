/*
 * Request parameters holding a name and an id card number. Unlike the address parameter classes,
 * neither constructor sets the inherited token or secret.
 */
package com.synerel.sdk.address.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class VerifyIdCardParam extends VipBaseSecretParam {

    public String name;
    public String idcard;

    public VerifyIdCardParam() {
        super();
    }

    public VerifyIdCardParam(String name, String idcard) {
        super();
        this.name = name;
        this.idcard = idcard;
    }
}
