/*
 * Request for the city list, narrowed by the areaCode it carries.
 */
package com.synerel.sdk.wallet.withdrawals.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class GetCityListParam extends VipBaseSecretParam{
    public String areaCode;
}
