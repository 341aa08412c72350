package com.synerel.sdk.cart.model.entity.cart;

import android.text.TextUtils;

/**
 {
 "size": "8700L0",
 "num": 1,//数量
 "isGift": 1,//是否为赠品:1:正常商品,0:赠品
 "userId": "3",//用户ID,凡是要有userId表示已登陆,否则 cartId 和智能登陆和unionId 承载这些功能
 "activeNo": "",//活动号
 "id": "75f15282-2169-4c97-8c6e-74aaf431e7f8",//购物车ID (GUID)
 "productInfo": 商品信息,
 "activeId": "0",//活动id
 "activeLimitId": "0",//限购号
 "brandId": "13910",//品牌id
 "addType": "1",//添加类型："1":添加；"2"：补货,(专场对应是为了跳转专场补货并改文案加的字段)
 "productId": "437132",//商品Id
 "weight": "0.1",//0.1 单位千克
 "activePrice": 0,//活动价
 "cartId": "3e08a1a7-2cf6-4e9b-9c08-66110e0629dd",//虽然在使用，但是此字段已不再关注

 "stockType":"0",//商品是否可重复购买（即忽略库存）:"1":有库存,"0":没有库存（自营isrebought字段，0,可再次购买，1：不能再次购买 ,非自营该字段为null）
 "returnedGood":"已撤架",
 "gangAoTai":"0",   //购物车APP商品是否是港澳台商品:0:非港澳台,1:是港澳台
 "endPrice":"199.00",//到手价(指已减免海淘的税和关税后的实际支付价格)
 }
 */

public class SizeInfo {
    /**
     * One size line in the cart or in the recycle bin list.
     */
    public String size;
    public String num;
    public String isGift;/*"赠品标识:1:正常商品,0:赠品""商品是否是赠品 0 不是赠品，1 是赠品*/
    public String activeNo;
    public String id;
    public String userId;
    public String activeId;
    public String activeLimitId;
    public String brandId;
    public String addType;/*"添加类型："1":添加；"2"：补货"*/
    public String productId;
    public String weight;
    public String activePrice;
    public String cartId;
    public String addTime;

    public String stockType;//非自营有,删除标识为“1”，自营是库存为0显示重新购买
    public String returnedGood;//是否可退货商品："1":可退货商品,"0":不可退货
    public String gangAoTai;//香港澳台商品:"1":港澳台商品,"0":非港澳台商品
    public String suiteId;
    public String brandGangAoTai;//自营是否是港澳台品牌  1 是为0 否   非自营：返回值为null


    public String warehouse;
    public String areaFreightId;


    /**
     * The unit price that is shown to the user and also sent back to the server.
     */
    public String endPrice;//用来展示商品的价格            也是传给服务端的 单价

    public String miaosha;//秒杀字段：根据此字段（1除外）决定是否调商品详情接口进行秒杀判断


    public GoodsModel productInfo;

    /**
     * True only when stockType is exactly "0". Null, which can occur for third-party goods,
     * returns false.
     */
    public boolean canReBuy(){
        return "0".equals(stockType);
    }

    /**
     * Any non-empty value turns the return state on, whatever its content.
     */
    public boolean showReturnState(){
        return !TextUtils.isEmpty(returnedGood);
    }

}
