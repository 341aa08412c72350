/*
 * Request parameters for revokeToken, adding the token to the VipBaseSecretParam fields.
 */
package com.synerel.sdk.session.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class GetRevokeTokenParam extends VipBaseSecretParam
{
    public String token;
}
