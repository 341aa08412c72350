package com.synerel.vszd.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Overseas brand hall; hiTao defaults to true, unlike VipProductItem.
 */
public class HaitaoDetailModel implements Serializable {
    public String brandStoreSn;    //`brand_store_sn` varchar(50) DEFAULT NULL COMMENT '品牌馆编码',
    public String mobileShowFrom;    //`mobile_show_from` datetime DEFAULT NULL COMMENT '手机可用开始时间',
    public String sellTimeFrom;    //`sell_time_from` datetime DEFAULT NULL COMMENT '可售起始时间',
    public String sellTimeTo;    //`sell_time_to` datetime DEFAULT NULL COMMENT '可售结束时间',
    public String warehouse;    //`warehouse` varchar(10) DEFAULT NULL COMMENT '售卖仓库',
    public String mobileShowTo;    //`mobile_show_to` datetime DEFAULT NULL COMMENT '手机可用结束时间',
    public String mobileImageTwo;    //`mobile_image_two` varchar(255) DEFAULT NULL COMMENT '精选图片地址',
    public String isInd;    //`is_ind` int(1) DEFAULT NULL COMMENT '是否独家,0,普通;1：独家',
    public String brandName;    //`brand_name` varchar(100) DEFAULT NULL COMMENT '品牌名称',
    public String brandId;    //`brand_id` varchar(50) DEFAULT NULL COMMENT 'VIPAPI的品牌编码',
    public String agio;    //`agio` decimal(8,2) DEFAULT NULL COMMENT '折扣',
    public String custom_image;
    /**
     * 橱窗图片
     */
    public String mobileImageOne;    //`mobile_image_one` varchar(255) DEFAULT NULL COMMENT '手机可用图片地址(920*576)',
    public String sale_style;


    //standard system key value
    public List<SuperScript> superScriptList;
    /**
     * Stays true when the payload leaves the field out and the parser keeps field initialisers.
     */
    public boolean hiTao = true;

    /**
     * Static nested class, so HotProductInfo can reuse it without an outer instance.
     */
    public static class SuperScript {
        public String title;
        public String icon;
        public String position;
        public String positionStr;
    }
}
