/*
 * Paged coupon request, with offset and size sent as strings.
 */
package com.synerel.sdk.vippms.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class GetCouponParam extends VipBaseSecretParam {

    public String offset;
    public String size;
}
