/*
 * Shared base for a product or wish-list detail screen. It inflates the subclass's layout, binds
 * the title bar, the bottom bar and three sliding panels (info, size, collocation), and runs
 * background requests for the favorite state, the SKU list and related collocations.
 * onActivityCreated fixes the setup order: it reads the title bar and the product id from the
 * host, then calls initView, initListener and initData, and each step relies on views found by the
 * one before. Every action code has a fetch branch in onConnection, where failures become the
 * result value, and a matching branch in onProcessData that updates the favor button, the SKU list
 * or the collocation grid. togglePopView closes every open panel before opening the requested one.
 * showSizeView animates the size selector and the add button against each other.
 */
package com.synerel.vszd.ui.product;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.CollectionGroupModel;
import com.synerel.vszd.data.model.ProductSkuInfo;
import com.synerel.vszd.data.model.VipProductItem;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.common.BaseFragment;
import com.synerel.vszd.ui.wishlist.ZuidaWishListDetailFragment;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.FavorButton;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.PopUpVSButton;
import com.synerel.vszd.view.ProgressWheel;
import com.synerel.vszd.view.popview.PopFrameLayoutView;
import com.synerel.vszd.view.popview.PopFuncInterface;
import com.synerel.vszd.view.popview.PopView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Subclasses supply the layout or a content view, SKU binding, sharing and the detail pages; the
 * gallery reports taps through the no-argument onClick.
 */
