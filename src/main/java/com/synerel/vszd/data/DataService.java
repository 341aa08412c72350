/*
 * Gives app code one entry point for its network data calls (collocations, comments,
 * recommendations, products, user profile, follows, registration, wish lists, messages and
 * discover feeds). Every public method builds a new API helper from the held Context, forwards its
 * arguments and returns or rethrows what that helper produces. The helpers share no state through
 * this class; the Context is its only field. The three favorite-adding methods also record a like
 * event through the statistics SDK before the network call, but only when their type argument is
 * 0.
 */
package com.synerel.vszd.data;

import android.content.Context;

import com.synerel.sdk.statistics.CpEvent;
import com.synerel.vszd.cp.CpBaseDefine;
import com.synerel.vszd.data.api.AddNewAPI;
import com.synerel.vszd.data.api.AdvertisementAPI;
import com.synerel.vszd.data.api.AppStartInfoAPI;
import com.synerel.vszd.data.api.AreaWareHouseAPI;
import com.synerel.vszd.data.api.CollectedInformationAPI;
import com.synerel.vszd.data.api.CollectionAPI;
import com.synerel.vszd.data.api.CoordinatorAPI;
import com.synerel.vszd.data.api.CustomCommentAPI;
import com.synerel.vszd.data.api.DiscoverAPI;
import com.synerel.vszd.data.api.OrderAPI;
import com.synerel.vszd.data.api.ProductAPI;
import com.synerel.vszd.data.api.RecomendationAPI;
import com.synerel.vszd.data.api.RegisterApi;
import com.synerel.vszd.data.api.ShareAPI;
import com.synerel.vszd.data.api.UserInfoAPI;
import com.synerel.vszd.data.api.VersionAPI;
import com.synerel.vszd.data.api.WishListAPI;
import com.synerel.vszd.data.model.AdvertisementItem;
import com.synerel.vszd.data.model.BrandInfoModel;
import com.synerel.vszd.data.model.CollectedData;
import com.synerel.vszd.data.model.CollectedInfoData;
import com.synerel.vszd.data.model.CollectedSingleGoodsData;
import com.synerel.vszd.data.model.CollectionGroupModel;
import com.synerel.vszd.data.model.CoordinatorInfo;
import com.synerel.vszd.data.model.DiscoverDetailModel;
import com.synerel.vszd.data.model.GoodsDetailModel;
import com.synerel.vszd.data.model.HaitaoDetailModel;
import com.synerel.vszd.data.model.HotProductInfo;
import com.synerel.sdk.warehouse.modle.HouseResult;
import com.synerel.vszd.data.model.NotificationModel;
import com.synerel.vszd.data.model.OrderNumberModel;
import com.synerel.vszd.data.model.ProductSkuInfo;
import com.synerel.vszd.data.model.RecomendationInfo;
import com.synerel.vszd.data.model.RecomendationSubjectInfo;
import com.synerel.vszd.data.model.ShareResult;
import com.synerel.vszd.data.model.SubjectList;
import com.synerel.vszd.data.model.TagDetail;
import com.synerel.vszd.data.model.UnreadCountModel;
import com.synerel.vszd.data.model.UserInfoModel;
import com.synerel.vszd.data.model.VersionModel;
import com.synerel.vszd.data.model.VipProductItem;
import com.synerel.vszd.data.model.VipProductItem2;
import com.synerel.vszd.data.model.VszdCollocationGroup;
import com.synerel.vszd.data.model.WishGoods;
import com.synerel.vszd.data.model.WishGoodsExt;
import com.synerel.vszd.data.model.WishListInfo;
import com.synerel.vszd.data.model.WishListPeopleLikeModel;
import com.synerel.vszd.data.model.response.HotGoodInfo;
import com.synerel.vszd.data.model.response.RecomendationSubjectDetailInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Works as a thin facade: it holds no cache, keeps no connections and imposes no order of calls,
 * so any method can be called on its own.
 */
public class DataService {


	/**
	 * Passed to every API helper constructor; set once in the constructor and never reassigned
	 * here.
	 */
	Context mContext;

	/**
	 * Despite its name, each call returns a fresh instance rather than a shared one, so two
	 * callers never share an object. This is harmless only because the class keeps nothing but the
	 * Context.
	 */
	public static DataService getInstance(Context context) {
		return new DataService(context);
	}

