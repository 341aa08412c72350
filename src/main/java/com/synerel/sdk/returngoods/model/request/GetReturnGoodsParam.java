/*
 * Goods-list request parameters; the three-argument constructor fills token, secret and goods id
 * list in one step, which is the form the controller uses.
 */
package com.synerel.sdk.returngoods.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 查询退货商品及理由请求参数。
 */
public class GetReturnGoodsParam extends VipBaseSecretParam {

    public String goodsIdList;

    public GetReturnGoodsParam() {
    }

    public GetReturnGoodsParam(String userToken, String userSecret, String goodsIdList) {
        this.userToken = userToken;
        this.userSecret = userSecret;
        this.goodsIdList = goodsIdList;
    }

}
