/*
 * Holds the endpoint addresses the data layer requests. There are base hosts for plain HTTP,
 * HTTPS, an MQTT-style push broker and share links, plus one string per API operation built by
 * appending a path to the plain-HTTP base. The constants fall into two path families, zd and
 * neptune. WishListAPI passes these constants to URLGenerator, which appends the query string.
 * Every field is static and set when the class initializes. All but one are final String constant
 * expressions, so Java inlines their values into the classes that use them.
 */
package com.synerel.vszd.data.common;

public class BaseDomain {

  /**
   * Every API_ constant below is built on this base, so changing it moves all of them. Because
   * each one is a compile-time constant, classes that reference them keep their own copies and
   * must be recompiled to pick up a new host.
   */
  public static final String NORMAL_SERVER_URL = "http://api.mall.example";
  /**
   * HTTPS base. None of the endpoint constants in this class is built on it.
   */
  public static final String HTTPS_SERVER_URL = "https://secure-api.mall.example";
  /**
   * Uses the tcp scheme with an explicit port, so it is a broker address for a persistent
   * connection rather than a request URL for URLGenerator.
   */
  public static final String MQTT_SERVICE = "tcp://push.mall.example:18080";
  /**
   * Ends with a slash, unlike the other base addresses.
   */
  public static final String SHARE_DOWNLOAD_URL = "http://m.mall.example/";
  /**
   * The only field here that is not final, so it can be reassigned at runtime. Because it is not a
   * constant variable, users read its current value instead of an inlined copy.
   */
  public static String API_ATTENTION_DP_MASTER = NORMAL_SERVER_URL + "/zd/user/follow/list";// 关注列表
  public static final String API_ADD_FOLLOW = NORMAL_SERVER_URL + "/zd/user/follow/add";// 添加关注
  public static final String API_DELETE_FOLLOW = NORMAL_SERVER_URL + "/zd/user/follow/delete";// 取消关注
  public static final String API_CHECK_FOLLOW_STATE = NORMAL_SERVER_URL + "/zd/user/follow/check";// 查询是否关注

  /**
   * Recommendation article group: list, plain content, enhanced detail and the goods attached to
   * an article.
   */
  public static final String API_GET_RECOMENDATION_LIST =
      NORMAL_SERVER_URL + "/zd/article_list_enhanced/get";
  public static final String API_GET_RECOMENDATION_DETAIL =
      NORMAL_SERVER_URL + "/zd/article_content/get";
  public static final String API_GET_RECOMENDATION_DETAIL_ENHANCED =
      NORMAL_SERVER_URL + "/zd/article_enhanced/get";
  public static final String API_GET_RECOMENDATION_GOODS_LIST =
      NORMAL_SERVER_URL + "/zd/article_goods_list/get";
  // 添加收藏
  public static final String API_PRODUCT_DETAIL = NORMAL_SERVER_URL + "/zd/goods/detail/v1";
  /**
   * Likes are posted to a separate endpoint per item type: goods, articles and dapei.
   */
  public static final String API_ADD_PRODUCT_TO_FAVORITE =
      NORMAL_SERVER_URL + "/zd/like_goods/post";
  public static final String API_ADD_RECOMEN_TO_FAVORITE =
      NORMAL_SERVER_URL + "/zd/like_article/post";
  public static final String API_ADD_COLLECTED_TO_FAVORITE =
      NORMAL_SERVER_URL + "/zd/like_dapei/post";
  // 查询收藏
  public static final String API_QUERY_PRODUCT_FAVORITE =
      NORMAL_SERVER_URL + "/zd/favorite_goods_check/get";
  /**
   * Favorite checks are split the same way, with one endpoint for goods and another for
   * recommendations.
   */
  public static final String API_QUERY_RECOMEN_FAVORITE =
      NORMAL_SERVER_URL + "/zd/favorite_check/get";
  // 收藏列表
  public static final String API_COLLECTED_INFOMATION =
      NORMAL_SERVER_URL + "/zd/like_article_list/get";
  public static final String API_COLLECTED_SINGLE_GOODS =
      NORMAL_SERVER_URL + "/zd/like_goods_list/get";
  /**
   * Third of the liked-item list endpoints, alongside the article and single-goods lists.
   */
  public static final String API_COLLECTED_MEATCH = NORMAL_SERVER_URL + "/zd/like_dapei_list/get";
  // get collection group list by userId
  public static final String API_GET_COLLOCATION_GROUP_LIST_BY_USERID =
      NORMAL_SERVER_URL + "/zd/collocation_group_list/get_by_user";
  // 获取收藏组合列表
  public static final String API_GET_COLLECTION_GROUP_LIST =
      NORMAL_SERVER_URL + "/zd/collocation_group_list/get/v2";
  // 获取收藏组合详情
  public static final String API_GET_COLLECTION_GROUP_DETAIL =
      NORMAL_SERVER_URL + "/zd/collocation/group/detail/v2";
  // 搭配资讯
  public static final String API_GET_COLLECTION_CONSULTATION_DETAIL =
      NORMAL_SERVER_URL + "/zd/dpzx/detail";

