package com.synerel.sdk.returngoods.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.returngoods.model.entity.ReturnGoodsList;

/**
 * 查询退货商品与理由的返回值实体。
 */
public class GetReturnGoodsResult extends BaseResult<ReturnGoodsList> {

}
