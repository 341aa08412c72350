/*
 * Payload of BindCardVerifyCodeResult, holding a checkMobileToken string and a tempVerify string.
 */
package com.synerel.sdk.wallet.withdrawals.entity;

public class BindCardVerifyCodeResultInfo{
    public String checkMobileToken;
    public String tempVerify;
}
