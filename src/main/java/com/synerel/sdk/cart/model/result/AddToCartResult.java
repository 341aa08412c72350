package com.synerel.sdk.cart.model.result;

import com.synerel.sdk.address.model.entity.AddToCard;
import com.synerel.sdk.api.BaseResult;

/**
 * 添加到购物车结果
 */
public class AddToCartResult extends BaseResult<AddToCard> {
}
