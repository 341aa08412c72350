/*
 * Request for bound bank card data, adding no fields to VipBaseSecretParam.
 */
package com.synerel.sdk.wallet.withdrawals.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class GetBindBankCardParam extends VipBaseSecretParam{}
