/*
 * Full product record: prices and discount as strings, brand and category ids, several image sets,
 * a PMS activity list, size and stock tables, and sale-state flags. Some flags are booleans, while
 * saleOut, offShelf and similar markers are strings, so checks must match text such as "true".
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VipProductItem implements Serializable{
	public String	gid;
	public String	imageURL;		//凑单推荐列表显示的图片
	public String	marketPrice;	//市场价    
	public String	agio;			//折扣
	public String	name;
	
	public String	brandStoreName;	//品牌仓名称
	public String	brandStoreSnLogo;
	public String	brandStoreSn;	//品牌馆编码
	public String	brandId;
	public String	brandName;
	public String	vipshopPrice;	//vip专享价
	public String	sn;
	public String	specialPrice;
	
	public String	categoryName;
	public String	catId;			//器械的catId
	public String	newCatId;		//新分类catId
	
	public String	imgPre;
	public String	favorite;

    public String dcImageURL;
	public ArrayList<String> dcImageURLs;
    public ProductDescPair[] descriptions;

    public String sizeTableHtml;


	public String[] smallImage;		//手机专享专用
	public String[] middleImage;	//手机专享专用
	public String[] largeImage;		//手机专享专用
	
	public long targetDeliveryDate;
	public String weight;
    public String afterSaleInstruction;
    public int deliveryTime;
	public String discount;
	public String favPrice;
	public String image;			//品牌馆中商品列表显示的图片
    
    public String pmsActivityTips;	//PMS活动提示语（如果是空，则不展示）
    public ArrayList<PmsInfo> pmsList;
    
    public boolean preheat = false;		//是否是预热单品
    
    /**
     * Starts as the text "false" rather than null, so string comparisons work before any value is
     * set; offShelf below follows the same rule.
     */
    public String saleOut = "false";
    
    public String offShelf = "false";
    
    public boolean isFavor = false;

    public String isWarmup;

    public String isSubStances;

    public String likeCount;

    public String shareUrl;
    //手机专享特需，表示商品在售卖时间段表示  0,1表示是
    public String sellTimeFrom; //表示售卖开始时间
    public String sellTimeTo; //表示售卖结束时间

    public String isMakeUp; //是否精妆

    //sku size表， 用于显示那些尺寸没货
    public ArrayList<ProductSkuInfo> sizeTable;
    //sku 库存表，用于显示购物车和预约尺码区域
    public ArrayList<ProductSkuInfo> stockList;
	/**
	 * Set to -1 at construction, unlike the other int fields, which start at 0.
	 */
	public int stock = -1;//商品上限，如果是-1，表示默认库存不限
    
    /**
     * Non-static inner class, so each PmsInfo is bound to an outer VipProductItem; ProductDescPair
     * below is static and needs none.
     */
    public class PmsInfo implements Serializable {
        public String type;
        public String typeId;
        public String msg;
    }

    public static  class ProductDescPair implements Serializable {
        public String name;
        public String value;
    }

    /**
     * Starts false here, whereas HaitaoDetailModel and HotProductInfo default hiTao to true.
     */
    public boolean hiTao = false;
}
