/*
 * Wraps the discover feed endpoints: subject lists, tag feeds, the user's own feeds, feed detail,
 * like, unlike and delete. Each method builds a URLGenerator for one endpoint and adds its
 * parameters. It then sends the request through doGet or doPost inherited from BaseHttpClient, and
 * the read methods hand the getString result to JsonUtils for the model type. The write methods
 * return true whenever the request finishes without an exception, so callers learn of failure only
 * through the thrown exception.
 */
package com.synerel.vszd.data.api;

import android.content.Context;

import com.synerel.vszd.data.common.BaseHttpClient;
import com.synerel.vszd.data.common.URLGenerator;
import com.synerel.vszd.data.model.DiscoverDetailModel;
import com.synerel.vszd.data.model.SubjectList;
import com.synerel.vszd.data.model.TagDetail;
import com.synerel.vszd.utils.JsonUtils;
import com.synerel.vszd.utils.Utils;

import java.util.List;

public class DiscoverAPI extends BaseHttpClient {

	public DiscoverAPI(Context context) {
		super(context);
	}

	/**
	 * offset and limit are passed through as strings without checks, so paging is whatever the
	 * caller supplies, e.g. offset "20" with limit "10".
	 */
	public SubjectList getSubjectList(String offset, String limit)
			throws Exception {
		URLGenerator urlGen = new URLGenerator("http://api.shop.example/zd/subject/list/v1");
		urlGen.addStringParam("offset", offset);
		urlGen.addStringParam("limit", limit);

		String data = doGet(urlGen);

		data = getString(data);

		return JsonUtils.parseJson2Obj(data,
				SubjectList.class);
	}

	public TagDetail getFeedsList(String tag, String offset, String limit)
			throws Exception {
		URLGenerator urlGen = new URLGenerator("http://api.shop.example/zd/feeds/tag/v1");
		// A null tag leaves tagName out of the query, so only offset and limit are sent.
		if (!Utils.isNull(tag)) {
			urlGen.addStringParam("tagName", tag);
		}

		urlGen.addStringParam("offset", offset);
		urlGen.addStringParam("limit", limit);

		String data = doGet(urlGen);

		data = getString(data);

		return JsonUtils.parseJson2Obj(data, TagDetail.class);
	}

	/**
	 * The reply is mapped straight to a list of FeedInfo items rather than to a TagDetail wrapper.
	 */
	public List<TagDetail.FeedInfo> getUserFeedsList(String offset, String limit)
			throws Exception {
		URLGenerator urlGen = new URLGenerator(
				"http://api.shop.example/zd/user/feed/list/v1");
		urlGen.addStringParam("offset", offset);
		urlGen.addStringParam("limit", limit);

		String data = doGet(urlGen);

		data = getString(data);

		return JsonUtils.parseJson2List(data,
				TagDetail.FeedInfo.class);
	}

	/**
	 * The response body is not read here; true is returned as soon as doPost returns.
	 */
	public boolean addDiscoverFavorite(String feedId) throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/feed/like/v1");

		urlGenerator.addStringParam("feedId", feedId);
		urlGenerator.addNormalParam();

		doPost(urlGenerator);

		return true;
	}

	/**
	 * Uses the same like endpoint as addDiscoverFavorite but also sends feedUserId, and runs the
	 * reply through getString; its result is discarded, but any exception from it still
	 * propagates.
	 */
	public boolean addDiscoverDetailFavorite(String feedId,String feedUserId) throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/feed/like/v1");

		urlGenerator.addStringParam("feedId", feedId);
		urlGenerator.addStringParam("feedUserId", feedUserId);
		urlGenerator.addNormalParam();

		String data = doPost(urlGenerator);

		data = getString(data);

		return true;
	}


	public boolean deleteDiscoverFavorite(String feedId) throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/feed/unlike/v1");

		urlGenerator.addStringParam("feedId", feedId);
		urlGenerator.addNormalParam();

		String data = doPost(urlGenerator);

		data = getString(data);

		return true;
	}
	
	/**
	 * Declared as Object but yields a DiscoverDetailModel, so callers must cast.
	 */
	public Object getDiscoverDetail(String feedId) throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/feed/detail/v1");

		urlGenerator.addStringParam("feedId", feedId);
		urlGenerator.addNormalParam();

		String data = doGet(urlGenerator);
		
		data = getString(data);

		return JsonUtils.parseJson2Obj(data, DiscoverDetailModel.class);
	}
	
	/**
	 * Returns the boxed Boolean true once the delete request and getString finish without
	 * throwing.
	 */
	public Object deleteDiscoverDetail(String feedId) throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/feed/delete/v1");

		urlGenerator.addStringParam("feedId", feedId);
		urlGenerator.addNormalParam();

		String data = doPost(urlGenerator);
		
		data = getString(data);
		
		return true;
	}
}
