/*
 * Defines the row model for the return-goods list: each row pairs an integer view type with a data
 * object whose class depends on that type, plus the holder classes used as that data.
 */
package com.synerel.sdk.returngoods.ui.adapter;

import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.returngoods.model.entity.ReturnGoodsList;

import java.util.List;

/**
 * 可退换货商品列表的数据
 *
 */
public class ReturnGoodsListData {

    /**
     * As transfer builds rows, section types carry SectionData, TYPE_RETURNABLE_EMPTY carries
     * null, TYPE_GOODS_RETURNABLE carries ReturnableGoodsItemData and TYPE_GOODS_UNRETURNABLE
     * carries UnReturnableGoodsItemData.
     */
    public static final int TYPE_RETURNABLE_SECTION = 0; // 可退换货分组
    public static final int TYPE_RETURNABLE_EMPTY = 1; // 可退换货分组,但下面没有数据
    public static final int TYPE_UNRETURNABLE_SECTION = 2; // 不可退换货分组
    public static final int TYPE_GOODS_RETURNABLE = 3; // 可退换货
    public static final int TYPE_GOODS_UNRETURNABLE = 4; // 不可退换货

    /**
     * Equals the number of type constants above, 0 through 4; adding a type means raising this
     * too.
     */
    public static final int TYPE_COUNT = 5;

    /**
     * view type
     */
    public int type;

    /**
     * view data, can be cast to other type according to type
     */
    public Object data;

    public ReturnGoodsListData() {
    }

    public ReturnGoodsListData(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public static class SectionData {

        public String title; // 显示的标题

        public SectionData() {
        }

        public SectionData(String title) {
            this.title = title;
        }
    }

    public static class ReturnableGoodsItemData {
        public SizeInfo productSizeInfo; // 商品信息（包括尺寸，商品，等）
        public int totalNumber; // 该款商品总共的数量
        public int returnNumber; // 该款商品可退件数
        public ReturnGoodsList.ReturnReason returnReason;//退货理由
        public List<ReturnGoodsList.ReturnReason> reasonList;

        public ReturnableGoodsItemData() {
        }

        public ReturnableGoodsItemData(SizeInfo sizeInfo, List<ReturnGoodsList.ReturnReason> reasonList) {
            productSizeInfo = sizeInfo;
            this.reasonList = reasonList;
            totalNumber = NumberUtils.getInt(sizeInfo.num, 1);
            // returnNumber starts equal to totalNumber, so the full quantity is preselected;
            // returnReason is left null by both constructors.
            returnNumber = totalNumber;
        }
    }

    public static class UnReturnableGoodsItemData {
        public SizeInfo productSizeInfo; // 商品信息（包括尺寸，商品，等）

        public UnReturnableGoodsItemData() {
        }

        public UnReturnableGoodsItemData(SizeInfo sizeInfo) {
            productSizeInfo = sizeInfo;
        }
    }
}
