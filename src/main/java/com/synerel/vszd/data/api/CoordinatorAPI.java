/*
 * Handles a master's profile: reading user info, uploading a background image, listing that user's
 * collocation groups, and following, unfollowing or checking follow state. Each call builds a
 * URLGenerator, sends it with the inherited GET or POST helpers and extracts the payload with
 * getString or getData. The boolean mutators return true whenever no exception is thrown.
 */
package com.synerel.vszd.data.api;

import android.content.Context;

import com.synerel.vszd.data.common.BaseHttpClient;
import com.synerel.vszd.data.common.URLGenerator;
import com.synerel.vszd.data.model.CollectionGroupModel;
import com.synerel.vszd.data.model.CoordinatorInfo;
import com.synerel.vszd.utils.JsonUtils;
import com.synerel.vszd.utils.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * 大咖API
 */
public class CoordinatorAPI extends BaseHttpClient {
	public CoordinatorAPI(Context mContext) {
		super(mContext);
	}
	
	public CoordinatorInfo getCoordinatorInfo(String userId) throws Exception {
		// Only userId is sent; no common parameters are added to this request.
		URLGenerator urlGen = new URLGenerator("http://api.shop.example/zd/user/info/get");
		urlGen.addStringParam("userId", userId);
		String rData = doGet(urlGen);
		String data = getString(rData);
		return JsonUtils.parseJson2Obj(data, CoordinatorInfo.class);
	}

	public boolean updateBgImage(File file,int width,int height) throws Exception{
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/user/bgimage/update");
		urlGenerator.addNormalParamWithoutWare();
		urlGenerator.addStringParam("width",width);
		urlGenerator.addStringParam("height",height);
		// The file is posted under the form field "backgroundURL" together with width and height.
		// getData runs only so that any exception it throws reaches the caller.
		String rData = doPost(urlGenerator,file,"backgroundURL");
        getData(rData);
		return true;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<CollectionGroupModel> getCollectionGroupModels(String userId, String limit, String offset)
			throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/collocation_group_list/get_by_user");
		if (!Utils.isNull(userId)) {
			urlGenerator.addStringParam("userId", userId);
		}
        if (!Utils.isNull(limit)) {
            urlGenerator.addStringParam("limit", limit);
        }
        if (!Utils.isNull(offset)) {
            urlGenerator.addStringParam("offset", offset);
        }
        // setNoAppendParams is called before the common parameters are added.
        urlGenerator.setNoAppendParams();
		urlGenerator.addNormalParamWithoutWare();
		ArrayList<CollectionGroupModel> list = null;
		String rData = doGet(urlGenerator);
		// Returns null when the raw reply does not contain "article_list", as in CollectionAPI.
		if (rData.contains("article_list")) {
			String data = getString(rData, "article_list");
			list = JsonUtils.parseJson2List(data, CollectionGroupModel.class);
		}
		return list;
	}

    public boolean addFollow(String followedUserId)throws Exception{
        URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/user/follow/add");
        urlGenerator.addStringParam("followedUserId", followedUserId);
        urlGenerator.addNormalParam();
        String rData = doPost(urlGenerator);
        // The extracted value is dropped, so true only means the POST and getString did not throw;
        // deleteFollow behaves the same way.
        getString(rData);
        return true;
    }

    public boolean deleteFollow(String followedUserId)throws Exception{
        URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/user/follow/delete");
        urlGenerator.addStringParam("followedUserId", followedUserId);
        urlGenerator.addNormalParam();
        String rData = doPost(urlGenerator);
        getString(rData);
        return true;
    }

    public boolean checkFollowState(String followedUserId)throws Exception{
        URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/user/follow/check");
        urlGenerator.addStringParam("followedUserId", followedUserId);
        urlGenerator.addNormalParam();
        String rData = doGet(urlGenerator);
        String data = getString(rData);
        // Both "True" and "true" count as following; any other value, including null, gives false.
        return "True".equals(data) || "true".equals(data);
    }
}
