/*
 * Shows one product's detail screen. onCreate reads the product, collocation and post ids from the
 * launching intent and builds the zoomable scroll layout. It then requests the product detail and
 * the SKU list by request code. onConnection fetches the data for a code and returns it, or the
 * exception it caught, and onProcessData applies that result to the gallery, price panel, size
 * picker and add-to-cart button. The two replies share the stock fields mSkuList, mSkuLevings and
 * mSkuLeavingTotal, which decide the button state. Favorites and cart additions first pass an
 * AccountHelper login check, and CartHelper listener callbacks keep the cart badge current.
 */
package com.synerel.vszd.ui.product;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vUtils.ScreenUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.HaitaoDetailModel;
import com.synerel.vszd.data.model.ProductSkuInfo;
import com.synerel.vszd.data.model.VipProductItem;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.helper.CartHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.sdk.share.SharedActivity;
import com.synerel.vszd.ui.special.SpecialWebViewActivity;
import com.synerel.vszd.utils.DateHelper;
import com.synerel.vszd.utils.PromptManager;
import com.synerel.vszd.utils.StringHelper;
import com.synerel.vszd.utils.ToastManager;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.AddCartAnimation;
import com.synerel.vszd.view.CartLeavesTextView;
import com.synerel.vszd.view.FavorButton;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.PopUpVSButton;
import com.synerel.vszd.view.ProductDetailView;
import com.synerel.vszd.view.PullScrollView.PullToZoomScrollViewEx;
import com.synerel.vszd.view.RapidProductText;
import com.synerel.vszd.view.SimpleProgressDialog;
import com.synerel.vszd.view.interfaces.CartAnimationlistener;
import com.synerel.vszd.view.widget.TransformerImageView;

import java.util.ArrayList;

