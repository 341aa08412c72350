/*
 * Plain value holder for one submitted return line: a goods size id, how many pieces to return,
 * and the chosen reason id.
 */
package com.synerel.sdk.returngoods.ui.adapter;

/**
 * 退货提交需要的数据
 */
public class ReturnGoodsSubmitData {

    public String goodsSizeId;
    public int goodsNum;
    public String reasonId;

    public ReturnGoodsSubmitData() {
    }

    public ReturnGoodsSubmitData(String goodsSizeId, int goodsNum, String reasonId) {
        this.goodsSizeId = goodsSizeId;
        this.goodsNum = goodsNum;
        this.reasonId = reasonId;
    }
}