	/**
	 * Private, so getInstance is the only way to obtain an object; the given Context is stored as
	 * is.
	 */
	private DataService(Context context) {
		this.mContext = context;
	}

	/**
	 * Paging is described by both id bounds (sinceId, maxId) and by limit/offset, all as strings,
	 * forwarded unchanged; how the helper combines them is up to CollectionAPI.
	 */
	public ArrayList<CollectionGroupModel> getCollectionGroupList(String sinceId, String maxId, String limit,
			String offset, String saleType) throws Exception {

		return new CollectionAPI(mContext).getCollectionGroupList(sinceId, maxId, limit, offset, saleType);
	}

	public ArrayList<CollectionGroupModel> getCustomDefineGroupList(String sinceId, String maxId, String limit,
			String offset, String saleType, String group) throws Exception {

		return new CollectionAPI(mContext).getCustomDefineGroupList(sinceId, maxId, limit, offset, saleType, group);
	}

	/**
	 * Returns a bare Object, so the caller must know and cast the concrete result type.
	 */
	public Object getCollectionGroup(String collocationGroupId) throws Exception {

		return new CollectionAPI(mContext).getCollectionGroup(collocationGroupId);
	}

	public VszdCollocationGroup getCollectionConsultation(String collocationId) throws Exception {

		return new CollectionAPI(mContext).getCollectionConsultation(collocationId);
	}

	/**
	 * Comment methods below all go to CustomCommentAPI; the result types are left as Object, as
	 * the helper returns them.
	 */
	public Object getDpCommentList(String type, String collocationId, String offset, String limit) throws Exception {
		return new CustomCommentAPI(mContext).getDpCommentList(type, collocationId, offset, limit);
	}

	/**
	 * This overload passes null for the reply user's id and name. Use the longer overload when
	 * those are known.
	 */
	public Object sendDpComment(String type, String collocationId, String replyCommentId, String content)
			throws Exception {
		// The last two nulls fill replyUserId and replyUserName.
		return new CustomCommentAPI(mContext).sendDpComment(type, collocationId, replyCommentId, content, null,
				null);
	}

	/**
	 * Both sendDpComment overloads end in this same six-argument helper call, so a change to the
	 * helper signature affects both.
	 */
	public Object sendDpComment(String type, String collocationId, String replyCommentId, String content,
			String replyUserId, String replyUserName) throws Exception {
		return new CustomCommentAPI(mContext).sendDpComment(type, collocationId, replyCommentId, content,
				replyUserId, replyUserName);
	}

	public Object deleteDpComment(String commentId) throws Exception {
		return new CustomCommentAPI(mContext).deleteDpComment(commentId);
	}

	/**
	 * Unlike most list methods here, the paging values are ints rather than strings.
	 */
	public RecomendationInfo getRecomendation(int sinceId, int maxId, int limit, int isTop) throws Exception {

		return new RecomendationAPI(mContext).getRecomendation(sinceId, maxId, limit, isTop);
	}

	public ArrayList<HotProductInfo> getHotProducts() throws Exception {

		return new RecomendationAPI(mContext).getHotProducts();
	}

	// the API takes limit before start
	public ArrayList<HotGoodInfo> getHotGoodsList(String brandId, String start, String limit, String stock)
			throws Exception {

		return new RecomendationAPI(mContext).getHotGoodsList(brandId, limit, start, stock);
	}

	public BrandInfoModel getBrandDetail(String brandStoreSn) throws Exception {

		return new RecomendationAPI(mContext).getBrandInfo(brandStoreSn);
	}

	public ArrayList<HouseResult> getAreaWareHouseInfo() throws Exception {

		return new AreaWareHouseAPI(mContext).getAreaWareHouse();
	}
	
	public String getAppInfo() throws Exception {
		
		return new AppStartInfoAPI(mContext).getAppInfo();
	}

	/**
	 * The argument is forwarded as a file path to the helper's detail lookup, while the next
	 * method looks up the same kind of detail by numeric id.
	 */
	public RecomendationSubjectInfo getRecomendationSubject(String filePath) throws Exception {

		return new RecomendationAPI(mContext).getRecomendationDatail(filePath);
	}

