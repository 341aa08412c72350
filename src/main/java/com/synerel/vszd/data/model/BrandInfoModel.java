/*
 * Flat record for one brand store: ids, names, image URLs, sale and mobile display windows and
 * labels. Every scalar is kept as a String, so dates, the agio figure and flags such as isInd stay
 * unparsed until a caller converts them.
 */
package com.synerel.vszd.data.model;

import java.io.Serializable;
import java.util.List;

public class BrandInfoModel implements Serializable {
	public String mimsId;
	/**
	 * 首字母
	 */
	public String explanation;
	public String brandStoreSn;
	public String brandName;
	public String brandId;
	public String brandCateId;
	public String mobileShowTo;
	public String isInd;
	public String mobileShowFrom;
	public String vendorCode;
	public String vendorName;
	public String mobileImageTwo;
	public String sellTimeTo;
	public String agio;
	public String mobileImageOne;
	public String sellTimeFrom;
	public List<String> labelList;
	/**
	 * 0是国内，1是海淘
	 */
	public String warehouse;

	/**
	 * 品牌列表图片  用于分享
	 */
	public String image;
}
