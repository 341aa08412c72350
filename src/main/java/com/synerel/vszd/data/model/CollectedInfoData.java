/*
 * Same shape as CollectedData, but lists CollectedInfoModel articles beside a separate count.
 */
package com.synerel.vszd.data.model;

import java.util.ArrayList;

public class CollectedInfoData {
	/**
	 * 图文收藏总数
	 */
	public int count;
	/**
	 * 图文文章列表
	 */
	public ArrayList<CollectedInfoModel> article_list;

}
