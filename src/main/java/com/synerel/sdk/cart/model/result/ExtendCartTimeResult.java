package com.synerel.sdk.cart.model.result;

import com.synerel.sdk.api.BaseResult;

/**
 * 延长购物车保留时间结果
 */
public class ExtendCartTimeResult extends BaseResult<Object> {
}
