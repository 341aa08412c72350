package com.synerel.sdk.cart.model.result;

import com.synerel.sdk.api.BaseResult;

/**
 * 更改购物车中的商品结果
 */
public class ModifyCartResult extends BaseResult<CartInfo> {
}
