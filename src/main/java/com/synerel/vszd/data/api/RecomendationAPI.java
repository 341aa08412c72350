/*
 * Reads article recommendations and brand data: the paged article list, on-sale brands, brand
 * detail and goods, article content by URL or id, and an article's goods list. Each method fills a
 * URLGenerator, appends the normal parameters, issues a GET and hands the getString result to
 * JsonUtils. getRecomendationDatailFromID adds one extra step: it parses that result as a JSON
 * object and maps its "article" field.
 */
package com.synerel.vszd.data.api;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.synerel.vszd.data.common.BaseHttpClient;
import com.synerel.vszd.data.common.URLGenerator;
import com.synerel.vszd.data.model.BrandInfoModel;
import com.synerel.vszd.data.model.HotProductInfo;
import com.synerel.vszd.data.model.RecomendationInfo;
import com.synerel.vszd.data.model.RecomendationSubjectInfo;
import com.synerel.vszd.data.model.VipProductItem;
import com.synerel.vszd.data.model.response.HotGoodInfo;
import com.synerel.vszd.data.model.response.RecomendationSubjectDetailInfo;
import com.synerel.vszd.utils.JsonUtils;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;

public class RecomendationAPI extends BaseHttpClient {
	public RecomendationAPI(Context context) {
		super(context);
	}

	/**
	 * Paging uses -1 as "not set", and sinceId wins over maxId, so at most one of them is sent.
	 * For example, sinceId 5 with maxId 120 sends only sinceId=5, while sinceId -1 with maxId 120
	 * sends maxId=120.
	 */
	public RecomendationInfo getRecomendation(int sinceId, int maxId, int limit,
			int count) throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/article_list_enhanced/get");
		if(sinceId != -1)
			urlGenerator.addStringParam("sinceId", sinceId);
		else if(maxId != -1)
			urlGenerator.addStringParam("maxId", maxId);
		
		if (!Utils.isNull(limit))
			urlGenerator.addStringParam("limit", limit);

		urlGenerator.addNormalParam();
		String data = doGet(urlGenerator);

		String jsonString = getString(data);

		return JsonUtils.parseJson2Obj(
				jsonString, RecomendationInfo.class);
	}
	
	public ArrayList<HotProductInfo> getHotProducts() throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/brand/onsale");
		// The appName value is fixed in code; callers cannot vary it.
		urlGenerator.addStringParam("appName", "vszd_android");
		urlGenerator.addNormalParam();
		String data = doGet(urlGenerator);

		String jsonString = getString(data);

		return JsonUtils.parseJson2List(
				jsonString, HotProductInfo.class);
	}

	public BrandInfoModel getBrandInfo(String brandId) throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/brand/detail/v3");

		urlGenerator.addStringParam("brandId", brandId);
		urlGenerator.addNormalParam();

		String data = doGet(urlGenerator);

		String jsonString = getString(data);

		return JsonUtils.parseJson2Obj(
				jsonString, BrandInfoModel.class);
	}
	
	public ArrayList<HotGoodInfo> getHotGoodsList(String brand_id,String limit,String start,String stock) throws Exception{
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/neptune/goods/list/v1");
		
		// brandId is always added, even when null, while limit, start and stock are left out of
		// the query when Utils.isNull reports them unset.
		urlGenerator.addStringParam("brandId", brand_id);
		
		if (!Utils.isNull(limit))
			urlGenerator.addStringParam("limit", limit);
		if (!Utils.isNull(start))
			urlGenerator.addStringParam("start", start);
		if (!Utils.isNull(stock))
			urlGenerator.addStringParam("stock", stock);
		urlGenerator.addNormalParam();
		String data = doGet(urlGenerator);

		String jsonString = getString(data);

		return JsonUtils.parseJson2List(
				jsonString, HotGoodInfo.class);
	}
	
	public RecomendationSubjectInfo getRecomendationDatail(String url)
			throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/article_content/get");

		urlGenerator.addStringParam("articleUrl", url);
		urlGenerator.addNormalParam();

		String data = doGet(urlGenerator);

		String jsonString = getString(data);

		return JsonUtils.parseJson2Obj(jsonString,
				RecomendationSubjectInfo.class);
	}
	
	public RecomendationSubjectDetailInfo getRecomendationDatailFromID(int id)
			throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/article_enhanced/get");

		urlGenerator.addStringParam("articleId", id);
		urlGenerator.addNormalParam();

		String data = doGet(urlGenerator);
		
		
		String jsonString = getString(data);
		// The getString result must itself be a JSON object holding an "article" key; otherwise
		// init or get throws and the exception leaves this method.
		String articleStr = NBSJSONObjectInstrumentation.init(jsonString).get("article").toString();
		

		return JsonUtils.parseJson2Obj(articleStr,
				RecomendationSubjectDetailInfo.class);
	}

	public ArrayList<VipProductItem> getRecomendationGoodsList(String articleId)
			throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/article_goods_list/get");
		
		urlGenerator.addStringParam("articleId", articleId);
		urlGenerator.addNormalParam();
		
		String data = doGet(urlGenerator);
		
		
		// Uses the two-argument getString with the "goods_list" key, as getProductList in
		// ProductAPI does with "article".
		String jsonString = getString(data, "goods_list");
		
		return JsonUtils.parseJson2List(
				jsonString, VipProductItem.class);
	}

}
