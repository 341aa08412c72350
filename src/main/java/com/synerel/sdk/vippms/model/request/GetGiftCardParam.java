/*
 * Gift card request with no fields beyond the base secret parameters.
 */
package com.synerel.sdk.vippms.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class GetGiftCardParam extends VipBaseSecretParam {

    public GetGiftCardParam() {
    }

}
