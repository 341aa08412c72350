/*
 * One collocation entry with both image sizes, an int collocationId and a text publishTime.
 */
package com.synerel.vszd.data.model;

public class CollectedDetail {
	public String		name;
	public String		imageUrl;		//图片小图
	public String		largeImageUrl;		//图片大图
	public int 			collocationId;
	public String			publishTime;
}
