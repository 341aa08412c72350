package com.synerel.vszd.data.model;

import java.io.Serializable;

/**
 * Banner or poster entry, where gomethod selects the jump target and weight orders the entries.
 */
public class AdvertisementItem implements Serializable {
	public String	bannerId;
	public String	filename;
	public String	imgFullPath;	//banner 图片完整路径
	public String	tag;
	public String	adlink;
	public String	url;			//地址
	
	public int		gomethod;		//跳转标记 0:跳转外链 1:跳转精选商品列表 2:跳转精选sku商品列表 3:跳转分会场 4:跳转品牌馆, 5是合辑
	public String	resolution;
	public String	pictitle;
	public String	adTitle;		//海报标题
	public String	adPicUrl;		//海报图片地址
	public int		weight;			//排序值
	public String	zone_id;
}
