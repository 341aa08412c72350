package com.synerel.sdk.checkout.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.checkout.model.CheckoutInfo;

/**
 * API 接口返回：清单页信息
 */
public class CheckoutInfoResult extends BaseResult<CheckoutInfo> {

}
