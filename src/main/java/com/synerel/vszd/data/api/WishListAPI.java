/*
 * Wraps the wish-list and message-center HTTP endpoints. Each method builds a URLGenerator on a
 * BaseDomain address and adds query parameters. It sends the request with the inherited doGet or
 * doPost, passes the body through getString and turns the JSON into model objects with JsonUtils.
 * getWishList and getWishListPeopleLikeList do not call addNormalParam themselves; every other
 * method does, adding the shared warehouse, key, timestamp, device and user-token parameters. The
 * class keeps no state of its own, and any exception from the request or the parsing reaches the
 * caller.
 */
package com.synerel.vszd.data.api;

import android.content.Context;

import com.synerel.vszd.data.common.BaseDomain;
import com.synerel.vszd.data.common.BaseHttpClient;
import com.synerel.vszd.data.common.URLGenerator;
import com.synerel.vszd.data.model.AddToWishListModel;
import com.synerel.vszd.data.model.CollectionGroupModel;
import com.synerel.vszd.data.model.NotificationModel;
import com.synerel.vszd.data.model.UnreadCountModel;
import com.synerel.vszd.data.model.WishGoods;
import com.synerel.vszd.data.model.WishGoodsExt;
import com.synerel.vszd.data.model.WishListInfo;
import com.synerel.vszd.data.model.WishListPeopleLikeModel;
import com.synerel.vszd.data.model.response.WishListExistModel;
import com.synerel.vszd.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Each call creates its own URLGenerator, so parameters never carry over from one request to the
 * next.
 */
public class WishListAPI extends BaseHttpClient {

  public WishListAPI(Context context) {
    super(context);
  }

  // 正在want列表
  public WishListInfo getWishList(int type, int offset, int limit) throws Exception {

    URLGenerator urlGen = new URLGenerator(BaseDomain.API_WISH_LIST_LIST);
    // The int arguments use the Number overload of addStringParam and are converted with toString,
    // so an offset of 20 is sent as "20".
    urlGen.addStringParam("type", type);
    urlGen.addStringParam("offset", offset);
    urlGen.addStringParam("limit", limit);
    String data = doGet(urlGen);
    // The body is replaced by getString's result before parsing, so WishListInfo is read from that
    // processed text rather than from the raw response.
    data = getString(data);
    return JsonUtils.parseJson2Obj(data, WishListInfo.class);
  }

  // 喜欢我want列表的人
  public WishListPeopleLikeModel getWishListPeopleLikeList(String wishGoodsSn, int offset,
      int limit) throws Exception {

    URLGenerator urlGen = new URLGenerator(BaseDomain.API_WISH_LIST_PEOPEL_LIKE_LIST);
    urlGen.addStringParam("wishGoodsSn", wishGoodsSn);
    urlGen.addStringParam("offset", offset);
    urlGen.addStringParam("limit", limit);
    String data = doGet(urlGen);
    String str = getString(data);
    return JsonUtils.parseJson2Obj(str, WishListPeopleLikeModel.class);
  }

  // 添加到want列表
  public WishGoodsExt.UserInfo addToWishList(String wishGoodsSn, String selectedId) throws Exception {
    URLGenerator urlGenerator = new URLGenerator(BaseDomain.API_WISH_LIST_ADD);
    urlGenerator.addStringParam("wishGoodsSn", wishGoodsSn);
    // The selection is sent under the key "selectedSizeIds". A null or empty value is dropped by
    // addParam, so the request then carries no such parameter.
    urlGenerator.addStringParam("selectedSizeIds", selectedId);
    urlGenerator.addNormalParam();
    String data = doPost(urlGenerator);

    // getString's return value is discarded. AddToWishListModel is parsed from the raw body, and
    // only its data field is returned.
    getString(data);
    AddToWishListModel info = JsonUtils.parseJson2Obj(data, AddToWishListModel.class);
    return info.data;
  }

  // 取消want
  public boolean cancelFromWishList(String wishGoodsSn) throws Exception {
    URLGenerator urlGenerator = new URLGenerator(BaseDomain.API_WISH_LIST_CANCEL);
    urlGenerator.addStringParam("wishGoodsSn", wishGoodsSn);
    urlGenerator.addNormalParam();
    String data = doPost(urlGenerator);
    getString(data);
    // Returns true whenever doPost and getString finish without throwing, so callers learn of a
    // failure only through an exception.
    return true;
  }

  // want商品解锁页
  public WishGoods getRandomWishList() throws Exception {
    URLGenerator urlGenerator = new URLGenerator(BaseDomain.API_WISH_LIST_RANDOM);
    urlGenerator.addNormalParam();
    String data = doGet(urlGenerator);

    // Follows the same pattern as addToWishList: getString is called, but WishGoods is parsed from
    // the raw body.
    getString(data);
    return JsonUtils.parseJson2Obj(data, WishGoods.class);
  }

