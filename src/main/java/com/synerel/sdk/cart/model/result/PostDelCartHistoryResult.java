package com.synerel.sdk.cart.model.result;

import com.synerel.sdk.api.BaseResult;

/**
 * 回收站删除商品结果
 */
public class PostDelCartHistoryResult extends BaseResult<Object> {
}
