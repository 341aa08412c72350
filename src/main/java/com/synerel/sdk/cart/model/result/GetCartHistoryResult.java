package com.synerel.sdk.cart.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;

import java.util.List;

/**
 * 获取回收站商品结果
 */
public class GetCartHistoryResult extends BaseResult<List<SizeInfo>> {
}