/**
 * 商品详情页面
 */

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, CartAnimationlistener, CartHelper.ICartEvent, PopUpVSButton.ItemSelectListener {

	/**
	 * Keys for the extras onCreate reads from the launching intent. INTENT_POSITION is the
	 * favorites-list position that is broadcast back when a favorite is removed.
	 */
	public static final String INTENT_PRODUCT_ID = "INTENT_PRODUCT_ID";
	public static final String INTENT_COLLECTION_ID = "INTENT_COLLECTION_ID";
	public static final String INTENT_POST_ID = "INTENT_POST_ID";
	public static final String INTENT_POSITION = "INTENT_POSITION";
	public static final String INTENT_POS_IN_BRAND = "INTENT_POS_IN_BRAND";

	/**
	 * Request codes passed to async or sync and switched on in both onConnection and
	 * onProcessData. The two refresh codes re-fetch SKU stock and share one branch in each method.
	 */
	public static final int ACTION_GET_DETAIL = 1;
	public static final int ACTION_GET_SKULIST = 2;
	public static final int SKU_SWITCH_REFRESH = 7;
	public static final int SKU_ADDBAG_REFRESH = 8;

	private int mGalleryDefHeight;
	private String mProductID;

	private Button mBagBtn;
	private LinearLayout mSizeLayout;
	private TextView skuNum;
	/**
	 * SKU list from the last ACTION_GET_SKULIST reply. Its indexes line up with mProductSizes,
	 * mSkuLevings and the entries of the size picker, so mSkuSelectedIndex indexes all of them.
	 */
	private ArrayList<ProductSkuInfo> mSkuList;
	/**
	 * Parallel arrays built by initData from mSkuList. setSkuStatusValue later rebuilds only
	 * mSkuLevings, from freshly fetched stock.
	 */
	private String[] mProductSizes;
	private int[] mSkuLevings;
	private TextView emptyIcon;
	private LinearLayout goodsParameter;
	private LinearLayout goodsContainer;
	private LoadFailView failView;
	
	private LinearLayout imgTextDetail;
	private WebView moreDesc_IV;

	private ImageView mSelloutView;

	private CartLeavesTextView downTime;
	private int mCartNum;
	private RadioGroup advert_radio;
	private ImageView mAnimationView;
	private ImageView targetView;
	private LinearLayout mBagLayout;
	private TextView productNum;
	private PullToZoomScrollViewEx mScrollProduct;
	private ListView productDesc_LV;
	private ImageView bagImg;
	private TextView mBagNum;
	private Gallery mGallery;
	private View mFaushLayout;
	private View sku_layout;
	private ProductGalleryAdapter mAdapter;
	private PopUpVSButton mSizeImagView;
	private TextView nameView;
	private TextView proSkuBtn;
	private LinearLayout productParameterLayout;
	private ImageView upRetractBtnProductParameter;
	private ImageView upRetractBtnGraphicDetails;
	private ImageView upRetractBtnPurchaseNotice;
	private TextView serviceHotline;

	protected LinearLayout haitaoArriveTimeLL;
	protected TextView haitaoArriveTimeTV;
	protected LinearLayout haitaoBZView;
	// 原国家馆图标
	protected TextView countryTV;

	// 跨境馆图标
	protected TextView haitaoCountryTv;

	private ProductDetailView mDetailLinearLayout;
	private LinearLayout purchaseNoticeLayout;
	private VipProductItem mDetail;
	private static final int LOGIN_CALLBACK = 10;
	/**
	 * Add and delete use the same data-service call and differ only in its second argument: 0
	 * adds, 1 removes.
	 */
	private static final int ADD_PRODUCT_FAVORITE = 20;
	private static final int DELETE_PRODUCT_FAVORITE = 21;
	// 用于判断商品是否收藏
	private static final int QUERY_PRODUCT_FAVORITE = 30;
	// 用于获取跨境推广列表数据是否为空
	private final int QUERY_HAITAO_DETAI = 31;

	/**
	 * True while an add or remove favorite request is in flight. The shared favor listener refuses
	 * further taps until onProcessData clears the flag.
	 */
	private boolean isFavor = false;

	private boolean isAniamtion = false;
	// 当前选中的尺码索引
	private int mSkuSelectedIndex = -1;

	private float downY = 0;

	private boolean isLogin;
	/**
	 * These defaults are overwritten in onCreate by intent extras that may be null.
	 * performAddToBagAction and firstLoadCp put "0" back when the value is empty.
	 */
	private String mCollocationID = "0";
	private String mPostId = "0";

	private static final String TYPENAMES = "like_article";

	private TextView pmsText;

	/**
	 * Set in onConnection for QUERY_PRODUCT_FAVORITE and read in onProcessData. That query reports
	 * its answer through this field, not through the result object.
	 */
	private boolean hasCollections;

	// 当前收藏或取消收藏的索引
	private String chosePosition;

	// 是否为跨境商品
	protected boolean isHaitao = false;
	// 国家馆推广标题
	protected String superScriptTitle = null;

	// 购物车的资源动画helper
	AddCartAnimation productAddCartAnimation;

	View contentView;
	View viewHeader;
	private View mTitleBar;
	private RapidProductText tick_text;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail_activity);
		// Looked up before initView, which fades its background to transparent and hands it to the
		// scroll view.
		mTitleBar = findViewById(R.id.product_header_layout);
		mProductID = getIntent().getStringExtra(INTENT_PRODUCT_ID);
		mCollocationID = getIntent().getStringExtra(INTENT_COLLECTION_ID);
		mPostId = getIntent().getStringExtra(INTENT_POST_ID);
		chosePosition = getIntent().getStringExtra(INTENT_POSITION);
		initView();
		// State -1 keeps the scroll view and the cart bar hidden until the detail reply arrives.
		performPageStatus(-1);
		syncImpl(ACTION_GET_DETAIL);
		// Login state is captured once here. The ADD_PRODUCT_FAVORITE branch uses this snapshot to
		// decide whether to check for a local favorite first.
		isLogin = AccountHelper.getInstance().isLogin();
		if (AccountHelper.getInstance().isLogin()) {
			async(QUERY_PRODUCT_FAVORITE);
		}
		// Registering here is what delivers onCartAddComplete and onCartUpdate. onDestroy
		// unregisters.
		CartHelper.getInstance().registerListener(this);
		SimpleProgressDialog.show(this);
	}

	private void initView() {
		// loadView installs the header and content layouts into the scroll view before findViewID
		// looks up views by id. The title bar and its divider start with zero alpha.
		mScrollProduct = (PullToZoomScrollViewEx) findViewById(R.id.detail_layout);
		mTitleBar.getBackground().setAlpha(0);
		mTitleBar.findViewById(R.id.title_diver).getBackground().setAlpha(0);
		mScrollProduct.setmTitleBar(mTitleBar);
		loadView();
		findViewID();
	}

	/**
	 * 去掉ScrollView的黑色边缘
	 */
	public void removeScrollViewShadow() {
		// Build.VERSION.SDK is a string. The catch also absorbs a failed parse, in which case the
		// overscroll edge is left as it is.
		try {
			if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
				removeShadow();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@TargetApi(9)
	private void removeShadow() {
		mScrollProduct.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	/**
	 * The SKU list is requested before the action itself. The detail handler reads
	 * mSkuLeavingTotal, which only initData fills from the SKU reply; the SKU handler refreshes
	 * the button again, so the order of the replies does not matter.
	 */
	public void syncImpl(int action, Object... param) {
		async(ACTION_GET_SKULIST, param);
		async(action, param);
		// Each reply dismisses this dialog at the end of onProcessData.
		SimpleProgressDialog.show(this);
	}

	@Override
	public Object onConnection(int code, Object... param) throws Exception {
		// Each fetch catches its own exception and returns it as the result. onProcessData then
		// recognises failures through Utils.handleException or an instanceof check rather than
		// through onException.
		Object resultObj = null;
		switch (code) {
		case ACTION_GET_DETAIL:
			try {
				resultObj = DataService.getInstance(this).getProductDetail(mProductID).goodsInfo;
			} catch (Exception e) {
				return e;
			}
			break;
		case ACTION_GET_SKULIST:
			// An empty list is assigned first, so if the fetch throws, mSkuList is left empty
			// rather than holding the previous list.
			mSkuList = new ArrayList<ProductSkuInfo>();
			try {
				mSkuList = DataService.getInstance(this).getProductSkuInfo(mProductID);
			} catch (Exception e) {
				return e;
			}
			break;
		case SKU_SWITCH_REFRESH:
		case SKU_ADDBAG_REFRESH:
			// A failed fetch leaves newSkus null, so isSkuNeedRefresh returns false and the result
			// stays null. Example: old stock [2,0], new stock [1,0] with the same sizeIds gives a
			// refresh; setSkuStatusValue totals 1 and returns false, so the button shows "in
			// stock".
			if (mDetail != null) {
				ArrayList<ProductSkuInfo> newSkus = null;
				try {
					newSkus = DataService.getInstance(this).getProductSkuInfo("" + mProductID);
				} catch (Exception e) {
				}
				boolean refresh = isSkuNeedRefresh(newSkus);
				if (refresh) {
					resultObj = setSkuStatusValue(newSkus);
				}
			}
			break;
		case ADD_PRODUCT_FAVORITE:
			// When not logged in and the product is already a local favorite, this returns null.
			// onProcessData treats a null result as already favorited.
			if (!isLogin) {
				// 未登录判断是否收藏过改商品
				if (DataService.getInstance(this).queryProductFavorite(mProductID)) {
					return null;
				}
			}
			try {
				resultObj = DataService.getInstance(this).addProductFavorite(mProductID, 0);
			} catch (Exception e) {
				e.printStackTrace();
				return e;
			}
			break;
		case DELETE_PRODUCT_FAVORITE:
			try {
				resultObj = DataService.getInstance(this).addProductFavorite(mProductID, 1);
			} catch (Exception e) {
				e.printStackTrace();
				return e;
			}
			break;
		case QUERY_PRODUCT_FAVORITE:
			// Only the field is set, so the result for this code stays null.
			hasCollections = DataService.getInstance(this).queryProductFavorite(mProductID);
			break;
		case QUERY_HAITAO_DETAI:
			try {
				// Reads mDetail.brandId, so this code is only requested from performCommomUI,
				// after the detail has been stored.
				resultObj = DataService.getInstance(this).getHaitaoDetail(mDetail.brandId);
			} catch (Exception e) {
				e.printStackTrace();
				return e;
			}
			break;
		}
		return resultObj;
	}

	@Override
	public void onProcessData(int code, Object result, Object... param) {
		boolean exception = false;
		switch (code) {
		case ACTION_GET_DETAIL:
			// failView is passed in so that it can present the failure. A true return means the
			// result was an error.
			exception = Utils.handleException(failView, result);
			if (exception) {
				performPageStatus(2);
			} else if (result instanceof VipProductItem) {
				mDetail = (VipProductItem) result;
				performPageStatus(0);
				// Order matters. performPricePanel creates tick_text, and the off-shelf branch of
				// performSkuRefresh writes to it. firstLoadCp needs mDetail to be set before it
				// records the page.
				performGalleryPanel();
				performPricePanel();
				// A total of 0 shows the sold-out state; if the SKU reply comes later, its handler
				// refreshes it.
				performSkuRefresh(mSkuLeavingTotal == 0);
				performCommomUI();
				firstLoadCp();

			} else {
				performPageStatus(2);
			}
			break;
		case ACTION_GET_SKULIST:
			// On failure a tap-to-retry text replaces the size picker. On success the picker is
			// rebuilt, and the button is refreshed only once mDetail exists, because
			// performSkuRefresh reads mDetail.offShelf.
			if (result instanceof Exception) {
				showNoSize();
			} else {
				initData();
				if (mDetail != null) {
					performSkuRefresh(mSkuLeavingTotal == 0);
				}
			}
			break;
		case SKU_SWITCH_REFRESH:
		case SKU_ADDBAG_REFRESH:
			// A null result, meaning no stock change or a failed fetch, leaves the button
			// untouched.
			if (Boolean.TRUE.equals(result)) {
				performSkuRefresh(true);
			} else if (Boolean.FALSE.equals(result)) {
				performSkuRefresh(false);
			}

			break;
		case ADD_PRODUCT_FAVORITE:
			// The in-flight guard is cleared whatever the outcome, so the next tap is accepted.
			isFavor = false;
			if (!Utils.isNull(result)) {
				if (Utils.handleException(this, result)) {
					break;
				} else {
					if ((Boolean) result) {
						favorButton.setSelected(true);
						favorButtonTitle.setSelected(true);
						// likeCount is kept as a numeric string. It is decoded, incremented and
						// stored back, so "12" becomes "13", and both buttons show the new count.
						mDetail.likeCount = "" + (Integer.decode(mDetail.likeCount) + 1);
						favorButton.setNum(Integer.decode(mDetail.likeCount));
						favorButtonTitle.setNum(Integer.decode(mDetail.likeCount));
					}
				}
			} else {
				// A null result comes from the local already-favorited check in onConnection, so
				// the buttons are only marked as selected and the count is left unchanged.
				favorButton.setSelected(true);
				favorButtonTitle.setSelected(true);
			}
			break;
		case DELETE_PRODUCT_FAVORITE:
			isFavor = false;
			if (!Utils.isNull(result)) {
				if (Utils.handleException(this, result)) {
					break;
				} else {
					if ((Boolean) result) {
						favorButton.setSelected(false);
						favorButtonTitle.setSelected(false);
						mDetail.likeCount = "" + (Integer.decode(mDetail.likeCount) - 1);
						favorButton.setNum(Integer.decode(mDetail.likeCount));
						favorButtonTitle.setNum(Integer.decode(mDetail.likeCount));
						// 需要收藏的列表中删除
						if (!Utils.isNull(chosePosition)) {
							Intent intent = new Intent(BroadCastActionConstants.PERSON_INFO_REFRESH_GOODS);
							intent.putExtra("position", chosePosition);
							LocalBroadcasts.sendLocalBroadcast(intent);
						}
					}
				}
			}
			break;
		case QUERY_PRODUCT_FAVORITE:
			favorButton.setSelected(hasCollections);
			favorButtonTitle.setSelected(hasCollections);
			break;
		case QUERY_HAITAO_DETAI:
			exception = Utils.handleException(this, result);
			if (!exception) {
				HaitaoDetailModel detailModel = (HaitaoDetailModel) result;
				HaitaoDetailModel.SuperScript superScript = null;
				// Only the first superscript is used. Its title is shown in countryTV and kept in
				// superScriptTitle.
				if (detailModel.superScriptList != null && detailModel.superScriptList.size() > 0) {
					superScript = detailModel.superScriptList.get(0);
				}
				if (superScript != null && !Utils.isNull(superScript.title)) {
					countryTV.setVisibility(View.VISIBLE);
					superScriptTitle = superScript.title;
					countryTV.setText(getString(R.string.haitao_country_format, superScriptTitle));
				} else {
					countryTV.setVisibility(View.GONE);
				}
			}
			break;
		}
		// Runs for every code, including failures, to close the dialog shown when the request
		// started.
		SimpleProgressDialog.dismiss();
	}

	@Override
	public void onException(int code, Exception ex, Object... param) {
		// Only a failed detail request switches the page to the failure layout. Other codes are
		// ignored.
		switch (code) {
		case ACTION_GET_DETAIL:
			performPageStatus(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Removes any retry text and then rebuilds the parallel arrays and the stock total. Example:
	 * sizes S(2), M(0) and L(3) give mSkuLevings [2,0,3] and a total of 5, and performSkuPanel
	 * then adds a picker for them.
	 */
	void initData() {
		if (!Utils.isNull(showWrongText)) {
			mSizeLayout.removeView(showWrongText);
		}
		mSkuLeavingTotal = 0;

		mSkuLevings = new int[mSkuList.size()];
		mProductSizes = new String[mSkuList.size()];
		for (int i = 0; i < mSkuList.size(); i++) {
			ProductSkuInfo productSkuResult = mSkuList.get(i);
			mSkuLevings[i] = productSkuResult.leavings;
			mProductSizes[i] = productSkuResult.name;
			mSkuLeavingTotal += productSkuResult.leavings;
		}
		performSkuPanel();
	}

	/**
	 * Shows the count badge and starts the countdown only when the cart holds items. When it is
	 * empty, downTime becomes INVISIBLE, so it keeps its layout space.
	 */
	void updateBagNum() {
		int count = CartHelper.getInstance().getCount();
		if (count > 0) {
			downTime.setVisibility(View.VISIBLE);
			String num = String.valueOf(count);

			mBagNum.setVisibility(View.VISIBLE);
			mBagNum.setText(num);
			downTime.startCountDown();
		} else {
			mBagNum.setVisibility(View.GONE);
			downTime.setVisibility(View.INVISIBLE);
		}
	}

	private int mSkuLeavingTotal = 0;

	/**
	 * Returns true only when both lists exist, have the same length, and some index has the same
	 * sizeId but a different leavings value. Any null input or change in length returns false, so
	 * nothing is refreshed.
	 */
	private boolean isSkuNeedRefresh(ArrayList<ProductSkuInfo> newSku) {
		if (newSku == null || mSkuList == null || mSkuList.size() != newSku.size())
			return false;
		boolean refresh = false;
		ArrayList<ProductSkuInfo> orgSkus = mSkuList;
		for (int i = 0; i < orgSkus.size(); i++) {
			if (newSku.get(i).sizeId == orgSkus.get(i).sizeId && newSku.get(i).leavings != orgSkus.get(i).leavings) {
				refresh = true;
				break;
			}
		}
		return refresh;
	}

	/**
	 * Rewrites mSkuLevings and mSkuLeavingTotal from the new list. mSkuList and mProductSizes stay
	 * as they are. Returns true when the total is zero or less, for example [0,0] gives true.
	 */
	private boolean setSkuStatusValue(ArrayList<ProductSkuInfo> newSku) {
		int skusize = newSku.size();
		mSkuLevings = new int[skusize];

		int total_leaving = 0;
		boolean real_sellout = false;
		for (int i = 0; i < skusize; i++) {
			ProductSkuInfo productSkuInfo = newSku.get(i);
			mSkuLevings[i] = productSkuInfo.leavings;
			total_leaving += mSkuLevings[i];
		}
		if (total_leaving <= 0) {
			real_sellout = true;
		}
		mSkuLeavingTotal = total_leaving;
		return real_sellout;
	}

	/**
	 * -1 is the initial loading state, 0 means the detail has loaded, and 1 to 3 show the failure
	 * layout. Any other value changes nothing.
	 */
	public void performPageStatus(final int status) {
		switch (status) {
		case -1: // 初始化
			mFaushLayout.setVisibility(View.GONE);
			sku_layout.setVisibility(View.VISIBLE);
			// 将滚动试图隐藏，避免初始化时，屏幕底部出现的折线
			mScrollProduct.setVisibility(View.INVISIBLE);
			mBagLayout.setVisibility(View.GONE);
			break;
		case 0: // 数据加载完毕
			mFaushLayout.setVisibility(View.GONE);
			mScrollProduct.setVisibility(View.VISIBLE);
			mBagLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
		case 2:
		case 3: // 加载失败
			mScrollProduct.setVisibility(View.GONE);
			mBagLayout.setVisibility(View.GONE);
			mFaushLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * The adapter and the dot indicator both follow middleImage. Off-shelf takes priority over
	 * sold-out when choosing the overlay image.
	 */
	public void performGalleryPanel() {
		VipProductItem productResult = mDetail;

		mAdapter = new ProductGalleryAdapter(this, productResult.middleImage);
		mGallery.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		setGalleryIcon(mAdapter.getCount());
		if (StringHelper.isTrue(mDetail.offShelf)) {
			mSelloutView.setVisibility(View.VISIBLE);
			mSelloutView.setImageResource(R.drawable.new_not_sale);
		} else if (StringHelper.isTrue(mDetail.saleOut)) {
			mSelloutView.setVisibility(View.VISIBLE);
			mSelloutView.setImageResource(R.drawable.new_sale_out);
		} else {
			mSelloutView.setVisibility(View.GONE);
		}

	}

	public void performPricePanel() {
		// A ViewStub can be inflated only once, and after that its id no longer resolves. This
		// method therefore depends on running a single time per screen.
		ViewStub stub = (ViewStub) findViewById(R.id.price_panel_ViewStub);

		stub.setLayoutResource(R.layout.price_panel1);

		View panel = stub.inflate();

		// 设置折扣
		TextView mRebateValue = (TextView) panel.findViewById(R.id.rebate_value);
		// The prices are compared as strings. When they are equal, the "original price" label
		// replaces the discount text.
		if (mDetail.marketPrice.equals(mDetail.vipshopPrice)) {
			mRebateValue.setText(getString(R.string.original_price));
		} else {
			if (!Utils.isNull(mDetail.discount)) {
				mRebateValue.setText(com.synerel.vszd.utils.Utils.decodeDiscount(mDetail.discount));
			} else {
				mRebateValue.setVisibility(View.GONE);
			}
		}

		// 设置特价
		TextView rebate_price = (TextView) panel.findViewById(R.id.rebate_market);
		if (!Utils.isNull(mDetail.vipshopPrice)) {
			// The yen sign (U+00A5) is added in front so that getSpecialPriceSpan can enlarge that
			// first character.
			rebate_price.setText(getSpecialPriceSpan("\u00A5" + mDetail.vipshopPrice));
		}

		// 设置原价
		TextView marketPrice = (TextView) panel.findViewById(R.id.market_price);
		marketPrice.setText(StringHelper.strikeThrough("\u00A5" + mDetail.marketPrice));

		// 设置抢购开始和结束
		tick_text = (RapidProductText) panel.findViewById(R.id.tick_text);
		// The countdown length comes from the sell window. onStart restarts the countdown and
		// onStop cancels it.
		long timeLeaving = DateHelper.getTimeLeaving(mDetail.sellTimeFrom, mDetail.sellTimeTo);

		tick_text.init(timeLeaving);
		tick_text.start();
	}

	private SpannableString getSpecialPriceSpan(String src) {
		SpannableString ss = new SpannableString(src);
		// Only the first character, the currency sign, is set to 18sp, and only when it is
		// present.
		if(src.startsWith("\u00A5")){
			ss.setSpan(new AbsoluteSizeSpan(Utils.sp2px(this, 18.0f)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	public void performSkuPanel() {
		mSizeImagView = new PopUpVSButton(this, 1, mProductSizes, mSkuLevings, 0);
		mSizeImagView.setOnSellMode(true);
		// The cast applies to the density before the multiplication. A density of 1.5 gives 1 × 20
		// = 20 pixels of padding.
		int padding = (int) AppConfig.screenDensity * 20;
		mSizeImagView.setPadding(padding, 0, padding, 0);
		mSizeImagView.setLeavingTipsLimit(AppConfig.getInstance().getProductMaxLeaveNum());
		mSizeImagView.setItemChoseListener(this);
		mSizeImagView.doView();

		// Auto-selects the only size when it is in stock and nothing is chosen yet. One size with
		// 3 left selects index 0.
		if (mSkuSelectedIndex == -1 && mProductSizes != null && mProductSizes.length == 1 && mSkuLeavingTotal > 0) {
			mSkuSelectedIndex = 0;
			mSizeImagView.selectItem(mSkuSelectedIndex, true);
		}
		mSizeLayout.addView(mSizeImagView);
	}

	private TextView showWrongText;

	/**
	 * The retry text is created once and added only when the size layout is empty. Tapping it
	 * re-requests just the SKU list, and initData removes it again.
	 */
	private void showNoSize() {
		if (Utils.isNull(showWrongText)) {
			showWrongText = new TextView(this);
			showWrongText.setText("尺码信息获取失败,点击重试");
			showWrongText.setTextColor(getResources().getColor(R.color.color_f3));
			showWrongText.setGravity(Gravity.CENTER_HORIZONTAL);
			showWrongText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					async(ACTION_GET_SKULIST);
					SimpleProgressDialog.show(ProductDetailActivity.this);

				}
			});
		}
		if (mSizeLayout.getChildCount() == 0) {
			mSizeLayout.addView(showWrongText);
		}
	}

	public void performCommomUI() {
		VipProductItem product = mDetail;
		// Cross-border products also request the country superscript. superScriptTitle is filled
		// by that later reply, which updates countryTV, so here haitaoCountryTv uses whatever
		// value is already present.
		isHaitao = product.hiTao;
		if (isHaitao) {
			async(QUERY_HAITAO_DETAI);
			View arriveTime_diver = findViewById(R.id.haitao_arrive_time_diver);
			arriveTime_diver.setVisibility(View.VISIBLE);
			haitaoArriveTimeLL.setVisibility(View.VISIBLE);
			haitaoArriveTimeTV.setText(Utils.getHTArriveTime(product.targetDeliveryDate));
			if (!Utils.isNull(superScriptTitle)) {
				haitaoCountryTv.setText(getString(R.string.haitao_country_format, superScriptTitle));
			} else {
				haitaoCountryTv.setText(R.string.haitao_product_str);
			}
		}
		haitaoBZView.setVisibility(View.VISIBLE);

		if (Utils.isNull(product.descriptions) || product.descriptions.length == 0) {
			goodsParameter.setVisibility(View.GONE);
		} else {
			goodsParameter.setVisibility(View.VISIBLE);
			performGoodsParameters(product.descriptions);
		}

		// likeCount must be a parsable number string. Integer.decode throws NumberFormatException
		// when it is not.
		favorButton.setNum(Integer.decode(product.likeCount));
		favorButtonTitle.setNum(Integer.decode(product.likeCount));

		// The size table link is enabled only when the HTML is longer than 10 characters. Shorter
		// or null values hide it.
		if (mDetail.sizeTableHtml != null && mDetail.sizeTableHtml.length() > 10) {
			proSkuBtn.setOnClickListener(this);
			proSkuBtn.setClickable(true);
		} else {
			proSkuBtn.setClickable(false);
			proSkuBtn.setVisibility(View.GONE);
		}
		nameView.setText(product.name);
		if (Utils.notNull(mDetail.pmsList) && mDetail.pmsList.size() > 0) {
			((ViewGroup) pmsText.getParent()).setVisibility(View.VISIBLE);
			StringBuilder mBuilder = new StringBuilder();
			for (VipProductItem.PmsInfo pmsInfo : mDetail.pmsList) {
				mBuilder.append(pmsInfo.msg).append("  ");
			}
			pmsText.setText(mBuilder.toString());
		} else {
			((ViewGroup) pmsText.getParent()).setVisibility(View.GONE);
		}

		View share = findViewById(R.id.share);
		share.setOnClickListener(this);
		// 容错，图文详情的ImageView图片路径为空时隐藏
		if (Utils.isNull(mDetail.dcImageURL) || mDetail.dcImageURL.length() == 0) {
			imgTextDetail.setVisibility(View.GONE);
		} else {
			imgTextDetail.setVisibility(View.VISIBLE);
			// The image is wrapped in minimal HTML at full width and loaded with the image URL as
			// the base, starting from a 39% initial scale.
			String data = "<HTML><IMG src=\"" + mDetail.dcImageURL + "\" style=\"width:100%;height:auto\" /></HTML>";
			moreDesc_IV.setInitialScale(39);
			moreDesc_IV.getSettings().setLoadWithOverviewMode(true);
			moreDesc_IV.getSettings().setUseWideViewPort(false);
			moreDesc_IV.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			moreDesc_IV.loadDataWithBaseURL(mDetail.dcImageURL, data, "text/html", "utf-8", null);

		}
	}

	private void performGoodsParameters(VipProductItem.ProductDescPair[] descriptions) {
		// Appends one inflated name/value row per pair. The container is not cleared first.
		if (Utils.isNull(descriptions) || descriptions.length <= 0) {
			return;
		}
		for (VipProductItem.ProductDescPair pair : descriptions) {
			View view = View.inflate(this, R.layout.product_description_item, null);
			((TextView) view.findViewById(R.id.product_description_item_name)).setText(pair.name);
			((TextView) view.findViewById(R.id.product_description_item_value)).setText(pair.value);
			goodsContainer.addView(view);
		}
	}

	public void performSkuRefresh(boolean sellout) {
		// Fresh stock is pushed into the picker only when a size is chosen. The priority is
		// off-shelf, then sold-out, then in stock. The gallery's sold-out overlay is always hidden
		// afterwards.
		if (mSkuSelectedIndex != -1) {
			mSizeImagView.setLeavingsToRefresh(mSkuLevings);
		}
		if (StringHelper.isTrue(mDetail.offShelf)) {
			mBagBtn.setBackgroundResource(R.drawable.btn_sale_offshelf);
			mBagBtn.setEnabled(false);
			mBagBtn.setText(getString(R.string.off_self_str_hint));
			tick_text.setVisibility(View.VISIBLE);
			tick_text.setText(getString(R.string.off_self_str_hint));

			sku_layout.setVisibility(View.GONE);
		} else if (sellout) {
			mBagBtn.setBackgroundResource(R.drawable.btn_sale_offshelf);
			mBagBtn.setEnabled(false);
			mBagBtn.setText(getString(R.string.sale_out_str_hint));
			emptyIcon.setVisibility(View.VISIBLE);
		} else {
			mBagBtn.setBackgroundResource(R.drawable.btn_add_cart);
			mBagBtn.setEnabled(true);
			mBagBtn.setText(getString(R.string.product_add_cart));
			emptyIcon.setVisibility(View.GONE);
		}
		mSelloutView.setVisibility(View.GONE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (tick_text != null) {
			tick_text.start();
		}
		
		// Setting this flag lets firstLoadCp record the page once per start. On the first start
		// mDetail is still null, so the detail reply makes the record instead.
		mIsFirstLoaded = true;
		firstLoadCp();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateBagNum();
	}

	@Override
	protected void onStop() {
		// Releases the detail view's resources and stops the countdown while the page is not
		// visible.
		if (mDetailLinearLayout != null) {
			mDetailLinearLayout.recycle();
		}

		if (tick_text != null) {
			tick_text.cancel();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		CartHelper.getInstance().unregisterListener(this);
		if (mDetailLinearLayout != null) {
			mDetailLinearLayout.stopAllShow();
		}
		if (tick_text != null) {
			tick_text.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Only the message "OK" shows the success toast. The cart animation helper is created on first
	 * success and reused. On failure, a null message falls back to a generic text.
	 */
	public void performAddbagResult(boolean isAddSuccess, String mInfoStr, int CartNum) {
		if (isAddSuccess) {
			downTime.setVisibility(View.VISIBLE);
			if (mInfoStr.equals("OK")) {
				ToastManager.show(this, false, "加入购物车成功");
			}
			mCartNum = CartNum;
			if (Utils.isNull(productAddCartAnimation)) {
				productAddCartAnimation = new AddCartAnimation(this, mDetailLinearLayout, mBagBtn, bagImg);
			}
			productAddCartAnimation.addCartAnimation();
		} else {
			if (Utils.isNull(mInfoStr)) {
				ToastManager.show(this, false, "添加购物车失败！");
			} else {
				ToastManager.show(this, false, mInfoStr);
			}
		}
	}

	private void setGalleryIcon(int size) {
		// An empty gallery leaves the dots untouched. Each dot's id equals its image index so that
		// onItemSelected can check it by position. With a single image the group is made
		// invisible.
		if (size == 0) {
			return;
		}
		advert_radio.removeAllViewsInLayout();
		int scale = ScreenUtils.dip2px(this, 10.0f);
		RadioGroup.LayoutParams mLayoutParams = new RadioGroup.LayoutParams(scale, scale);
		mLayoutParams.leftMargin = mLayoutParams.rightMargin = Utils.dip2px(this, 4.5f);

		if (size == 1 && advert_radio != null) {
			advert_radio.setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < size; i++) {
			RadioButton rb = new RadioButton(this);
			rb.setId(i);
			rb.setClickable(false);
			rb.setLayoutParams(mLayoutParams);
			rb.setButtonDrawable(R.drawable.dot_rb_selector);
			advert_radio.addView(rb);
		}
		advert_radio.check(0);
	}

	@Override
	public void onFinish() {
		// Runs when the add-to-cart animation finishes. It re-fetches SKU stock so that the picker
		// and button reflect the purchase.
		sync(SKU_ADDBAG_REFRESH);
		isAniamtion = false;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Guards the index against middleImage, whose length set how many dots setGalleryIcon
		// created.
		if (mDetail != null && mDetail.middleImage != null && mDetail.middleImage.length > position)
			advert_radio.check(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The inner image view's tag is expected to hold a Boolean saying whether the image
		// loaded. A missing tag, or a failure reading it, leaves the default of true.
		boolean mHasImage = true;
		try {
			TransformerImageView imageview = (TransformerImageView) view.findViewById(R.id.transfor_image);
			if (imageview != null) {
				if (imageview.getImageView() != null) {
					if (imageview.getImageView().getTag() != null) {
						mHasImage = (Boolean) imageview.getImageView().getTag();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mHasImage && mDetail != null) {
			ArrayList<String> urls = new ArrayList<String>();
			// The full-size viewer receives the largeImage URLs and the tapped position.
			for (String url : mDetail.largeImage) {
				urls.add(url);
			}
			Intent intent = new Intent(this, ProductDetailImageActivity.class);
			intent.putStringArrayListExtra("urls", urls);
			intent.putExtra("position", position);
			startActivity(intent);

		}

	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
		// 分享按钮
		case R.id.share:
			launchShare();
			break;
		case R.id.down_time:
		case R.id.bag_img:
		case R.id.bag_Num:
			mDetailLinearLayout.hideDialog();
			// The cart page opens only when the cart is not empty.
			if (CartHelper.getInstance().getCount() > 0)
				CartHelper.openCartActivity(ProductDetailActivity.this);
			break;
		case R.id.like_layout:
			addFavorite();
			break;
		case R.id.pro_del_sku:
			if (Utils.isNull(mDetail.sizeTableHtml)) {
				proSkuBtn.setVisibility(View.GONE);
			} else {
				proSkuBtn.setVisibility(View.VISIBLE);
				Intent intent = new Intent();
				intent.setClass(this, SpecialWebViewActivity.class);
				intent.putExtra(SpecialWebViewActivity.HTML_CONTENT, mDetail.sizeTableHtml);
				intent.putExtra(SpecialWebViewActivity.TITLE,
						getResources().getString(R.string.sku_size_list));
				startActivity(intent);
			}
			break;
		case R.id.failed_refresh:
			syncImpl(ACTION_GET_DETAIL);
			break;
		case R.id.product_add_bag:
			// The product-level sold-out flag is checked first, then the chosen size. With no size
			// chosen, the view scrolls to the gallery bottom, where the size picker sits, and if
			// the page was already scrolled the size area also flashes.
			if (StringHelper.isTrue(mDetail.saleOut)) {
				ToastManager.show(this, false, "该商品已抢光！");
			} else if (mSkuSelectedIndex != -1) {
				performAddToBagAction(isSkuSellout());
			} else {
				if (mScrollProduct.getScrollY() != 0) {
					mScrollProduct.getPullRootView().scrollTo(0, mGallery.getBottom());
					runMarkSkuTips();
				} else {
					ToastManager.show(this, "请选择一个尺码");
					// 将ScrollView的焦点强制尺码选择按钮位置
					mScrollProduct.getPullRootView().scrollTo(0, mGallery.getBottom());
				}
			}
			break;
		// 购买商品数量减1
		case R.id.product_to_cart_num_reduce:
			// Decrementing stops at 1. performAddToBagAction later parses this text as the
			// quantity.
			int num2 = Integer.valueOf(productNum.getText().toString());
			--num2;
			if (num2 > 0) {
				productNum.setText(String.valueOf(num2));
			}
			break;
		// 购买商品数量加1
		case R.id.product_to_cart_num_add:
			int num = Integer.valueOf(productNum.getText().toString());
			++num;
			// Incrementing stops at 98: from 98 the next value is 99, which fails the check, so
			// the text stays 98.
			if (num < 99) {
				productNum.setText(String.valueOf(num));
			}
			break;

		case R.id.iv_up_retract_product_parameter:
			upRetractLayout(upRetractBtnProductParameter, productParameterLayout);
			break;
		case R.id.iv_up_retract_graphic_details:
			upRetractLayout(upRetractBtnGraphicDetails, moreDesc_IV);
			break;
		case R.id.iv_up_retract_purchase_notice:
			upRetractLayout(upRetractBtnPurchaseNotice, purchaseNoticeLayout);
			break;
		case R.id.tv_service_hotline:
			callServiceHotline();
			break;
		}
	}

	/**
	 * Toggles the section's visibility and swaps the arrow icon to match. A null view or layout
	 * does nothing.
	 */
	private void upRetractLayout(ImageView clickView, final ViewGroup retractLayout) {
		if (clickView != null && retractLayout != null) {
			int visibility = retractLayout.getVisibility();
			if (visibility == View.VISIBLE) {
				clickView.setImageResource(R.drawable.down_retract_selector);
				retractLayout.setVisibility(View.GONE);
			} else {
				clickView.setImageResource(R.drawable.up_retract_selector);
				retractLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private void callServiceHotline() {
		// The positive slot holds the cancel label and the negative slot holds the call label, so
		// dialling happens in negativeClick. The hotline string is also used as the tel: number.
		String msg = getResources().getString(R.string.service_hotline);
		String postiveBtnText = getResources().getString(R.string.cancel);
		String negativeBtnText = getResources().getString(R.string.call);
		PromptManager.getInstance(this).showDialog(msg, postiveBtnText, negativeBtnText, new PromptManager.OnClickBtnCallback() {
			@Override
			public void positiveClick() {
			}

			@Override
			public void negativeClick() {
				// ACTION_CALL dials directly, which needs the platform's call-phone permission.
				final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + msg));
				// 转到拨号界面
				startActivity(intent);
			}
		});
	}

	private void addFavorite() {
		// ADD_PRODUCT_FAVORITE is requested only after the login check reports success.
		AccountHelper.getInstance().checkLogin(this, new AccountHelper.AccountCallback() {
			@Override
			public void UserInfo(boolean isLogin, AccountHelper.UserInfo info) {
				if (isLogin) {
					async(ADD_PRODUCT_FAVORITE);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back finishes the page directly. All other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * 判断当前尺码是否卖完了
	 */
	public boolean isSkuSellout() {
		// Reads the original SKU list at mSkuSelectedIndex, so the index must be valid. It returns
		// true (sold out) when mDetail is null or the size has no stock left.
		boolean isSellout = true;
		if (mDetail != null) {
			ProductSkuInfo skuResult = mSkuList.get(mSkuSelectedIndex);
			int leavings = skuResult.leavings;
			if (leavings >= 1) {
				isSellout = false;
			}
		}
		return isSellout;

	}

	/**
	 * 分享按钮
	 */
	public void launchShare() {
		if (mDetail == null) {
			return;
		}
		SharedActivity.startShare(this, new ShareBaseItem() {

			@Override
			public void updateInfo() {
				// The share URL is built from the brand id, goods id and warehouse. Weibo and
				// Qzone get the text with the URL included, the WeChat targets get a title, and
				// other types get the default text.
				url = String.format("http://m.shop.example/detail?brandId=%s&gid=%s&open=wap&wareHouse=%s",
						mDetail.brandId, mDetail.gid,AppConfig.getInstance().getWareHouse());
				if (type == ShareHelper.ShareType.SHARE_TYPE_WEIBO || type == ShareHelper.ShareType.SHARE_TYPE_QZONE) {
					content = "#最搭·你的随身造型师#我在最搭发现了TA，很喜欢，你也来最搭看看吧！" + mDetail.brandName + "+" + mDetail.discount
							+ "，看起来挺有范的！" + url;
				} else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_ZONE) {
					title = "我在最搭发现了TA，很喜欢，你也来最搭看看吧！#最搭·你的随身造型师#";
				} else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_FREIND) {
					title = "我在最搭发现了TA，很喜欢，你也来最搭看看吧！#最搭·你的随身造型师#";
					content = mDetail.brandName + "+" + mDetail.discount + "，看起来挺有范！#最搭·你的随身造型师#";
				} else {
					content = "#最搭·你的随身造型师#我在最搭发现了TA，很喜欢，你也来最搭看看吧！" + mDetail.brandName + "+"
							+ mDetail.discount + "，看起来挺有范的！" + url;
				}
				// The share image is the cached file of the first gallery image, when one exists.
				if (mDetail.middleImage != null && mDetail.middleImage.length > 0) {
					shareImage = ImageLoaderUtils.getCacheFile(mDetail.middleImage[0]);
				}
			}
		}, String.valueOf(2), "0", mProductID.trim());
	}

	private void runMarkSkuTips() {
		ToastManager.show(this, "请选择要收藏的尺码");
		View sku_layout = findViewById(R.id.sku_layout);
		// The size area's background must be a TransitionDrawable, or this cast throws.
		TransitionDrawable drawable = (TransitionDrawable) sku_layout.getBackground();
		this.getTransition(drawable).startTransition();
	}

	private TransitionHandler handler;

	private TransitionHandler getTransition(TransitionDrawable drawable) {
		// The handler is bound to the first drawable it is given, and later calls reuse it.
		if (handler == null) {
			handler = new TransitionHandler(drawable);
		}
		return handler;
	}

	// 尺码区域背景的闪烁提示
	private static class TransitionHandler extends Handler {
		TransitionDrawable drawable;
		final static int COUNT = 3;
		int times = 0;

		public TransitionHandler(TransitionDrawable drawable) {
			this.drawable = drawable;
		}

		public void startTransition() {
			// Calls that arrive while a flash is running (times not 0) are ignored.
			if (times == 0) {
				this.removeMessages(0x01);
				this.removeMessages(0x00);
				drawable.resetTransition();
				this.sendEmptyMessage(0x01);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0x00:
				drawable.reverseTransition(300);
				if (times++ <= COUNT) {
					this.sendEmptyMessageDelayed(0x01, 300);
				} else {
					times = 0;
				}
				break;
			case 0x01:
				drawable.startTransition(300);
				times++;
				this.sendEmptyMessageDelayed(0x00, 300);
				break;
			}
		}

	}

	/**
	 * Type 1 is the size picker, which performSkuPanel creates with that type. The chosen position
	 * becomes mSkuSelectedIndex.
	 */
	@Override
	public void choseItem(int type, int position, boolean defaultSelect, int index) {

		switch (type) {
		case 1:
			if (mSkuSelectedIndex != position) {
			}
			mSkuSelectedIndex = position;
			break;
		default:
			break;
		}

	}

	public void performAddToBagAction(boolean is_all_out) {
		// Rejects the request when the size is sold out, no size is chosen, or the index falls
		// outside the current SKU list.
		if (is_all_out || mSkuList == null || mSkuSelectedIndex == -1 || mSkuSelectedIndex >= mSkuList.size()) {
			ToastManager.show(this, false, "该尺码已抢光");
			return;
		}
		final String sku_id = "" + mSkuList.get(mSkuSelectedIndex).sizeId;
		final int num3 = Integer.valueOf(productNum.getText().toString());

		// Empty ids are sent to the cart as "0".
		if (TextUtils.isEmpty(mCollocationID)) {
			mCollocationID = "0";
		}
		if (TextUtils.isEmpty(mPostId)) {
			mPostId = "0";
		}
		AccountHelper.getInstance().checkLogin(this, new AccountHelper.AccountCallback() {

			@Override
			public void UserInfo(boolean isLogin, AccountHelper.UserInfo info) {
				if (isLogin) {
					// The dialog is closed in onCartAddComplete once CartHelper reports the
					// result.
					SimpleProgressDialog.show(ProductDetailActivity.this);
					CartHelper.getInstance().addToCart(ProductDetailActivity.this, mProductID, sku_id,
							"" + num3, mPostId, mCollocationID);
				}
			}
		});

	}

	private void playFavoriteAnimation(View view) {
		// Scales the view from 0 to 1.5 around its centre over one second.
		ScaleAnimation scAnimation = new ScaleAnimation(0, 1.5f, 0, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scAnimation.setDuration(1000);
		view.startAnimation(scAnimation);
	}

	@Override
	public void onCartAddComplete(boolean successed, String message, int request_id) {
		// Closes the dialog, refreshes the badge, and then shows the toast and animation for the
		// result.
		SimpleProgressDialog.dismiss();
		updateBagNum();
		performAddbagResult(successed, message, CartHelper.getInstance().getCount());
	}

	@Override
	public void onCartUpdate(int count) {
		updateBagNum();
	}

	private FavorButton favorButton;
	private FavorButton favorButtonTitle;

	private int paddingBottom;

	boolean mIsFirstLoaded;

	/**
	 * Records the page-enter statistic at most once per onStart, and only after the detail has
	 * loaded. The property is collocation and product id joined by an underscore, for example
	 * "0_12345".
	 */
	void firstLoadCp() {
		if (mIsFirstLoaded && mDetail != null) {
			CpPage cp = new CpPage(CpPageDefine.PageMonCommodityDetail);
			if (TextUtils.isEmpty(mCollocationID)) {
				mCollocationID = "0";
			}
			CpPage.property(cp, String.format("%s_%s", mCollocationID, mProductID));
			CpPage.enter(cp);
			mIsFirstLoaded = false;
		}
	}

	private void loadView() {
		viewHeader = View.inflate(this, R.layout.product_detail_scrollview_header, null);
		contentView = View.inflate(this, R.layout.product_detail_scrollview_content, null);
		mScrollProduct.setZoomView(viewHeader);
		mScrollProduct.setScrollContentView(contentView);
		mScrollProduct.setmHeaderScrollListener(new PullToZoomScrollViewEx.HeaderScrollListener() {
			@Override
			public void scrollValue(float value) {
				// The threshold is computed on first scroll, when favorButton has been laid out
				// and has a height. It equals 45dp plus that height, and scrolling past it reveals
				// the title-bar favor button.
				if (paddingBottom == 0) {
					paddingBottom = Utils.dip2px(getApplicationContext(), 45) + favorButton.getHeight();
				}
				if (Math.abs(value) > paddingBottom) {
					favorButtonTitle.setVisibility(View.VISIBLE);
				} else {
					favorButtonTitle.setVisibility(View.GONE);
				}
			}
		});
		// The header height is width / 0.81, so a 1080-pixel-wide screen gives a 1333-pixel
		// header.
		LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(AppConfig.getScreenWidth(this),
				(int) (AppConfig.getScreenWidth(this) / 0.81F));
		mScrollProduct.setHeaderLayoutParams(localObject);
	}

	private int indexOfViewInParent(View view, ViewGroup parent) {
		// Returns the child count when the view is not a child of the parent.
		int i;
		for (i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildAt(i) == view) {
				break;
			}
		}
		return i;
	}

	private void findViewID() {
		goodsParameter = (LinearLayout) findViewById(R.id.goods_parameter);

		imgTextDetail = (LinearLayout) findViewById(R.id.img_text_Detail);
		// 添加图文详情的ImageView引用
		moreDesc_IV = (WebView) findViewById(R.id.product_detail_more_detail_WV);

		mSelloutView = (ImageView) findViewById(R.id.sellout_img);

		productNum = (TextView) findViewById(R.id.product_to_cart_goods_num);

		mAnimationView = (ImageView) findViewById(R.id.img_animation);

		emptyIcon = (TextView) findViewById(R.id.product_sell_out);
		downTime = (CartLeavesTextView) findViewById(R.id.down_time);

		downTime.setOnClickListener(this);
		advert_radio = (RadioGroup) findViewById(R.id.advert_radio);

		mBagLayout = (LinearLayout) findViewById(R.id.product_bag_layout);
		mBagLayout.setOnClickListener(this);

		sku_layout = findViewById(R.id.sku_layout);

		goodsContainer = (LinearLayout) findViewById(R.id.product_detail_description);

		mDetailLinearLayout = (ProductDetailView) findViewById(R.id.main_layout);

		bagImg = (ImageView) findViewById(R.id.bag_img);
		bagImg.setOnClickListener(this);
		mBagNum = (TextView) findViewById(R.id.bag_Num);
		mBagNum.setOnClickListener(this);
		mFaushLayout = findViewById(R.id.load_fail);
		findViewById(R.id.failed_refresh).setOnClickListener(this);

		mBagBtn = (Button) findViewById(R.id.product_add_bag);
		mBagBtn.setOnClickListener(this);

		proSkuBtn = (TextView) findViewById(R.id.pro_del_sku);
		proSkuBtn.setOnClickListener(this);

		skuNum = (TextView) findViewById(R.id.sku_num);

		mGallery = (Gallery) findViewById(R.id.product_gallery);
		mGallery.setOnItemClickListener(this);
		mGallery.setOnItemSelectedListener(this);

		nameView = (TextView) findViewById(R.id.product_name);

		mSizeLayout = (LinearLayout) findViewById(R.id.product_detai_size_layout);
		findViewById(R.id.product_to_cart_num_reduce).setOnClickListener(this);
		findViewById(R.id.product_to_cart_num_add).setOnClickListener(this);
		// 产品参数展开按钮
		productParameterLayout = (LinearLayout) findViewById(R.id.ll_product_parameter_content);
		upRetractBtnProductParameter = (ImageView) findViewById(R.id.iv_up_retract_product_parameter);
		upRetractBtnProductParameter.setOnClickListener(this);

		// 跨境到货时间
		haitaoArriveTimeLL = (LinearLayout) findViewById(R.id.ll_product_detail_haitao_arrive_time);
		haitaoArriveTimeTV = (TextView) findViewById(R.id.tv_product_detail_haitao_arrive_time);
		haitaoCountryTv = (TextView) findViewById(R.id.tv_product_detail_haitao_country);
		countryTV = (TextView) findViewById(R.id.product_brand);
		haitaoBZView = (LinearLayout) findViewById(R.id.rl_product_detail_haitao_baozheng);

		// 图文详情展开按钮
		upRetractBtnGraphicDetails = (ImageView) findViewById(R.id.iv_up_retract_graphic_details);
		upRetractBtnGraphicDetails.setOnClickListener(this);

		// 购买须知展开按钮
		purchaseNoticeLayout = (LinearLayout) findViewById(R.id.ll_purchase_notice_content);
		upRetractBtnPurchaseNotice = (ImageView) findViewById(R.id.iv_up_retract_purchase_notice);
		upRetractBtnPurchaseNotice.setOnClickListener(this);

		// 客服热线
		serviceHotline = (TextView) findViewById(R.id.tv_service_hotline);
		serviceHotline.setOnClickListener(this);

		// Both favor buttons share one listener, so the isFavor guard and the request codes are
		// common to both.
		favorButton = (FavorButton) findViewById(R.id.favor_button);
		favorButtonTitle = (FavorButton) findViewById(R.id.favor_button_title);
		FavorButton.FavorListener favorListener = new FavorButton.FavorListener() {
			@Override
			public void deleteFavor() {
				if (isFavor) {
					ToastUtils.showToast(getString(R.string.frequent_operation_hit));
				} else {
					isFavor = true;
					SimpleProgressDialog.show(ProductDetailActivity.this);
					async(DELETE_PRODUCT_FAVORITE);
				}
			}

			@Override
			public void addFavor() {
				if (isFavor) {
					ToastUtils.showToast(getString(R.string.frequent_operation_hit));
				} else {
					isFavor = true;
					SimpleProgressDialog.show(ProductDetailActivity.this);
					async(ADD_PRODUCT_FAVORITE);
				}
			}
		};
		favorButtonTitle.setListener(favorListener);
		favorButton.setListener(favorListener);

		failView = (LoadFailView) findViewById(R.id.failed);
		// The fail view starts blank. Its refresh callback repeats the full detail and SKU
		// request.
		failView.showNothing();
		failView.setCallback(new LoadFailView.LoadFailCallback() {

			@Override
			public void onRefresh() {
				syncImpl(ACTION_GET_DETAIL);
			}
		});
		// Called last, after mScrollProduct has been set in initView.
		removeScrollViewShadow();
		pmsText = (TextView) findViewById(R.id.tv_pms);
	}

}
