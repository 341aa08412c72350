/*
 * Handles collocation groups and favourites: paged group lists, group and consultation detail,
 * posting likes for articles, goods and collocations, and checking favourite state. Both list
 * entry points share getCollectionGroupModels, which returns null rather than an empty list when
 * the reply has no article_list. The add methods return true whenever no exception is thrown.
 */
package com.synerel.vszd.data.api;

import android.content.Context;

import com.synerel.vszd.data.common.BaseHttpClient;
import com.synerel.vszd.data.common.URLGenerator;
import com.synerel.vszd.data.model.CollectionDpGroupModel;
import com.synerel.vszd.data.model.CollectionGroupModel;
import com.synerel.vszd.data.model.VszdCollocationGroup;
import com.synerel.vszd.utils.JsonUtils;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;

public class CollectionAPI extends BaseHttpClient {

    public CollectionAPI(Context mContext) {
        super(mContext);
    }

    public ArrayList<CollectionGroupModel> getCollectionGroupList(String sinceId, String maxId, String limit, String offset,String isTop) throws Exception {
    	// Passes a null tag, so the request carries no "tags" parameter.
    	return getCollectionGroupModels(sinceId, maxId, limit, offset, isTop,null);
    }
    
    public ArrayList<CollectionGroupModel> getCustomDefineGroupList(String sinceId, String maxId, String limit, String offset,String isTop,String tag) throws Exception {
    	// The tag is sent to the server under the plural key "tags".
    	return getCollectionGroupModels(sinceId, maxId, limit, offset, isTop,tag);
    }

	private ArrayList<CollectionGroupModel> getCollectionGroupModels(
			String sinceId, String maxId, String limit, String offset,
			String isTop,String tag) throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/collocation_group_list/get/v2");
        if (!Utils.isNull(sinceId)) urlGenerator.addStringParam("sinceId", sinceId);
        if (!Utils.isNull(maxId)) urlGenerator.addStringParam("maxId", maxId);
        if (!Utils.isNull(limit)) urlGenerator.addStringParam("limit", limit);
        if (!Utils.isNull(offset)) urlGenerator.addStringParam("offset", offset);
        if (!Utils.isNull(tag)) urlGenerator.addStringParam("tags", tag);
        // Common parameters, minus the token, are appended after the optional paging ones.
        urlGenerator.addNormalParamWithoutToken();
        ArrayList<CollectionGroupModel> list = null;
        String rData = doGet(urlGenerator);
        // This is a plain substring test on the raw text, so the key appearing anywhere in the
        // reply is enough. When it is absent, list stays null and callers must check for null.
        if (rData.contains("article_list")) {
			String data = getString(rData, "article_list");
			list = JsonUtils.parseJson2List(data, CollectionGroupModel.class);
		}
		return list;
	}
    
    
    
    public Object getCollectionGroup(String collocationGroupId) throws Exception { 
        URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/collocation/group/detail/v2");
        urlGenerator.addStringParam("collocationGroupId", collocationGroupId);
        urlGenerator.addNormalParam();
        String rData = doGet(urlGenerator);
        // The detail payload is re-serialised and parsed into CollectionDpGroupModel, returned as
        // Object.
        String data = getData(rData).toString();
        return JsonUtils.parseJson2Obj(data,CollectionDpGroupModel.class);
    }

    public VszdCollocationGroup getCollectionConsultation(String collocationId) throws Exception {
        URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/dpzx/detail");
        // The collocation id is sent to the server under the key "postId".
        urlGenerator.addStringParam("postId", collocationId);
        urlGenerator.addNormalParam();
        String rData = doGet(urlGenerator);
        String data = getData(rData).toString();
        return JsonUtils.parseJson2Obj(data,VszdCollocationGroup.class);
    }

    public boolean addRecomenFavorite(int articleId,int type) throws Exception {
        URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/like_article/post");
        // The int arguments use the addStringParam overload; type is passed through unchanged.
        urlGenerator.addStringParam("articleId", articleId);
        urlGenerator.addStringParam("type", type);
        urlGenerator.addNormalParam();
        // The reply is discarded, so true means only that doPost did not throw.
        doPost(urlGenerator);
        return true;
    }

    public boolean addProductFavorite(String gId,int type) throws Exception {
        URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/like_goods/post");
        urlGenerator.addStringParam("gId", gId);
        urlGenerator.addStringParam("type", type);
        urlGenerator.addNormalParam();
        String rData = doPost(urlGenerator);
        // Unlike addRecomenFavorite, the reply is run through getString and the result dropped, so
        // any exception getString raises on the reply reaches the caller.
        getString(rData);
        return true;
    }


    public boolean addCollectionFavorite(String collocationId,int type) throws Exception {
        URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/like_dapei/post");
        urlGenerator.addStringParam("collocationId", collocationId);
        urlGenerator.addStringParam("type", type);
        urlGenerator.addNormalParam();
        doPost(urlGenerator);
        return true;
    }

    public boolean queryUserFavorite(String typeNames,String ids) throws Exception{

        URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/favorite_check/get");
        urlGenerator.addStringParam("typeNames", typeNames);
        urlGenerator.addStringParam("ids", ids);

        urlGenerator.addNormalParam();
        String rData = doGet(urlGenerator);
        // The payload field read is named by typeNames itself; for example, typeNames "article"
        // reads field "article". The method is true only when that value is exactly "1".
        String data = getString(rData,typeNames);

        return "1".equals(data);
    }

    public boolean queryProductFavorite(String gId)throws Exception{
        URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/favorite_goods_check/get");
        urlGenerator.addStringParam("gId", gId);
        urlGenerator.addNormalParam();
        String rData = doGet(urlGenerator);

        // True only when the "favorites_goods" field is exactly "1".
        String data = getString(rData,"favorites_goods");

        return "1".equals(data);
    }
}
