package com.synerel.sdk.cart.model.result;

import com.synerel.sdk.api.BaseResult;

/**
 * 删除购物车中的商品结果
 */
public class DeleteProductResult extends BaseResult<CartInfo> {
}