	public RecomendationSubjectDetailInfo getRecomendationSubjectFromID(int id) throws Exception {

		return new RecomendationAPI(mContext).getRecomendationDatailFromID(id);
	}

	public ArrayList<VipProductItem> getRecommendtionGoodsList(String goods) throws Exception {

		return new RecomendationAPI(mContext).getRecomendationGoodsList(goods);
	}

	/**
	 * Returns the helper's boolean result. For type 0 a like event is logged first, so it is
	 * recorded even if the network call then throws. For example, id 42 with type 0 records
	 * "6_42_0"; any other type skips logging.
	 */
	public boolean addRecomenFavorite(int id, int type) throws Exception {

		if (type == 0) {
			startCp(6, id, "0");
		}
		return new CollectionAPI(mContext).addRecomenFavorite(id, type);
	}

	/**
	 * For type 0 the event uses source 2 and a zero numeric id, with the goods id carried as text.
	 * For example, gID "A7" records "2_0_A7".
	 */
	public boolean addProductFavorite(String gID, int type) throws Exception {
		if (type == 0) {
			startCp(2, 0, gID);
		}
		return new CollectionAPI(mContext).addProductFavorite(gID, type);
	}

	/**
	 * Source 5 carries the user id in the numeric slot.
	 */
	public boolean addCollectionFavorite(String uID, int type) throws Exception {
		if (type == 0) {
			// Integer.valueOf runs only when type is 0. A uID that is null or not a decimal int
			// throws NumberFormatException here, before the API call is made. For example, "17"
			// records "5_17_0".
			startCp(5, Integer.valueOf(uID), "0");
		}
		return new CollectionAPI(mContext).addCollectionFavorite(uID, type);
	}

	/**
	 * Opens, labels and closes a single ActionMonLike event in that order; the property must be
	 * set between start and end for it to be attached to this event.
	 */
	protected void startCp(int from_id, int id, String gID) {
		CpEvent e = new CpEvent(CpBaseDefine.ActionMonLike);
		CpEvent.start(e);
		// The label joins three parts with underscores: source code, numeric id, then text id,
		// e.g. from_id 6, id 42, gID "0" gives "6_42_0".
		CpEvent.property(e, String.format("%d_%d_%s", from_id, id, gID));
		CpEvent.end(e);
	}

	public boolean queryUserFavorite(String type, String id) throws Exception {
		return new CollectionAPI(mContext).queryUserFavorite(type, id);
	}

	public boolean queryProductFavorite(String gID) throws Exception {

		return new CollectionAPI(mContext).queryProductFavorite(gID);
	}

	public ShareResult getShareTemplet() throws Exception {

		return new ShareAPI(mContext).getTemplet();
	}

	public GoodsDetailModel getProductDetail(String goodsId) throws Exception {

		return new ProductAPI(mContext).getProductDetail(goodsId);
	}

	public HaitaoDetailModel getHaitaoDetail(String brandId) throws Exception {

		return new ProductAPI(mContext).getHaitaoDetail(brandId);
	}

	public ArrayList<ProductSkuInfo> getProductSkuInfo(String goodsId) throws Exception {

		return new ProductAPI(mContext).getProductSkuInfo(goodsId);
	}

	public ArrayList<VipProductItem> getProductListWithSku(String goodsId) throws Exception {

		return new ProductAPI(mContext).getProductListWithSku(goodsId);
	}

	public ArrayList<VipProductItem2> getProductList(String goodsId) throws Exception {

		return new ProductAPI(mContext).getProductList(goodsId);
	}

	/**
	 * The three collected-item queries share one parameter shape: user id, then offset, then
	 * limit, all as strings.
	 */
	public CollectedInfoData getCollectedInfo(String userId, String offset, String limit) throws Exception {
		return new CollectedInformationAPI(mContext).getCollectedInformation(userId, offset, limit);
	}

	public CollectedData getCollectedMatch(String userId, String offset, String limit) throws Exception {
		return new CollectedInformationAPI(mContext).getCollectedMatch(userId, offset, limit);
	}

	public CollectedSingleGoodsData getCollectedSingleGoods(String userId, String offset, String limit) throws Exception {
		return new CollectedInformationAPI(mContext).getCollectedSingleGoods(userId, offset, limit);
	}

