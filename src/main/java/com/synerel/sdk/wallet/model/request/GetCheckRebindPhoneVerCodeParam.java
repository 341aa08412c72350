package com.synerel.sdk.wallet.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 换绑手机步骤1，获取原手机验证码
 *
 */
public class GetCheckRebindPhoneVerCodeParam extends VipBaseSecretParam {

}
