/*
 * Reads a user's favourites: liked articles, liked collocations and liked single goods, plus the
 * list of followed masters. Each method adds the common parameters first and then only the
 * non-empty arguments, sends a GET, extracts the payload with getString and parses it into a model
 * object. Passing null or empty paging values simply leaves them to the server's defaults.
 */
package com.synerel.vszd.data.api;

import android.content.Context;

import com.synerel.vszd.data.common.BaseDomain;
import com.synerel.vszd.data.common.BaseHttpClient;
import com.synerel.vszd.data.common.URLGenerator;
import com.synerel.vszd.data.model.CollectedData;
import com.synerel.vszd.data.model.CollectedInfoData;
import com.synerel.vszd.data.model.CollectedSingleGoodsData;
import com.synerel.vszd.data.model.response.AttentionDpMasterModel;
import com.synerel.vszd.utils.JsonUtils;
import com.synerel.vszd.utils.Utils;

public class CollectedInformationAPI extends BaseHttpClient {
    public CollectedInformationAPI(Context mContext) {
        super(mContext);
    }

    /**
     * 获取收藏的推荐列表
     */
    public CollectedInfoData getCollectedInformation(String userToken, String offset, String limit) throws Exception {
        URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/like_article_list/get");
        // Common parameters go first, so the optional arguments are appended after them.
        urlGenerator.addNormalParam();
        //key不可错 不然无法吊通接口
        if (!Utils.isNull(userToken)) urlGenerator.addStringParam("userToken", userToken);
        // offset and limit are passed as strings, for example "0" and "20", and are sent only when
        // not empty.
        if (!Utils.isNull(offset)) urlGenerator.addStringParam("offset", offset);
        if (!Utils.isNull(limit)) urlGenerator.addStringParam("limit", limit);
        String rData = doGet(urlGenerator);
        String data = getString(rData);
        return JsonUtils.parseJson2Obj(data, CollectedInfoData.class);
    }
    /**
     * 获取收藏的搭配列表
     */
    public CollectedData getCollectedMatch(String userToken,String offset,String limit)throws Exception{
        URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/like_dapei_list/get");
        urlGenerator.addNormalParam();
        if (!Utils.isNull(userToken)) urlGenerator.addStringParam("userToken", userToken);
        if (!Utils.isNull(offset)) urlGenerator.addStringParam("offset", offset);
        if (!Utils.isNull(limit)) urlGenerator.addStringParam("limit", limit);
        String rData = doGet(urlGenerator);
        String data = getString(rData);
        // Uses the same request shape as the article list; only the endpoint and the target model
        // change.
        return JsonUtils.parseJson2Obj(data,CollectedData.class);

    }
    /**
     * 获取收藏的单品列表
     */
    public CollectedSingleGoodsData getCollectedSingleGoods(String userToken,String offset,String limit)throws Exception{
        URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/like_goods_list/get");
        urlGenerator.addNormalParam();
        if (!Utils.isNull(userToken)) urlGenerator.addStringParam("userToken", userToken);
        if (!Utils.isNull(offset)) urlGenerator.addStringParam("offset", offset);
        if (!Utils.isNull(limit)) urlGenerator.addStringParam("limit", limit);
        String rData = doGet(urlGenerator);
        String data = getString(rData);
        // The payload is parsed into CollectedSingleGoodsData.
        return JsonUtils.parseJson2Obj(data,CollectedSingleGoodsData.class);
    }

    /**
     *获取关注大咖列表
     */
    public Object getAttentionDpMaster(String userId,String offset,String limit)throws Exception {
        URLGenerator urlGenerator = new URLGenerator(BaseDomain.API_ATTENTION_DP_MASTER);
        urlGenerator.addNormalParam();

        // userId is added with addParam, while offset and limit use addStringParam.
        if(!Utils.isNull(userId))
            urlGenerator.addParam("userId",userId);
        if(!Utils.isNull(offset))
            urlGenerator.addStringParam("offset",offset);
        if(!Utils.isNull(limit))
            urlGenerator.addStringParam("limit",limit);
        String rData = doGet(urlGenerator);
        // rData is reused to hold the extracted payload rather than the raw response.
        rData = getString(rData);
        return JsonUtils.parseJson2Obj(rData, AttentionDpMasterModel.class);
    }
}