    public Object getAttentionDpMaster(String userId, String offset, String limit) throws Exception {
        return new CollectedInformationAPI(mContext).getAttentionDpMaster(userId, offset, limit);
    }

	public VersionModel getVersionInfo() throws Exception {

		return new VersionAPI(mContext).getVersionInfo();
	}

	public boolean updateUserNickname(String newNickName) throws Exception {

		return new UserInfoAPI(mContext).updateNickName(newNickName);
	}

	public boolean updatePersonalizedSignature(String newSignature) throws Exception {

		return new UserInfoAPI(mContext).updateSignature(newSignature);
	}

	/**
	 * The File is handed to UserInfoAPI as is; no existence or size check happens here.
	 */
	public boolean updateUserAvatar(File photo) throws Exception {

		return new UserInfoAPI(mContext).updateAvatar(photo);
	}
	
	/**
	 * Returns a CoordinatorInfo, the same model type that getCoordinator returns for another
	 * user's id.
	 */
	public CoordinatorInfo getUserInfo() throws Exception {
		
		return new UserInfoAPI(mContext).getUserInfo();
	}

	public UserInfoModel getUserBaseInfo() throws Exception {
		return new UserInfoAPI(mContext).getUserBaseInfo();
	}

	/**
	 * A single name/value pair is updated per call; pass the field name as param.
	 */
	public boolean updateUserBaseInfo(String param, String value) throws Exception {
		return new UserInfoAPI(mContext).updateUserBaseInfo(param, value);
	}

	public ArrayList<AdvertisementItem> getFirstPageAD() throws Exception {

		return new AdvertisementAPI(mContext).getFirstPageAD();
	}

	public ArrayList<AdvertisementItem> getBrandGoodsId() throws Exception {

		return new AdvertisementAPI(mContext).getBrandGoodsId();
	}

	public CoordinatorInfo getCoordinator(String userId) throws Exception {
		return new CoordinatorAPI(mContext).getCoordinatorInfo(userId);
	}

	public boolean checkFollowState(String followedUserId) throws Exception {
		return new CoordinatorAPI(mContext).checkFollowState(followedUserId);
	}

	public boolean addFollow(String followedUserId) throws Exception {
		return new CoordinatorAPI(mContext).addFollow(followedUserId);
	}

	public boolean deleteFollow(String followedUserId) throws Exception {
		return new CoordinatorAPI(mContext).deleteFollow(followedUserId);
	}

	/**
	 * Note the order is limit before offset here, whereas the collected and wish-list queries take
	 * offset before limit.
	 */
	public ArrayList<CollectionGroupModel> getCollectionGroupModels(String userId, String limit, String offset)
			throws Exception {
		return new CoordinatorAPI(mContext).getCollectionGroupModels(userId, limit, offset);
	}

	/**
	 * The image dimensions are passed alongside the file; this method does not measure the file
	 * itself.
	 */
	public boolean updateCoordinatorBg(File photo, int imgWidth, int imgHeight) throws Exception {
		return new CoordinatorAPI(mContext).updateBgImage(photo, imgWidth, imgHeight);

	}

    public OrderNumberModel getOrderNumber(String orderStatusList)throws Exception{
        return new OrderAPI(mContext).getOrderNumber(orderStatusList);
    }

	public Object getRegisterMessageInfo(String phoneNumber) throws Exception {
		return new RegisterApi(mContext).getPhoneMessageVerifyCode(phoneNumber);
	}

	/**
	 * The receiveToken is forwarded alongside the phone number and code, and the raw Object result
	 * is returned.
	 */
	public Object sendRegisterVerifyInfo(String phoneNumber, String verifyCode, String receiveToken) throws Exception {
		return new RegisterApi(mContext).sendPhoneMessageVerifyCode(phoneNumber, verifyCode, receiveToken);
	}

	public Object registerNewAccount(String phoneNumber, String verifyCode, String password, String confirmPassword,
			String autoLogin) throws Exception {
		return new RegisterApi(mContext).registerNewAccount(phoneNumber, verifyCode, password, confirmPassword,
				autoLogin);
	}

	

	/**
	 * The argument order is (type, offset, limit), and it is forwarded in that same order.
	 */
	public WishListInfo getWishList(int type, int offset, int limit) throws Exception {
		return new WishListAPI(mContext).getWishList(type, offset, limit);
	}

