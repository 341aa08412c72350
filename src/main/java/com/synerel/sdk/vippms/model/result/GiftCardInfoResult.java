package com.synerel.sdk.vippms.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.vippms.model.GiftCardInfo;

/**
 * 获取礼品卡余额接口返回
 */
public class GiftCardInfoResult extends BaseResult<GiftCardInfo> {
}