  /**
   * Despite its name, this targets the enhanced collocation-group path, not a goods path.
   */
  public static final String API_PRODUCT_LIST = NORMAL_SERVER_URL + "/zd/collocation_group_enhanced/get";
  // discover
  public static final String API_GET_FEEDS_LIST = NORMAL_SERVER_URL + "/zd/feeds/tag/v1";
  /**
   * Feed endpoints: the tagged feed above, this per-user feed, then detail, like, unlike and
   * delete.
   */
  public static final String API_GET_USER_FEEDS_LIST =
      NORMAL_SERVER_URL + "/zd/user/feed/list/v1";
  public static final String API_GET_DISCOVER_DETAIL = NORMAL_SERVER_URL + "/zd/feed/detail/v1";
  public static final String API_ADD_FEED_TO_FAVORITE = NORMAL_SERVER_URL + "/zd/feed/like/v1";
  /**
   * Unliking has its own endpoint instead of toggling through the like endpoint.
   */
  public static final String API_DEL_FEED_TO_FAVORITE = NORMAL_SERVER_URL + "/zd/feed/unlike/v1";
  public static final String API_DEL_DISCOVER_DETAIL = NORMAL_SERVER_URL + "/zd/feed/delete/v1";

  /**
   * Tag list, used together with the feed-add endpoint on the next line.
   */
  public static final String API_GET_TAG_LIST = NORMAL_SERVER_URL + "/zd/tags/get/v1";
  public static final String API_COMMIT_NEW = NORMAL_SERVER_URL + "/zd/feed/add/v1";
  // subject
  public static final String API_GET_SUBJECT_LIST = NORMAL_SERVER_URL + "/zd/subject/list/v1";

  // production list
  public static final String API_GET_HOT_PRODUCTS_LIST = NORMAL_SERVER_URL + "/zd/brand/onsale";
  // hot goods list
  public static final String API_GET_HOT_GOODS_LIST = NORMAL_SERVER_URL + "/neptune/goods/list/v1";
  // comment
  public static final String API_SEND_COMMENT = NORMAL_SERVER_URL + "/zd/collocation/comment/add";
  /**
   * Comment add, list and delete share the collocation comment prefix.
   */
  public static final String API_GET_COMMENT_LIST = NORMAL_SERVER_URL + "/zd/collocation/comment/list";
  public static final String API_DELETE_COMMENT = NORMAL_SERVER_URL + "/zd/collocation/comment/delete";

  // personalized signature
  public static final String API_UPDATE_PERSONALIZED_SIGNATURE =
      NORMAL_SERVER_URL + "/zd/user/description/update";

  // information for fashion coordinator
  public static final String API_GET_FASHION_COORDINATOR_USER_INFO =
      NORMAL_SERVER_URL + "/zd/user/info/get";

  // message center
  public static final String API_GET_REMIND_UNREAD_COUNT =
      NORMAL_SERVER_URL + "/zd/remind/unreadCount";
  /**
   * Read by getMessageList over GET with type, offset and limit. The delete endpoint below is used
   * by deleteMessageList over POST.
   */
  public static final String API_GET_REMIND_MSGLIST = NORMAL_SERVER_URL + "/zd/remind/msgList";
  // delete API
  public static final String API_DELETE_REMIND_MSGLIST =
      NORMAL_SERVER_URL + "/zd/remind/delete";

  /**
   * Updates the user's background image.
   */
  public static final String API_UPDATE_BG_IMAGE = NORMAL_SERVER_URL + "/zd/user/bgimage/update";

  // 我要买API
  public static final String API_GET_HAITAO_DETAIL =
      NORMAL_SERVER_URL + "/neptune/brand/detail_with_super_script_list/v1";

