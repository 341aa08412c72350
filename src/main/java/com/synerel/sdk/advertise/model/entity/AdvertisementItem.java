/*
 * Plain serializable record for one ad from the ad service, with public fields and almost every
 * value kept as a string. Callers parse what they need: AdFragment parses showtime as a long,
 * ADViewFlowAdapter loads filename as the image URL, and AdFragment passes the filenames of the
 * current ads to FileCache.clear.
 */
package com.synerel.sdk.advertise.model.entity;

import java.io.Serializable;

/**
 * 广告接口返回广告数据元素
 */
public class AdvertisementItem implements Serializable {

    public String version;
    public String sex;
    public String resolution;
    public String pictitle;
    public String target;
    public String isbutton;
    public String filename;
    public String adlink;
    public String showtime;
    public String shownum;
    public String chstarttime;
    public String chendtime;
    public String tzstarttime;
    public String tzendtime;
    public String showtype;
    public String expire_time;
    public String is_preload;
    public String activate_time;
    public String mc_key_name;
    /**
     * Unlike the other fields this is a primitive int, so it reads 0 when the source omits it.
     */
    public int gomethod;
    public String tag;
    public String add_mc_date;
    public String imgFullPath;//定义广告图片本地的路径信息
    public String warehouse;
	public String areaid;
	public String channels;
	public String ass_bannerid;
    public String zone_id;
    public String bannerid;
    public String service_provider;
    public String weight;
    public String group;
    public String comments;
    public String total_limit;
    public String common_limit;
    public String market_limit;
    public String privilege_limit;
    public String url;
    public String pic_subfileId;//非下载广告时使用此字段显示此广告用过了
    public String bannerId;
    public String adTitle;
    public String adPicUrl;
    public String sfilename;//负一版下载后保存图片的名称
    
}
