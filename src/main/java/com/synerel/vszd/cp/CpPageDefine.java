/*
 * Page names for statistics page tracking. Each is CpConfig.page_prefix plus a suffix, fixed when
 * the class initializes. Several constants share a suffix, so they hold the same string and
 * compare equal, and a page logged under either constant gets the same name. The format strings at
 * the end join property values with underscores through String.format.
 */
package com.synerel.vszd.cp;

import com.synerel.sdk.statistics.config.CpConfig;

public class CpPageDefine {
	
	/**
	 * Constants with and without the PageMon start follow the same pattern; that part of the
	 * constant name does not change the string.
	 */
	public static final  String PageMonFunction = CpConfig.page_prefix +"function";
	
	public static final  String PageMonNewUserDirections = CpConfig.page_prefix +"newuser_directions";
	
	public static final  String PageMonAddBaby = CpConfig.page_prefix +"add_baby";
	
	public static final  String PageMonWarehouse = CpConfig.page_prefix+"warehouse";
	
	public static final  String PageMonChannel = CpConfig.page_prefix+"channel";
	
	public static final String PageChannelProduct=CpConfig.page_prefix+"channel_product";
	
	/**
	 * Equals PageMonCommodityList, which uses the same commodity_list suffix.
	 */
	public static final String PageCommodityList = CpConfig.page_prefix+"commodity_list";
	
	public static final String PageCustomizedCollocation = CpConfig.page_prefix+"customized_collocation";
	
	public static final String PageCustomizedConditions = CpConfig.page_prefix+"customized_conditions";
	
	public static final String PageMonSettleaccounts = CpConfig.page_prefix+"settleaccounts";
	
	//资讯详情页
	public static final String PageMonInfoDetail = CpConfig.page_prefix+"info_detail";
	
	//单品列表页
	public static final String PageMonCommodityList = CpConfig.page_prefix+"commodity_list";
	
	public static final String PageMonCommodityDetail = CpConfig.page_prefix+"commodity_detail";
	
	public static final String PageMonPairList = CpConfig.page_prefix+"pair_list";
	
	public static final String PageMonRecommendList = CpConfig.page_prefix+"recommend_list";
	
	public static final String PageMonGlobalClassify = CpConfig.page_prefix+"globle_classify";
	
	public static final String PageMonCollectBrands = CpConfig.page_prefix+"collect_brands";
	
	public static final  String PageMonUserCenter = CpConfig.page_prefix+"user_center";
	
	public static final String PageMonBaby = CpConfig.page_prefix+"baby";
	
	public static final String PageMonDueDateSetting = CpConfig.page_prefix+"due_date_setting";
	
	/**
	 * Same string as PagePaySuccess.
	 */
	public static final String PageMonPaySuccess = CpConfig.page_prefix+"pay_success";

	/**
	 * Same string as PagePayFailure; the suffix is pay_failure.
	 */
	public static final String PageMonPayFail = CpConfig.page_prefix+"pay_failure";
	
	/**
	 * Same string as PageAboutUs.
	 */
	public static final String PageMonAboutUs = CpConfig.page_prefix+"about_us";
	
	/**
	 * Same string as PageUserSetting; the constant name leaves out the user part of the suffix.
	 */
	public static final String PageSetting=CpConfig.page_prefix+"user_setting";

	public static final String PageMonActiveUrlSpecial = CpConfig.page_prefix+"active_url_special";
	
	public static final String PagePaySuccess = CpConfig.page_prefix+"pay_success";
	
	public static final String PagePayFailure = CpConfig.page_prefix+"pay_failure";
	
	public static final String PageUserSetting = CpConfig.page_prefix+"user_setting";
	
	public static final String PageGoodSize = CpConfig.page_prefix+"goods_size";
	
	public static final String PageSizeSelect = CpConfig.page_prefix+"size_select";
	
	public static final String PageOrderDetail =CpConfig.page_prefix+"order_detail";
	
	public static final String PagePersonalInfo=CpConfig.page_prefix+"personal_info";
	
	public static final String PagePersonalInfoEditName=CpConfig.page_prefix+"personal_info_edit_name";
	
	public static final  String PageAboutUs = CpConfig.page_prefix+"about_us";
	
	public static final  String PageAccountSetting = CpConfig.page_prefix+"account_setting";
	
	public static final  String PageInviteFriends = CpConfig.page_prefix+"invite_friends";
	
	public static final  String PageSetpwdPay = CpConfig.page_prefix+"setpwd_pay";
	
	public static final  String PageResetpwdPay = CpConfig.page_prefix+"resetpwd_pay";
	
	public static final  String PageMyWalletDesc = CpConfig.page_prefix+"my_wallet_desc";
	
	public static final  String PageServiceDesc = CpConfig.page_prefix+"service_desc";
	
	
	/**
	 * 搭配师详情
	 */
	public static final String PagePairmanDetail = CpConfig.page_prefix+"pairman_detail";
	/**
	 * 收藏的搭配师
	 */
	public static final String PageCollectPairman = CpConfig.page_prefix+"collect_pairman";
	
	/**
	 * 收藏的商品
	 */
	public static final String PageCollectGoods = CpConfig.page_prefix+"collect_goods";
	
	/**
	 * 收藏的搭配
	 */
	public static final String PageCollectPair = CpConfig.page_prefix+"collect_pair";
	
	/**
	 * 收藏的资讯
	 */
	public static final String PageCollectInfo = CpConfig.page_prefix+"collect_info";
	/**
	 * The suffix starts with personal_info, like PagePersonalInfoEditName.
	 */
	public static final String PagePersonalInfoEditSignature =CpConfig.page_prefix+"personal_info_edit_signature";
	
	public static final String PageAllComments =CpConfig.page_prefix+"all_comments";
	public static final String PageCollocationList =CpConfig.page_prefix+"collocation_list";
	//我喜欢的商品
	public static final String PageMyLikeGoods =CpConfig.page_prefix+"my_like_goods";
	
	public static final String PageMyWishList =CpConfig.page_prefix+"my_wish_list";
	
	public static final String PageWishCommodityDetail =CpConfig.page_prefix+"wish_commodity_detail";
	
	public static final String PageWishNameList =CpConfig.page_prefix+"wish_name_list";
	
	
	public static final String PageMonDiscovery = CpConfig.page_prefix+"discovery";
	public static final String PageMonThemeDetail = CpConfig.page_prefix+"theme_detail";
	public static final String PageMonDiscoveryDetail = CpConfig.page_prefix+"discovery_detail";
	public static final String PageMonCamera = CpConfig.page_prefix+"camera";
	public static final String PageMonCreateDiscovery = CpConfig.page_prefix+"create_discovery";
	public static final String PageMonMyDiscovery = CpConfig.page_prefix+"my_discovery";

	
	/**
	 * Takes three string arguments: "a", "b", "c" gives "a_b_c".
	 */
	public static final  String PropertyInfoDetail_Format="%s_%s_%s";
	
	/**
	 * Takes a string, then an integer: "shoes" and 12 give "shoes_12". Passing a String for %d
	 * throws IllegalFormatConversionException.
	 */
	public static final  String PropertyCommodityList_Format="%s_%d";
	
	/**
	 * Joins two strings: "x" and "y" give "x_y".
	 */
	public static final  String PropertyCommodityDetail_Format="%s_%s";
	
	/**
	 * Has the same shape as PropertyInfoDetail_Format, so both produce three-part values.
	 */
	public static final  String PropertyPairList_Format="%s_%s_%s";
}