public abstract class ZuidaDetailFragment extends BaseFragment implements View.OnClickListener,
    ZuidaProductGalleryFragment.GalleryClickListener {

  /**
   * Factory method to create fragment
   *
   * @param dataType 1:ZuidaWishListDetailFragment;otherwise:ZuidaProductDetailFragment
   * @param data product detail or wish list detail
   */
  public static ZuidaDetailFragment newInstance(int dataType, Serializable data) {
    ZuidaDetailFragment fragment;
    // Any dataType other than 1, including 0 or a negative value, yields the product-detail
    // variant.
    if (1 == dataType) {
      fragment = new ZuidaWishListDetailFragment();
    } else {
      fragment = new ZuidaProductDetailFragment();
    }

    // The payload travels in the arguments bundle under KEY_DATA, which the framework restores
    // when it re-creates the fragment.
    Bundle args = new Bundle();
    args.putSerializable(KEY_DATA, data);
    fragment.setArguments(args);
    return fragment;
  }

  public static final String KEY_DATA = "key_data";

  protected static final int ANIM_DURATION = 500;

  /**
   * Endpoints of the add-button background fade in startAnim: yellow while the size selector is
   * shown, gray while it is collapsed.
   */
  protected static final int ColorYellow = 0xfffcab36;

  protected static final int ColorGray = 0xffaaa8a5;

  /**
   * Width factor for the add button while the size selector is collapsed; showSizeView computes it
   * from the two measured widths.
   */
  protected float stretchRatio = 0;

  /**
   * Cached measured widths; zero means not measured yet, so showSizeView measures again on its
   * next call.
   */
  protected int chooseSizeViewWidth = 0;

  protected int addToWishListWidth = 0;

  /**
   * Label resources for the add button: addToResId while the size selector is shown,
   * removeFromResId while it is collapsed.
   */
  protected int addToResId = R.string.add_to_wish_list;

  protected int removeFromResId = R.string.remove_from_wish_list;

  protected ArrayList<ProductSkuInfo> mSkuList;

  protected ArrayList<CollectionGroupModel> listCollectionModel;

  /**
   * onActivityCreated replaces this with the INTENT_PRODUCT_ID extra, which is null if the extra
   * is absent; the favorite and SKU requests send this value.
   */
  protected String mProductID = "0";

  protected boolean isFavor = false;

  /**
   * Kept as a string and parsed with Integer.decode on each successful favor change, e.g. "12"
   * becomes "13" after an add.
   */
  protected String likeCount = "0";

  protected ProductRelateColloc collocAdapter = null;

  /**
   * Action codes for async; each has a fetch branch in onConnection and a result branch in
   * onProcessData, so the values must stay distinct.
   */
  public static final int ACTION_GET_SKULIST = 5;

  public static final int ACTION_GET_RELATED_COLLOCATION = 6;

  public static final int QUERY_PRODUCT_FAVORITE = 4;

  public static final int ADD_PRODUCT_FAVORITE = 2;

  public static final int DELETE_PRODUCT_FAVORITE = 3;

  public static final int MAX_FINAL = 6;

  protected RelativeLayout titleBar = null;

  protected TextView titleTV = null;

  protected FavorButton favorButton = null;

  protected ViewGroup bottomBar = null;

  protected TextView addToCartViewTV = null;

  protected ProgressWheel progressWheel = null;

  protected View chooseDp = null;

  protected TextView chooseSize = null;

  protected PopView containerPopView = null;

  protected RelativeLayout productInfoRL = null;

  protected TextView productNameTV = null;

  protected ImageView popToggleIV = null;

  protected TextView vipPriceTV = null;

  protected ImageView logoSDV = null;

  protected PopView sizePopView = null;

  protected LinearLayout sizeLL = null;

  protected TextView showWrongTV = null;

  protected PopUpVSButton popUpVSButton = null;

  protected PopFrameLayoutView collocPopView = null;

  protected RecyclerView collocWFView = null;

  protected TextView collocHintTV = null;

  protected FrameLayout collocFL = null;

  protected LoadFailView failView = null;

  protected LinearLayout goodsParameterLL;

  protected LinearLayout graphicDetailLL;

  protected LinearLayout haitaoBZView;

  protected RelativeLayout animVG = null;

  /**
   * Passed unchanged to the collocation adapter.
   */
  protected String originID = "2";

  /**
   * Read from the INTENT_POSITION extra; when present, a successful unfavorite sends it in a
   * PERSON_INFO_REFRESH_GOODS local broadcast.
   */
  protected String chosePosition;

  @Override
  final public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = null;
    int layoutId = provideLayoutResId();
    if (layoutId > 0) {
      contentView = inflater.inflate(layoutId, container, false);
    }

    if (contentView == null) {
      contentView = provideContentView(inflater, container, savedInstanceState);
    }

    mView = contentView;
    return mView;
  }

  /**
   * Fallback used when provideLayoutResId returns zero or less; this default yields null, so such
   * a fragment has no content view unless a subclass overrides it.
   */
  protected View provideContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return null;
  }

  protected abstract int provideLayoutResId();

  @Override
  final public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (mActivity instanceof ZuidaProductDetailActivity) {
      titleBar = ((ZuidaProductDetailActivity) mActivity).getTitleBar();
      if (titleBar == null) {
        throw new ClassCastException(mActivity.toString() + " must have titlebar");
      }
      titleBar.setBackgroundColor(Color.parseColor("#e6ffffff"));

      titleBar.findViewById(R.id.favor_button).setVisibility(View.VISIBLE);
      titleBar.findViewById(R.id.share).setVisibility(View.VISIBLE);
    }

    Intent intent = mActivity.getIntent();
    if (intent != null) {
      chosePosition = intent.getStringExtra("INTENT_POSITION");
      mProductID = intent.getStringExtra("INTENT_PRODUCT_ID");
    }
    // initListener assumes initView has assigned every view it touches, and the requests started
    // by initData later update those views.
    initView(mView);
    initListener();
    initData(mView, savedInstanceState);
  }

  /**
   * titleBar must already be set, because the title and favor button are looked up inside it
   * rather than in rootView.
   */
  protected void initView(View rootView) {

    animVG = (RelativeLayout) rootView.findViewById(R.id.anim_vg);

    titleTV = (TextView) titleBar.findViewById(R.id.tv_title);

    favorButton = (FavorButton) titleBar.findViewById(R.id.favor_button);

    bottomBar = (ViewGroup) rootView.findViewById(R.id.product_bottom_layout);

    addToCartViewTV = (TextView) rootView.findViewById(R.id.product_add_bag);

    progressWheel = (ProgressWheel) rootView.findViewById(R.id.progress_wheel);

    chooseDp = rootView.findViewById(R.id.rl_choose_dp);

    chooseSize = (TextView) rootView.findViewById(R.id.rl_choose_size);

    containerPopView = (PopView) rootView.findViewById(R.id.popview_panel);
    containerPopView.setBackgroundColor(Color.parseColor("#e6ffffff"));

    productInfoRL = (RelativeLayout) rootView.findViewById(R.id.rl_product_info_a);

    productNameTV = (TextView) rootView.findViewById(R.id.product_name);

    popToggleIV = (ImageView) rootView.findViewById(R.id.iv_pannel_toggle);

    productNameTV = (TextView) rootView.findViewById(R.id.product_name);

    vipPriceTV = (TextView) rootView.findViewById(R.id.rebate_market);

    logoSDV = (ImageView) rootView.findViewById(R.id.brand_logo);

    failView = (LoadFailView) rootView.findViewById(R.id.load_fail_view);

    goodsParameterLL = (LinearLayout) rootView.findViewById(R.id.product_detail_description);
    haitaoBZView = (LinearLayout) rootView.findViewById(R.id.rl_product_detail_haitao_baozheng);
    graphicDetailLL = (LinearLayout) rootView.findViewById(R.id.ll_graphic_detail);

    /*
     * SKU inits
     */
    sizePopView = (PopView) rootView.findViewById(R.id.popview_sku_panel);
    sizePopView.setBackgroundColor(Color.parseColor("#faffffff"));

    sizeLL = (LinearLayout) rootView.findViewById(R.id.product_detai_size_layout);

    collocPopView = (PopFrameLayoutView) rootView.findViewById(R.id.popview_colloc_panel);
    collocPopView.setBackgroundColor(Color.parseColor("#faffffff"));
    collocFL = (FrameLayout) rootView.findViewById(R.id.colloc_fl);
    collocWFView = (RecyclerView) rootView.findViewById(R.id.colloc_rv);
    collocHintTV = (TextView) rootView.findViewById(R.id.colloc_hint_tv);

  }

  /**
   * Every tap goes to onClick(View) except the favor button's, which reports through
   * favorListener.
   */
  protected void initListener() {
    chooseDp.setOnClickListener(this);
    chooseSize.setOnClickListener(this);
    failView.setOnClickListener(this);
    addToCartViewTV.setOnClickListener(this);
    graphicDetailLL.setOnClickListener(this);
    productInfoRL.setOnClickListener(this);
    favorButton.setListener(favorListener);
    titleBar.findViewById(R.id.share).setOnClickListener(this);
    mView.findViewById(R.id.ll_toggle).setOnClickListener(this);
    mView.findViewById(R.id.sku_size_tv).setOnClickListener(this);
    mView.findViewById(R.id.container_panel).setOnClickListener(this);
  }

  /**
   * Favorite state is queried only for a logged-in account; related collocations are requested
   * regardless. The SKU list is not requested here.
   */
  protected void initData(View rootView, Bundle savedInstanceState) {
    if (AccountHelper.getInstance().isLogin()) {
      async(QUERY_PRODUCT_FAVORITE);
    }
    async(ACTION_GET_RELATED_COLLOCATION);
  }

  protected void queryDefautlt() {
  }

  /**
   * Null or empty input leaves any existing gallery in place. Otherwise the new gallery replaces
   * whatever occupies view_pager_container and reports taps back to this fragment.
   */
  protected void initViewPager(String[] pics) {
    if ((pics == null) || (pics.length == 0)) {
      return;
    }
    ArrayList<String> urlList = new ArrayList<String>();
    for (String url : pics) {
      urlList.add(url);
    }

    // The host must be a FragmentActivity, or this cast fails.
    FragmentManager fragmentManager =((FragmentActivity) mActivity).getSupportFragmentManager();
    ZuidaProductGalleryFragment fragment = ZuidaProductGalleryFragment.newInstance(urlList);
    fragment.setGalleryClickListener(this);
    fragmentManager.beginTransaction().replace(R.id.view_pager_container, fragment).commit();

  }

  /**
   * Inflates one name/value row per pair and appends it, so the rows add to whatever
   * goodsParameterLL already holds.
   */
  protected void performGoodsParameters(VipProductItem.ProductDescPair[] descArray) {
    if (Utils.isNull(descArray) || (descArray.length <= 0)) {
      return;
    }
    for (VipProductItem.ProductDescPair pair : descArray) {
      View view = View.inflate(mActivity, R.layout.product_description_item, null);
      ((TextView) view.findViewById(R.id.product_description_item_name)).setText(pair.name);
      ((TextView) view.findViewById(R.id.product_description_item_value)).setText(pair.value);
      goodsParameterLL.addView(view);
    }
  }

  // isFavor doubles as a busy flag while a favor request is running
  FavorButton.FavorListener favorListener = new FavorButton.FavorListener() {
    // A tap while an add or delete is still pending only shows a toast. Otherwise the flag is
    // raised here and cleared by the ADD_PRODUCT_FAVORITE branch of onProcessData.
    @Override
    public void addFavor() {
      if (isFavor) {
        ToastUtils.showToast(getString(R.string.frequent_operation_hit));
      } else {
        isFavor = true;
        showLoadingTips();
        async(ADD_PRODUCT_FAVORITE);
      }
    }

    // Same guard as addFavor; the DELETE_PRODUCT_FAVORITE branch clears the flag.
    @Override
    public void deleteFavor() {
      if (isFavor) {
        ToastUtils.showToast(getString(R.string.frequent_operation_hit));
      } else {
        isFavor = true;
        showLoadingTips();
        async(DELETE_PRODUCT_FAVORITE);
      }
    }
  };

  @Override
  public Object onConnection(int action, Object... params) throws Exception {
    Object result = null;
    switch (action) {
      case QUERY_PRODUCT_FAVORITE:
        try {
          result = DataService.getInstance(mActivity).queryProductFavorite(mProductID);
        } catch (Exception e) {
          result = e;
          e.printStackTrace();
        }
        break;
      case ADD_PRODUCT_FAVORITE:
        try {
          // Add and delete share addProductFavorite; the second argument, 0 here and 1 for delete,
          // selects the operation.
          result = DataService.getInstance(mActivity).addProductFavorite(mProductID, 0);
        } catch (Exception e) {
          result = e;
          e.printStackTrace();
        }
        break;
      case DELETE_PRODUCT_FAVORITE:
        try {
          result = DataService.getInstance(mActivity).addProductFavorite(mProductID, 1);
        } catch (Exception e) {
          result = e;
          e.printStackTrace();
        }
        break;
      case ACTION_GET_SKULIST:
        try {
          result = DataService.getInstance(mActivity).getProductSkuInfo(mProductID);
        } catch (Exception e) {
          result = e;
        }
        break;
      case ACTION_GET_RELATED_COLLOCATION:
        try {
          // Reads the product id straight from the intent rather than from mProductID.
          String productId = mActivity.getIntent().getStringExtra("INTENT_PRODUCT_ID");
          result = DataService.getInstance(mActivity).getRelatedCollocations(productId, "0", "50");
        } catch (Exception e) {
          result = e;
          e.printStackTrace();
        }
        break;
      default:
        // Codes not handled here go to the base class.
        result = super.onConnection(action, params);
    }
    return result;
  }

  @Override
  public void onProcessData(int action, Object data, Object... params) {
    switch (action) {
      case QUERY_PRODUCT_FAVORITE:
        if (!Utils.handleException(mActivity, data)) {
          Boolean isFav = (Boolean) data;
          if (isFav) {
            favorButton.setSelected(true);
          } else {
            favorButton.setSelected(false);
          }
        } else {
          favorButton.setSelected(false);
        }
        break;
      case ADD_PRODUCT_FAVORITE:
        // Cleared before the result is checked, so the busy guard lifts on failure too.
        isFavor = false;
        if (!Utils.handleException(mActivity, data)) {
          Boolean isFav = (Boolean) data;
          if (isFav) {
            favorButton.setSelected(true);
            // The count moves only when the server reports success: with likeCount "7", an add
            // makes it "8" and the button shows 8.
            likeCount = "" + (Integer.decode(likeCount) + 1);
            favorButton.setNum(Integer.decode(likeCount));
          }
        } else {
          favorButton.setSelected(false);
        }
        dismissLoadingTips();
        break;
      case DELETE_PRODUCT_FAVORITE:
        // Unlike add, a failed delete leaves the button's selection as it was.
        isFavor = false;
        if (!Utils.handleException(mActivity, data)) {
          Boolean isFav = (Boolean) data;
          if (isFav) {
            favorButton.setSelected(false);
            likeCount = "" + (Integer.decode(likeCount) - 1);
            favorButton.setNum(Integer.decode(likeCount));
            // The refresh broadcast goes out only when the screen was opened with a position.
            if (!Utils.isNull(chosePosition)) {
              Intent homeIntent = new Intent(BroadCastActionConstants.PERSON_INFO_REFRESH_GOODS);
              homeIntent.putExtra("position", chosePosition);
              LocalBroadcasts.sendLocalBroadcast(homeIntent);
            }
          }
        }
        dismissLoadingTips();
        break;
      case ACTION_GET_SKULIST:
        if (!Utils.handleException(mActivity, data)) {
          mSkuList = (ArrayList<ProductSkuInfo>) data;
          // bindSkuSize runs only when a list arrived; the loading tip is dismissed either way.
          bindSkuSize();
        }
        dismissLoadingTips();
        break;

      case ACTION_GET_RELATED_COLLOCATION:
        // On failure listCollectionModel keeps its previous value and bindCollocationData still
        // runs, so a first failure shows the no-collocation hint.
        if (!(data instanceof Exception)) {
          listCollectionModel = (ArrayList<CollectionGroupModel>) data;
        }

        bindCollocationData();
        break;

      default:
        super.onProcessData(action, data, params);
        break;
    }
  }

  protected abstract void bindSkuSize();

  @Override
  public void onException(int action, Exception e, Object... params) {
    e.printStackTrace();
  }

  protected abstract void startSkuSizePage();

  /**
   * A null or empty list shows the hint and hides the grid; otherwise a new adapter is built over
   * the list. The panel is made visible in both cases. getHeight returns 0 if the bottom bar has
   * not been laid out yet.
   */
  protected void bindCollocationData() {
    if ((listCollectionModel == null) || (listCollectionModel.size() == 0)) {
      collocHintTV.setText(R.string.product_no_colloc_hint);
      collocWFView.setVisibility(View.GONE);
    } else {
      collocAdapter = new ProductRelateColloc(mActivity, listCollectionModel, originID);
      collocWFView.setVisibility(View.VISIBLE);
      performCollocationPanel();
    }
    collocPopView.setNormalShowHeight(0, bottomBar.getHeight());
    collocPopView.setVisibility(View.VISIBLE);
  }

  /**
   * Two-column vertical staggered grid; collocAdapter must already exist, as bindCollocationData
   * ensures before calling this.
   */
  protected void performCollocationPanel() {
    collocWFView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    collocWFView.setAdapter(collocAdapter);
  }

  protected void noSkuSizeShow() {
  }

  @Override
  public void onClick(View view) {
    NBSEventTrace.onClickEvent(view);
    switch (view.getId()) {
      case R.id.share:
        launchShare();
        break;
      case R.id.container_panel:
      case R.id.rl_product_info_a:
      case R.id.ll_toggle:
        togglePopView(containerPopView);
        break;
      case R.id.rl_choose_size:
        togglePopView(sizePopView);
        break;
      case R.id.rl_choose_dp:
        togglePopView(collocPopView);
        break;
      case R.id.ll_graphic_detail:
        startGrahpicDetail();
        break;
      case R.id.sku_size_tv:
        startSkuSizePage();
        break;
    }
  }

  /**
   * Hides or restores all screen chrome for the gallery. When hiding, open size and collocation
   * panels are also popped down, so they come back closed.
   */
  protected void togglePanelVisibility(boolean isShow) {
    if (isShow) {
      titleBar.setVisibility(View.VISIBLE);
      bottomBar.setVisibility(View.VISIBLE);
      containerPopView.setVisibility(View.VISIBLE);
      sizePopView.setVisibility(View.VISIBLE);
      collocPopView.setVisibility(View.VISIBLE);
    } else {
      titleBar.setVisibility(View.GONE);
      bottomBar.setVisibility(View.GONE);
      containerPopView.setVisibility(View.GONE);
      sizePopView.setVisibility(View.GONE);
      collocPopView.setVisibility(View.GONE);
      if (sizePopView.isPopUp()) {
        sizePopView.popDown();
      }
      if (collocPopView.isPopUp()) {
        collocPopView.popDown();
      }
    }
  }

  /**
   * Closes each panel that reports being up, then opens pop if it now reports down; null only
   * closes everything. popToggleIV shows the up icon when the info panel closes and the down icon
   * when it opens.
   */
  protected void togglePopView(PopFuncInterface pop) {
    if (containerPopView.isPopUp()) {
      containerPopView.popDown();
      popToggleIV.setImageResource(R.drawable.up_retract_selector);
    }
    if (sizePopView.isPopUp()) {
      sizePopView.popDown();
    }
    if (collocPopView.isPopUp()) {
      collocPopView.popDown();
    }
    if ((pop != null) && !pop.isPopUp()) {
      pop.popUp();
      if (containerPopView == pop) {
        popToggleIV.setImageResource(R.drawable.down_retract_selector);
      }
    }
  }

  @Override
  public void onClick() {
    if (titleBar.getVisibility() == View.VISIBLE) {
      togglePanelVisibility(false);
    } else {
      togglePanelVisibility(true);
    }
  }

  /**
   * Full-width parentheses become ASCII, e.g. "M（170）" (6 chars) becomes "M (170)" (7 chars). The
   * length after replacement picks the size in sp: 12 or more gives 11.44, exactly 11 gives 12.1,
   * anything shorter gives 14.3.
   */
  protected void mapSizeStr(int position) {
    String sizeStr = mSkuList.get(position).name;
    if (sizeStr.contains("（") || sizeStr.contains("）")) {
      sizeStr = sizeStr.replaceAll("（", " (");
      sizeStr = sizeStr.replaceAll("）", ")");
    }

    if (sizeStr.length() >= 12) {
      chooseSize.setTextSize(11.44f);
    } else if (sizeStr.length() >= 11) {
      chooseSize.setTextSize(12.1f);
    } else {
      chooseSize.setTextSize(14.3f);
    }
    chooseSize.setText(sizeStr);
  }

  /**
   * true shows the progress wheel in place of the add button and blocks further taps; false
   * restores the button.
   */
  protected void updateAddOrCancelState(boolean isAdd) {
    if (isAdd) {
      progressWheel.setVisibility(View.VISIBLE);
      addToCartViewTV.setVisibility(View.GONE);
      addToCartViewTV.setClickable(false);
    } else {
      progressWheel.setVisibility(View.GONE);
      addToCartViewTV.setVisibility(View.VISIBLE);
      addToCartViewTV.setClickable(true);
    }
  }

  /**
   * Widths are measured on the first call where chooseSize reports a nonzero width. stretchRatio
   * makes the add button take over the selector's space: widths 200 and 300 give (200+300)/300 ≈
   * 1.67, so hiding scales the selector 1→0 while the button grows from 300 to 500 px. Showing
   * runs the reverse.
   */
  protected void showSizeView(boolean isShow) {
    if (chooseSizeViewWidth == 0) {
      chooseSizeViewWidth = chooseSize.getWidth();
      addToWishListWidth = addToCartViewTV.getWidth();
      stretchRatio = (float) (chooseSizeViewWidth + addToWishListWidth) / addToWishListWidth;
    }

    float aStartScale = 1;
    float aEndScale = 0;
    float bStartScale = 1;
    float bEndScale = stretchRatio;
    int fromColor = ColorYellow;
    int toColor = ColorGray;

    if (isShow) {
      aStartScale = 0;
      aEndScale = 1;
      bStartScale = stretchRatio;
      bEndScale = 1;
      fromColor = ColorGray;
      toColor = ColorYellow;
    }

    // Labels and enabled state switch at once; only widths and colour are animated.
    updateSizeAndAddToState(isShow);
    startAnim(aStartScale, aEndScale, bStartScale, bEndScale, fromColor, toColor);
  }

  /**
   * Collapsing also pops the size panel down and disables the selector, so the panel cannot be
   * reopened while the selector is collapsed.
   */
  protected void updateSizeAndAddToState(boolean isShow) {
    if (isShow) {
      chooseSize.setEnabled(true);
      addToCartViewTV.setText(addToResId);
      mView.findViewById(R.id.bottom_divider).setVisibility(View.VISIBLE);
    } else {
      if (sizePopView.isPopUp()) {
        sizePopView.popDown();
      }
      chooseSize.setEnabled(false);
      addToCartViewTV.setText(removeFromResId);
      mView.findViewById(R.id.bottom_divider).setVisibility(View.GONE);
    }
  }

  /**
   * Three animators run together for ANIM_DURATION: a scales chooseSize's width, b scales the add
   * button's width and c fades its background. ArgbEvaluator interpolates each colour channel
   * separately; plain int interpolation of two packed colours would not.
   */
  protected void startAnim(float aStartScale, float aEndScale, float bStartScale, float bEndScale, int fromColor, int toColor) {
    ValueAnimator aValueAnimator = ValueAnimator.ofFloat(aStartScale, aEndScale);
    aValueAnimator.setDuration(ANIM_DURATION);
    aValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Float value = (Float) valueAnimator.getAnimatedValue();
        updateChooseSizeViewWidth(value);
      }
    });

    ValueAnimator bValueAnimator = ValueAnimator.ofFloat(bStartScale, bEndScale);
    bValueAnimator.setDuration(ANIM_DURATION);
    bValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Float value = (Float) valueAnimator.getAnimatedValue();
        updateAddToViewWidth(value);
      }
    });

    ValueAnimator cValueAnimator = ObjectAnimator.ofInt(fromColor, toColor);
    cValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

      public void onAnimationUpdate(ValueAnimator animator) {
        addToCartViewTV.setBackgroundColor((Integer) animator.getAnimatedValue());
      }

    });

    cValueAnimator.setDuration(ANIM_DURATION);
    cValueAnimator.setEvaluator(new ArgbEvaluator());

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setDuration(ANIM_DURATION);
    animatorSet.playTogether(aValueAnimator, bValueAnimator, cValueAnimator);
    animatorSet.start();

  }

  /**
   * New width is the cached base width times the animated factor, truncated; the cast assumes a
   * FrameLayout parent.
   */
  protected void updateAddToViewWidth(float value) {
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) addToCartViewTV.getLayoutParams();
    params.width = (int) (addToWishListWidth * value);
    addToCartViewTV.setLayoutParams(params);
  }

  /**
   * Same scaling for the size selector, whose parent must be a LinearLayout.
   */
  protected void updateChooseSizeViewWidth(float value) {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chooseSize.getLayoutParams();
    params.width = (int) (chooseSizeViewWidth * value);
    chooseSize.setLayoutParams(params);
  }

  /**
   * Back key closes the first open panel in the order info, size, collocation, then restores
   * hidden chrome. true means consumed; false lets the caller handle back as usual.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (containerPopView != null && containerPopView.isPopUp()) {
        this.togglePopView(containerPopView);
        return true;
      }
      if (sizePopView != null && sizePopView.isPopUp()) {
        this.togglePopView(sizePopView);
        return true;
      }
      if (collocPopView != null && collocPopView.isPopUp()) {
        this.togglePopView(collocPopView);
        return true;
      }

      if (titleBar != null && titleBar.getVisibility() != View.VISIBLE) {
        this.togglePanelVisibility(true);
        return true;
      }
    }
    return false;
  }

  protected abstract void launchShare();

  protected abstract void startGrahpicDetail();

}
