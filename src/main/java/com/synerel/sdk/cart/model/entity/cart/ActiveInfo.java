/*
 * Plain string fields for one promotion, with one helper that reads a string flag as a boolean.
 */
package com.synerel.sdk.cart.model.entity.cart;

public class ActiveInfo {

    public String activeType;
    public String activeName;
    public String namfd;
    public String isEnough;
    public String activeMsg;

    public String needToBuyMore;// "userNeedToBuy": 1,最少还需求购买几种商品


    public String activeNo;//activeNo: 161420，购物车下方提交订单或结算时，需要传递的活动号(virtualCards参数)
    public String activeField;//activeField: "4599450,4595290,4600330,4601028",仅能选赠品List<GiftGoods>的其中一个goodsId（只有送赠品金额订单才有该字段）
    public String activeGiveType;//activeGiveType: 0,0:只可选一个赠品；1：多选赠品
    public String exFavMoney;//可能出现该字段 
    public String displayTitle;//服务端添加文案（目前只用于折扣券活动）

    /**
     * Only "1" gives true; null or any other text gives false without throwing.
     */
    public boolean isEnough() {
        return "1".equals(isEnough);
    }
}
