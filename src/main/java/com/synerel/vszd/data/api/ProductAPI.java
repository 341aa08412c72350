/*
 * Loads product data: goods detail, brand detail, SKU stock and product lists. The list and stock
 * calls go through getString. The two detail calls instead check the raw response with
 * validateMessage, pull the "data" field out themselves, and swallow parse errors after logging
 * the raw response. Exceptions from the HTTP call itself still propagate from every method.
 */
package com.synerel.vszd.data.api;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.synerel.vszd.data.common.BaseHttpClient;
import com.synerel.vszd.data.common.URLGenerator;
import com.synerel.vszd.data.model.GoodsDetailModel;
import com.synerel.vszd.data.model.HaitaoDetailModel;
import com.synerel.vszd.data.model.ProductSkuInfo;
import com.synerel.vszd.data.model.VipProductItem;
import com.synerel.vszd.data.model.VipProductItem2;
import com.synerel.vszd.utils.JsonUtils;
import com.synerel.vszd.utils.LogUtils;

import java.util.ArrayList;

public class ProductAPI extends BaseHttpClient {

	public ProductAPI(Context context) {
		super(context);
	}

	public GoodsDetailModel getProductDetail(String gid) throws Exception {
		URLGenerator urlGen = new URLGenerator("http://api.shop.example/zd/goods/detail/v1");
		urlGen.addStringParam("mid", gid);

		String data = doGet(urlGen);

		// Stays null when validateMessage rejects the response or parsing fails, so callers must
		// handle a null detail.
		GoodsDetailModel model = null;
		try {
			if (validateMessage(data)) {
				String jsonString = NBSJSONObjectInstrumentation.init(data).get("data").toString();
				
				model = JsonUtils.parseJson2Obj(jsonString,
                        GoodsDetailModel.class);
				// no detail in the response: keep at least the response code
				if (model == null) {
					model = new GoodsDetailModel();
					// If the "code" field is missing, get throws after the empty model was
					// assigned, so the caller then receives a model with no code set.
					model.code = NBSJSONObjectInstrumentation.init(data).get("code").toString();
				}
			}
		} catch (Exception e) {
			LogUtils.error("fail to parse json: \n" + data);
		}
		return model;
	}

	public HaitaoDetailModel getHaitaoDetail(String brandId) throws Exception {
		URLGenerator urlGen = new URLGenerator(
				"http://api.shop.example/neptune/brand/detail_with_super_script_list/v1");
		urlGen.addStringParam("brandIdList", brandId);

		String data = doGet(urlGen);

		// Starts as an empty model rather than null, so an invalid response, a parse failure or an
		// empty list all return this blank object.
		HaitaoDetailModel model = new HaitaoDetailModel();
		try {
			if (validateMessage(data)) {
				String jsonString = NBSJSONObjectInstrumentation.init(data).get("data").toString();
				
				 ArrayList<HaitaoDetailModel> list = JsonUtils.parseJson2List(jsonString,
						 HaitaoDetailModel.class);

				if (list != null && list.size() > 0) {
					// Only the first brand is kept; brandIdList may name several, but any later
					// entries are dropped.
					model = list.get(0);
				}
			}
		} catch (Exception e) {
			LogUtils.error("fail to parse json: \n" + data);
		}

		return model;
	}

	public ArrayList<ProductSkuInfo> getProductSkuInfo(String gid)
			throws Exception {
		URLGenerator urlGen = new URLGenerator("http://api.shop.example/neptune/goods/stock/v1");
		urlGen.addParam("gid", gid);

		String data = doGet(urlGen);
		String jsonString = getString(data);
		return JsonUtils
				.parseJson2List(jsonString, ProductSkuInfo.class);
	}

	public ArrayList<VipProductItem2> getProductList(String collectionID)
			throws Exception {
		URLGenerator urlGen = new URLGenerator("http://api.shop.example/zd/collocation_group_enhanced/get");
		urlGen.addStringParam("collocationGroupId ", collectionID);

		String data = doGet(urlGen);
		// Passes "article" as a key to getString, unlike the stock call, which uses the
		// one-argument form.
		String jsonString = getString(data,"article");
		return JsonUtils
				.parseJson2List(jsonString, VipProductItem2.class);
	}

	public ArrayList<VipProductItem> getProductListWithSku(String collectionID)
			throws Exception {
		URLGenerator urlGen = new URLGenerator("http://api.shop.example/neptune/goods/list_by_ids_with_sku/v1");
		// collectionID is sent under the parameter name gids.
		urlGen.addStringParam("gids", collectionID);

		String data = doGet(urlGen);
		String jsonString = getString(data);
		return JsonUtils
				.parseJson2List(jsonString, VipProductItem.class);
	}
}
