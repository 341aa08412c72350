/*
 * Payload of GetPWResetVerifyCodeResult, carrying the resetPasswordToken from the response.
 */
package com.synerel.sdk.session.model.entity;

public class GetPWResetVerifyCodeEntity
{
    public String resetPasswordToken;
}