	public WishListPeopleLikeModel getWishListPeopleLikeList(String id, int offset, int limit) throws Exception {
		return new WishListAPI(mContext).getWishListPeopleLikeList(id, offset, limit);
	}

	/**
	 * Returns the helper's WishGoodsExt.UserInfo result, not a boolean like cancelFromWishList.
	 */
	public WishGoodsExt.UserInfo addToWishList(String goodsId, String type) throws Exception {
		return new WishListAPI(mContext).addToWishList(goodsId, type);
	}

	public boolean cancelFromWishList(String goodsId) throws Exception {
		return new WishListAPI(mContext).cancelFromWishList(goodsId);
	}

	public WishGoods getRandomWishList() throws Exception {
		return new WishListAPI(mContext).getRandomWishList();
	}

	public boolean queryExistInWishList(String id) throws Exception {
		return new WishListAPI(mContext).queryExistInWishList(id);
	}

	public ArrayList<CollectionGroupModel> getRelatedCollocations(String goodsId, String offset, String limit)
			throws Exception {
		return new WishListAPI(mContext).getRelatedCollocations(goodsId, offset, limit);
	}

	public Object getWishListTips() throws Exception {
		return new WishListAPI(mContext).getWishListTips();
	}

	/**
	 * Message listing, unread counts and message deletion are also served by WishListAPI, not by a
	 * separate message helper.
	 */
	public ArrayList<NotificationModel> getMessageList(String type, String offset, String limit) throws Exception {
		return new WishListAPI(mContext).getMessageList(type, offset, limit);
	}

	public UnreadCountModel getRemindunreadCount() throws Exception {
		return new WishListAPI(mContext).getRemindunreadCount();
	}

	/**
	 * notificationIds is a single string that may carry several ids in whatever format WishListAPI
	 * accepts; it is forwarded without splitting.
	 */
	public boolean deleteMessageList(String notificationIds) throws Exception {
		return new WishListAPI(mContext).deleteMessageList(notificationIds);
	}

	public SubjectList getSubjectList(String offset, String limit) throws Exception {

		return new DiscoverAPI(mContext).getSubjectList(offset, limit);
	}

	public TagDetail getFeedsList(String tagID, String offset, String limit) throws Exception {

		return new DiscoverAPI(mContext).getFeedsList(tagID, offset, limit);
	}
	
	public List<TagDetail.FeedInfo> getUserFeedsList(String offset, String limit) throws Exception {
		
		return new DiscoverAPI(mContext).getUserFeedsList(offset, limit);
	}

	public boolean addDiscoverFavorite(String feedId) throws Exception {
		return new DiscoverAPI(mContext).addDiscoverFavorite(feedId);
	}

	public boolean deleteDiscoverFavorite(String feedId) throws Exception {
		return new DiscoverAPI(mContext).deleteDiscoverFavorite(feedId);
	}

	/**
	 * The helper result is cast, so an object of another class fails with ClassCastException here;
	 * a null passes the cast and is returned as null.
	 */
	public DiscoverDetailModel getDiscoverDetail(String feedId) throws Exception {
		return (DiscoverDetailModel) new DiscoverAPI(mContext).getDiscoverDetail(feedId);
	}

	public Object getTagList(String tagName, String offset, String limit) throws Exception {
		return new AddNewAPI(mContext).getTagList(tagName, offset, limit);
	}

	/**
	 * Returns the helper's String result; the image file is forwarded without any check here.
	 */
	public String commitNewContent(String content, File imageFile) throws Exception {
		return new AddNewAPI(mContext).commit(content, imageFile);
	}

	public boolean addDiscoverDetailFavorite(String feedId, String feedType) throws Exception {
		return new DiscoverAPI(mContext).addDiscoverDetailFavorite(feedId, feedType);
	}
	
	/**
	 * Declared as Boolean rather than boolean, so a null from the helper reaches the caller as
	 * null; a non-Boolean object throws ClassCastException.
	 */
	public Boolean deleteDiscoverDetail(String feedId) throws Exception{
		return (Boolean) new DiscoverAPI(mContext).deleteDiscoverDetail(feedId);
	}
}