  // 获取sku
  public static final String API_PRODUCT_SKU = NORMAL_SERVER_URL + "/neptune/goods/stock/v1";
  /**
   * Going by path, the SEND_ constant points to the captcha check and the GET_ constant to the
   * captcha request, so pick by path rather than by name.
   */
  public static final String API_SEND_REGISTER_PHONE_VERIFY_CODE =
      NORMAL_SERVER_URL + "/neptune/user/check_register_captcha/v1";
  public static final String API_GET_REGISTER_PHONE_VERIFY_CODE =
      NORMAL_SERVER_URL + "/neptune/user/get_register_captcha/v1";
  /**
   * Registration itself, called after the captcha step.
   */
  public static final String API_SEND_REGISTER = NORMAL_SERVER_URL + "/neptune/user/register/v1";
  /**
   * Two different user reads: personality data here, base info on the next constant, which pairs
   * with the base-info update below.
   */
  public static final String API_GET_USERINFO =
      NORMAL_SERVER_URL + "/neptune/user/get_personality_data/v1";
  public static final String API_USER_INFO_GET =
      NORMAL_SERVER_URL + "/neptune/user/get_user_baseinfo/v1";
  public static final String API_UPDATE_USER_INFO =
      NORMAL_SERVER_URL + "/neptune/user/update_user_baseinfo/v1";
  public static final String API_UPDATE_USERINFO_NICKNAME =
      NORMAL_SERVER_URL + "/neptune/user/update_personality_nickname/v1";
  /**
   * Despite its name, this targets the avatar upload path.
   */
  public static final String API_UPDATE_AVATAR_NICKNAME =
      NORMAL_SERVER_URL + "/neptune/user/upload_user_avatar/v1";
  /**
   * Fetches goods by a set of ids, with their SKU data included.
   */
  public static final String API_PRODUCT_WITH_SKU =
      NORMAL_SERVER_URL + "/neptune/goods/list_by_ids_with_sku/v1";

  // 获取商品所在仓库
  public static final String API_GET_AREA_WAREHOUSE =
      NORMAL_SERVER_URL + "/neptune/common/area_warehouse/v1";
  /**
   * Server clock, kept apart from the order-count endpoint that follows.
   */
  public static final String API_GET_SERVER_TIME = NORMAL_SERVER_URL + "/neptune/common/now_time/v1";
  public static final String API_GET_ORDER_LIST_COUNT =
      NORMAL_SERVER_URL + "/neptune/order/get_list_count/v1";


  // "我要买" 品牌馆
  public static final String API_GET_BRAND_INFO = NORMAL_SERVER_URL + "/zd/brand/detail/v3";
  
  // dapei, 广告接口
  public static final String API_AD_FIRST_PAGE = NORMAL_SERVER_URL + "/neptune/brand/ad";

  // ad, 根据bannerId获取广告
  public static final String API_AD_GET_BY_BANNER_ID =
      NORMAL_SERVER_URL + "/neptune/brand/adByBannerId";
  // want，商品解锁列表
  public static final String API_WISH_LIST_RANDOM =
      NORMAL_SERVER_URL + "/zd/user/wish_list/random";
  // 添加want到列表
  public static final String API_WISH_LIST_ADD = NORMAL_SERVER_URL + "/zd/user/wish_list/add";
  /**
   * Used by cancelFromWishList over POST. Adding goes through API_WISH_LIST_ADD.
   */
  public static final String API_WISH_LIST_CANCEL =
      NORMAL_SERVER_URL + "/zd/user/wish_list/cancel";
  /**
   * Read by getWishListPeopleLikeList with wishGoodsSn, offset and limit.
   */
  public static final String API_WISH_LIST_PEOPEL_LIKE_LIST =
      NORMAL_SERVER_URL + "/zd/user/wish_list/people_like/list";
  /**
   * Read by getWishList with type, offset and limit.
   */
  public static final String API_WISH_LIST_LIST = NORMAL_SERVER_URL + "/zd/user/wish_list/list";
  // 是否已在want列表中
  public static final String API_WISH_LIST_EXIST =
      NORMAL_SERVER_URL + "/zd/user/wish_list/exist";
  /**
   * Resolves to the goods-status path. getWishListTips returns its body as text.
   */
  public static final String API_WISH_LIST_TIPS =
      NORMAL_SERVER_URL + "/zd/user/wish_list/goods_status";

  // 我要买界面相关推荐
  public static final String API_GET_RELATED_COLLOCATIONS =
      NORMAL_SERVER_URL + "/zd/goods/get_related_collocations";

  /**
   * Version check endpoint, in the neptune family.
   */
  public static final String API_VERSION_CHECK =
      NORMAL_SERVER_URL + "/neptune/version/check";// 版本检测

}
