package com.synerel.sdk.wallet.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.wallet.model.entity.ReBindPhoneTokenInfo;

/**
 * 换绑手机步骤3，获取新手机验证码
 *
 */
public class GetReBindPhoneVerCodeResult extends BaseResult<ReBindPhoneTokenInfo> {

}