  // 检查是否已在want列表中
  public boolean queryExistInWishList(String wishGoodsSn) throws Exception {
    URLGenerator urlGenerator = new URLGenerator(BaseDomain.API_WISH_LIST_EXIST);
    urlGenerator.addStringParam("wishGoodsSn", wishGoodsSn);
    urlGenerator.addNormalParam();
    String data = doGet(urlGenerator);
    getString(data);
    WishListExistModel model = JsonUtils.parseJson2Obj(data, WishListExistModel.class);
    // The lookup uses the same wishGoodsSn that was sent, and only the value "1" counts as
    // present. For {"abc":"1"}, "abc" gives true, while a value of "0" gives false. A null model
    // or null data gives false.
    if (model != null && model.data != null) {
      return model.data.get(wishGoodsSn).equals("1");
    }
    return false;
  }

  /**
   * 我要买界面相似推荐
   */
  public ArrayList<CollectionGroupModel> getRelatedCollocations(String goodsId, String offset,
      String limit) throws Exception {
    URLGenerator urlGenerator =
        new URLGenerator(BaseDomain.API_GET_RELATED_COLLOCATIONS);
    urlGenerator.addStringParam("goodsId", goodsId);
    urlGenerator.addStringParam("offset", offset);
    urlGenerator.addStringParam("limit", limit);
    urlGenerator.addNormalParam();
    String data = doGet(urlGenerator);
    data = getString(data);
    ArrayList<CollectionGroupModel> collections=null;
    // The response is parsed in two passes. First the outer object's "data" member is read as
    // text. Then, if that text contains "article_list", it is parsed again and that member becomes
    // a list of CollectionGroupModel.
    JSONTokener rjsonTokener = new JSONTokener(data);
    JSONObject userInfoObject = (JSONObject) rjsonTokener.nextValue();
    // getString throws JSONException when the outer object has no "data" member.
    data = userInfoObject.getString("data");
    // This is a substring test on the raw text, so it matches "article_list" anywhere inside data,
    // not only as a key.
    if(data.contains("article_list"))
    {
        JSONTokener jsonTokener = new JSONTokener(data);
        JSONObject jsonObject= (JSONObject) jsonTokener.nextValue();
        String collectionsStr=jsonObject.getString("article_list");
        collections = JsonUtils.parseJson2List(collectionsStr, CollectionGroupModel.class);

    } 
    // Returns null, not an empty list, when data has no "article_list".
    return collections;
  }
  
  /**
   * Returns the text produced by getString without parsing it, typed as Object.
   */
  public Object getWishListTips() throws Exception {
    URLGenerator urlGenerator = new URLGenerator(BaseDomain.API_WISH_LIST_TIPS);
    urlGenerator.addNormalParam();
    String data = doGet(urlGenerator);
    return getString(data);
  }

  public UnreadCountModel getRemindunreadCount() throws Exception {

    URLGenerator urlGenerator = new URLGenerator(BaseDomain.API_GET_REMIND_UNREAD_COUNT);
    urlGenerator.addNormalParam();
    String data = doGet(urlGenerator);
    String returnInfo = getString(data);
    return JsonUtils.parseJson2Obj(returnInfo, UnreadCountModel.class);

  }

  /**
   * 消息中心列表
   * 
   * @throws Exception
   */
  public ArrayList<NotificationModel> getMessageList(String type, String offset, String limit)
      throws Exception {
    URLGenerator urlGenerator = new URLGenerator(BaseDomain.API_GET_REMIND_MSGLIST);
    urlGenerator.addStringParam("type", type);
    urlGenerator.addStringParam("offset", offset);
    urlGenerator.addStringParam("limit", limit);
    urlGenerator.addNormalParam();
    String data = doGet(urlGenerator);
    String returnMessage = getString(data);
    // getString's result is parsed directly as a JSON array of NotificationModel.
    return JsonUtils.parseJson2List(returnMessage, NotificationModel.class);
  }

  /**
   * 删除消息通知
   * 
   * @param notificationId 消息Id
   * @throws Exception
   */
  public boolean deleteMessageList(String notificationId) throws Exception {
    URLGenerator urlGenerator = new URLGenerator(BaseDomain.API_DELETE_REMIND_MSGLIST);
    urlGenerator.addStringParam("notificationId", notificationId);
    urlGenerator.addNormalParam();
    String data = doPost(urlGenerator);
    getString(data);
    // Like cancelFromWishList, returns true whenever the request and getString finish without
    // throwing.
    return true;

  }

}
