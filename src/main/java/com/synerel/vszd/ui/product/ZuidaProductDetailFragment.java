/*
 * Shows one product's detail page from a VipProductItem passed in the fragment arguments. It fills
 * in the price, the sale countdown, a size picker, the parameters, the overseas-shipping info and
 * the share content, and lets the user add the chosen size to the cart. initData drives setup: it
 * binds the SKU arrays, the price panel and the common UI, then leaves layout-dependent work
 * (add-button state, pop view heights) to global layout listeners. The chosen index
 * mSkuSelectedIndex and the parallel arrays mSkuLevings and mProductSizes are shared by the picker
 * callback, the refresh logic and the add-to-cart path. Cart results arrive through
 * onCartAddComplete only while the listener is registered, which is between onStart and onStop.
 */
package com.synerel.vszd.ui.product;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.cp.CpBaseDefine;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.HaitaoDetailModel;
import com.synerel.vszd.data.model.ProductSkuInfo;
import com.synerel.vszd.data.model.VipProductItem;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.helper.CartHelper;
import com.synerel.vszd.ui.sdk.share.SharedActivity;
import com.synerel.vszd.ui.special.SpecialWebViewActivity;
import com.synerel.vszd.utils.DateHelper;
import com.synerel.vszd.utils.StringHelper;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.AddCartAnimation;
import com.synerel.vszd.view.PopUpVSButton;
import com.synerel.vszd.view.ProductCartInfoView;
import com.synerel.vszd.view.RapidProductText;
import com.synerel.vszd.view.popview.PopStateListener;

public class ZuidaProductDetailFragment extends ZuidaDetailFragment implements PopUpVSButton.ItemSelectListener, CartHelper.ICartEvent, PopStateListener {
    /**
     * Action code handed to async(). onConnection fetches the overseas brand detail for it and
     * onProcessData renders the result. Any code not matched here falls through to the parent, so
     * this value has to stay distinct from the parent's own action codes.
     */
    protected static final int QUERY_HAITAO_DETAI = 7;// 查询海淘详情

    protected VipProductItem mDetail;
    protected String[] mProductSizes;


    protected RapidProductText tickTV;
    protected String superScriptTitle = null;

    protected TextView pmsTV;

    /**
     * Index into mSkuList of the chosen size, or -1 when none is chosen. It is set by choseItem
     * and by the single-size auto-select in performSkuPanel, and the add-to-cart path reads it.
     */
    protected int mSkuSelectedIndex = -1;
    /**
     * Sum of leavings over all SKUs, rebuilt by bindSkuSize. When it is zero, the first-layout
     * refresh in initData treats the product as sold out.
     */
    protected int mSkuLeavingTotal = 0;
    // 商品库存
    protected int[] mSkuLevings;

    /**
     * Cleared by firstLoadCp once the page statistic is sent. The page-enter event therefore fires
     * at most once per fragment instance, although onStart runs every time the page returns.
     */
    protected boolean mIsFirstLoaded = true;
    /**
     * The "0" default is replaced in initData by an intent extra that may be null. firstLoadCp and
     * performAddToBagAction put "0" back whenever the value is empty.
     */
    protected String mCollocationID = "0";
    protected String mPostId = "0";

    protected AddCartAnimation productAddCartAnimation;

    protected ProductCartInfoView cartView = null;
    protected LinearLayout haitaoArriveTimeLL;
    protected TextView haitaoArriveTimeTV;
    protected TextView haitaoCountryTv;
    protected TextView haitaoIndentifyTV;
    protected boolean isHaitao = false;
    protected TextView rebateValueTv = null;
    protected TextView marketPriceTV = null;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_zuida_product_detail;
    }

    @Override
    public void onStart() {
        super.onStart();
        firstLoadCp();
        if (tickTV != null) {
            tickTV.start();
        }
        CartHelper.getInstance().registerListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (tickTV != null) {
            tickTV.cancel();
        }
        CartHelper.getInstance().unregisterListener(this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        pmsTV = (TextView) rootView.findViewById(R.id.tv_pms);
        cartView = (ProductCartInfoView) rootView.findViewById(R.id.cart_info_view);
        haitaoArriveTimeLL = (LinearLayout) rootView.findViewById(R.id.ll_product_detail_haitao_arrive_time);
        haitaoArriveTimeTV = (TextView) rootView.findViewById(R.id.tv_product_detail_haitao_arrive_time);
        haitaoCountryTv = (TextView) rootView.findViewById(R.id.tv_product_detail_haitao_country);
        haitaoIndentifyTV = (TextView) rootView.findViewById(R.id.haitao_indentify);
        rebateValueTv = (TextView) rootView.findViewById(R.id.rebate_value);
        marketPriceTV = (TextView) rootView.findViewById(R.id.market_price);
        // The strike-through flag sits on the paint, so it applies to whatever market price text
        // is set later.
        marketPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        addToResId = R.string.product_add_cart;
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            mCollocationID = intent.getStringExtra("INTENT_COLLECTION_ID");
            mPostId = intent.getStringExtra("INTENT_POST_ID");
            chosePosition = intent.getStringExtra("INTENT_POSITION");
        }

        // With no detail, only the add button is disabled. Nothing else is set up, and the
        // parent's initData is not called.
        mDetail = (VipProductItem) getArguments().getSerializable("key_data");
        if (mDetail == null) {
            addToCartViewTV.setEnabled(false);
        } else {
            if (!Utils.isNull(mDetail.gid)) {
                mProductID = mDetail.gid;
            }

            if (titleBar != null && Utils.isNull(mDetail.shareUrl)) {
                titleBar.findViewById(R.id.share).setVisibility(View.INVISIBLE);
            }

            // A non-empty sizeTable builds the size picker; an empty or missing one shows the
            // tap-to-retry hint instead.
            mSkuList = mDetail.sizeTable;
            if (mSkuList != null && mSkuList.size() > 0) {
                bindSkuSize();
            } else {
                noSkuSizeShow();
            }

            if (!Utils.isNull(mDetail.brandStoreName)) {
                titleTV.setText(mDetail.brandStoreName);
            } else {
                titleTV.setText(R.string.product_detail_info);
            }

            initViewPager(mDetail.largeImage);
            performPricePanel();
            performCommomUI();

            // Defers performSkuRefresh until the add button has been laid out. The listener
            // removes itself first, so it runs once; above API level 16 the newer removal method
            // is used, otherwise the older name. Stock of 0 and 0 gives a total of 0, so the
            // refresh receives sellout = true.
            ViewTreeObserver vto = addToCartViewTV.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT > 16) {
                        addToCartViewTV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        addToCartViewTV.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    performSkuRefresh(mSkuLeavingTotal == 0);
                }
            });

            if (Utils.isNull(mDetail.sizeTableHtml)) {
                mView.findViewById(R.id.sku_size_tv).setVisibility(View.GONE);
            }

            // All three pop views take cartView as their tracked view and report their pop state
            // to this fragment through onPopEnd.
            containerPopView.setTrackingView(cartView);
            collocPopView.setTrackingView(cartView);
            sizePopView.setTrackingView(cartView);
            sizePopView.setPopStateListener(this);
            containerPopView.setPopStateListener(this);
            collocPopView.setPopStateListener(this);

            // The parent's setup runs only after every detail-based view above has been filled.
            super.initData(rootView, savedInstanceState);
        }
    }

    protected void performCommomUI() {
        likeCount = mDetail.likeCount;
        // likeCount is a string; Integer.decode also accepts a sign and 0x or # hex prefixes.
        favorButton.setNum(Integer.decode(likeCount));
        productNameTV.setText(mDetail.name);
        isHaitao = mDetail.hiTao;
        // For overseas items the divider, identity label and arrival time appear at once. The
        // country label waits for the QUERY_HAITAO_DETAI request to finish.
        if (isHaitao) {
            async(QUERY_HAITAO_DETAI);
            mView.findViewById(R.id.diver_line_d).setVisibility(View.VISIBLE);
            haitaoArriveTimeLL.setVisibility(View.VISIBLE);
            haitaoIndentifyTV.setVisibility(View.VISIBLE);
            haitaoArriveTimeTV.setText(Utils.getHTArriveTime(mDetail.targetDeliveryDate));
        } else {
            mView.findViewById(R.id.diver_line_d).setVisibility(View.GONE);
            haitaoArriveTimeLL.setVisibility(View.GONE);
            haitaoIndentifyTV.setVisibility(View.GONE);
        }

        if (Utils.isNull(mDetail.descriptions) || mDetail.descriptions.length == 0) {
            goodsParameterLL.setVisibility(View.GONE);
        } else {
            goodsParameterLL.setVisibility(View.VISIBLE);
            performGoodsParameters(mDetail.descriptions);
        }

        // Joins the promotion messages with commas and cuts the trailing one: "A" and "B" give
        // "A,B," and then "A,B". The size check keeps the substring from seeing an empty builder.
        if (Utils.notNull(mDetail.pmsList) && mDetail.pmsList.size() > 0) {
            ((ViewGroup) pmsTV.getParent()).setVisibility(View.VISIBLE);
            StringBuilder mBuilder = new StringBuilder();
            for (VipProductItem.PmsInfo pmsInfo : mDetail.pmsList) {
                mBuilder.append(pmsInfo.msg);
                mBuilder.append(",");
            }
            String pmsStr = mBuilder.substring(0, mBuilder.length() - 1);
            pmsTV.setText(pmsStr);
        } else {
            ((ViewGroup) pmsTV.getParent()).setVisibility(View.GONE);
        }
        if (Utils.isNull(mDetail.dcImageURL) || mDetail.dcImageURL.length() == 0) {
            graphicDetailLL.setVisibility(View.GONE);
            mView.findViewById(R.id.diver_line_e).setVisibility(View.GONE);
        } else {
            graphicDetailLL.setVisibility(View.VISIBLE);
            mView.findViewById(R.id.diver_line_e).setVisibility(View.VISIBLE);
        }

        // On every layout pass this listener resets containerPopView's normal height from the info
        // section and the bottom bar. It removes itself, shows the container and sets cartView's
        // bounds only once the container is at least as tall as the info, parameter, arrival-time,
        // haitaoBZView and graphic-detail sections combined.
        ViewTreeObserver vto = productInfoRL.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int containHeight = productInfoRL.getHeight() + goodsParameterLL.getHeight()
                        + haitaoArriveTimeLL.getHeight() + haitaoBZView.getHeight() + graphicDetailLL.getHeight();
                if (containerPopView.getHeight() >= containHeight) {
                    if (Build.VERSION.SDK_INT > 16) {
                        productInfoRL.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        productInfoRL.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    containerPopView.setNormalShowHeight(productInfoRL.getHeight() + containerPopView.getPaddingTop(), bottomBar.getHeight());
                    containerPopView.setVisibility(View.VISIBLE);
                    // The bounds run from 0 to the parent's width, and from below the title bar to
                    // above the container's shown part. For example, a parent 1800 tall with a
                    // show height of 600 gives a bottom of 1200.
                    cartView.setParentContainerRect(0, titleBar.getHeight(), ((ViewGroup) containerPopView.getParent()).getWidth(),
                            ((ViewGroup) containerPopView.getParent()).getHeight() - containerPopView.getShowHeight());
                }
                containerPopView.setNormalShowHeight(productInfoRL.getHeight() + containerPopView.getPaddingTop(),
                        bottomBar.getHeight());
            }
        });
    }

    protected void performPricePanel() {
        // The prices are compared as strings, so "199" and "199.00" count as different. When they
        // are equal, the original-price label is set and the rebate view is left untouched. A
        // non-empty vipshopPrice then replaces that label with the price span below.
        if (mDetail.marketPrice.equals(mDetail.vipshopPrice)) {
            vipPriceTV.setText(getString(R.string.original_price));
        } else if (!Utils.isNull(mDetail.discount)) {
            rebateValueTv.setText(Utils.decodeDiscount(mDetail.discount));
        } else {
            rebateValueTv.setVisibility(View.GONE);
        }
        if (!Utils.isNull(mDetail.vipshopPrice)) {
            vipPriceTV.setText(getSpecialPriceSpan("¥" + mDetail.vipshopPrice));
        }
        marketPriceTV.setText(StringHelper.strikeThrough("¥" + mDetail.marketPrice));

        // The countdown starts from the time DateHelper computes between sellTimeFrom and
        // sellTimeTo. It is started here and again in onStart, and cancelled in onStop.
        long timeLeaving = DateHelper.getTimeLeaving(mDetail.sellTimeFrom, mDetail.sellTimeTo);
        tickTV = (RapidProductText) mView.findViewById(R.id.tick_text);
        tickTV.init(timeLeaving);
        tickTV.start();

        // 适配头部logo
        if (!Utils.isNull(mDetail.brandStoreSnLogo)) {
            ImageLoaderUtils.loadingImage(mActivity, logoSDV, mDetail.brandStoreSnLogo, 0, new ImageLoaderUtils.LoadListener() {
                @Override
                public void onComplete(View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        // Keeps the logo's aspect at the layout's fixed height: width = height /
                        // (imageHeight / imageWidth). A 200×100 image gives a ratio of 0.5, so a
                        // height of 60 becomes a width of 120.
                        float ratio = (float) loadedImage.getHeight() / loadedImage.getWidth();
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        lp.width = (int) (lp.height / ratio);
                        view.setLayoutParams(lp);
                    }
                }

                @Override
                public void onFail() {
                    logoSDV.setVisibility(View.GONE);
                }
            });
        } else {
            logoSDV.setVisibility(View.GONE);
        }
    }

    public void performSkuRefresh(boolean sellout) {
        // Fresh stock counts go to the picker only when a size is already chosen.
        if (mSkuSelectedIndex != -1) {
            popUpVSButton.setLeavingsToRefresh(mSkuLevings);
        }
        // Off-shelf is checked before sold-out, so its hint wins. Both cases disable the button,
        // store their hint resource in removeFromResId and hide the size view. Only off-shelf
        // replaces the countdown text with the hint.
        if (StringHelper.isTrue(mDetail.offShelf)) {
            addToCartViewTV.setEnabled(false);
            removeFromResId = R.string.off_self_str_hint;
            tickTV.setVisibility(View.VISIBLE);
            tickTV.setText(getString(R.string.off_self_str_hint));
            showSizeView(false);
        } else if (sellout) {
            addToCartViewTV.setEnabled(false);
            removeFromResId = R.string.sale_out_str_hint;
            showSizeView(false);
        } else {
            // In stock and on shelf: the button is re-enabled and its label restored.
            addToCartViewTV.setEnabled(true);
            addToCartViewTV.setText(getString(R.string.product_add_cart));
        }
    }

    protected SpannableString getSpecialPriceSpan(String src) {
        SpannableString ss = new SpannableString(src);
        // Only the leading "¥" is set to 18sp, converted to pixels; the digits keep the TextView's
        // own size.
        if (src.startsWith("¥")) {
            ss.setSpan(new AbsoluteSizeSpan(Utils.sp2px(mActivity, 18f)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    @Override
    protected void noSkuSizeShow() {
        // The retry view is built once and reused across calls.
        if (Utils.isNull(showWrongTV)) {
            showWrongTV = new TextView(mActivity);
            showWrongTV.setText(R.string.try_get_sku_size_hint);
            showWrongTV.setTextColor(getResources().getColor(R.color.color_f3));
            showWrongTV.setGravity(Gravity.CENTER_HORIZONTAL);
            showWrongTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    // ACTION_GET_SKULIST is passed to the parent's async handler, which re-requests
                    // the data. It is also sent after each add-to-cart.
                    async(ACTION_GET_SKULIST);
                    showLoadingTips();
                }
            });
        }
        // It is added only to an empty sizeLL, so repeated calls never stack copies.
        if (sizeLL.getChildCount() == 0) {
            sizeLL.addView(showWrongTV);
        }
    }

    @Override
    protected void bindSkuSize() {
        // Rebuilds the arrays in mSkuList order. Leavings of 3, 0 and 2 give mSkuLevings {3,0,2}
        // and mSkuLeavingTotal 5.
        sizeLL.removeAllViews();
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

    protected void performSkuPanel() {
        // A new picker is built on every bind with the current names and stock, and added to the
        // sizeLL that bindSkuSize emptied.
        popUpVSButton = new PopUpVSButton(mActivity, 1, mProductSizes, mSkuLevings, 0);
        popUpVSButton.setOnSellMode(true);
        popUpVSButton.setLeavingTipsLimit(AppConfig.getInstance().getProductMaxLeaveNum());
        popUpVSButton.setItemChoseListener(this);
        popUpVSButton.doView();

        // Auto-selects only when nothing is chosen yet, there is exactly one size and total stock
        // is above zero.
        if (mSkuSelectedIndex == -1 && mProductSizes != null && mProductSizes.length == 1 && mSkuLeavingTotal > 0) {
            mSkuSelectedIndex = 0;
            popUpVSButton.selectItem(mSkuSelectedIndex, true);
        }

        // 如果外部有选择状态，刷新选中
        if (-1 != mSkuSelectedIndex) {
            popUpVSButton.selectItem(mSkuSelectedIndex, true);
        }
        sizeLL.addView(popUpVSButton);

        // Once the size panel is laid out, the listener removes itself, gives sizePopView a normal
        // height of 0 above the bottom bar and shows it.
        ViewTreeObserver vto = sizeLL.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT > 16) {
                    sizeLL.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    sizeLL.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                sizePopView.setNormalShowHeight(0, bottomBar.getHeight());
                sizePopView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void startGrahpicDetail() {
        ActivityHelper.startGraphicDetail(mActivity, mDetail.dcImageURL);
    }

    @Override
    protected void startSkuSizePage() {
        Intent intent = new Intent();
        intent.setClass(mActivity, SpecialWebViewActivity.class);
        intent.putExtra(SpecialWebViewActivity.HTML_CONTENT, mDetail.sizeTableHtml);
        intent.putExtra(SpecialWebViewActivity.TITLE, getResources().getString(R.string.sku_size_list));
        startActivity(intent);
    }

    @Override
    protected void launchShare() {
        if (mDetail != null) {
            // updateInfo always uses shareUrl as the link and picks the text by share type. Weibo,
            // QZone and every other type get content with brand, discount and link. WeChat moments
            // sets only a title. WeChat friends gets a title plus content without the link. The
            // image is the cached file of the first large image, if there is one.
            SharedActivity.startShare(mActivity, new ShareBaseItem() {

                @Override
                public void updateInfo() {
                    this.url = mDetail.shareUrl;
                    if (this.type == ShareHelper.ShareType.SHARE_TYPE_WEIBO || this.type == ShareHelper.ShareType.SHARE_TYPE_QZONE) {
                        this.content = "#最搭·你的随身造型师#我在最搭发现了TA，很喜欢，你也来最搭看看吧！" + mDetail.brandName + "+" + mDetail.discount +
                                "，看起来挺有范的！" + url;

                    } else if (this.type == ShareHelper.ShareType.SHARE_TYPE_WX_ZONE) {
                        this.title = "我在最搭发现了TA，很喜欢，你也来最搭看看吧！#最搭·你的随身造型师#";
                    } else if (this.type == ShareHelper.ShareType.SHARE_TYPE_WX_FREIND) {
                        this.title = "我在最搭发现了TA，很喜欢，你也来最搭看看吧！#最搭·你的随身造型师#";
                        this.content = mDetail.brandName + "+" + mDetail.discount + "，看起来挺有范！#最搭·你的随身造型师#";
                    } else {
                        this.content = "#最搭·你的随身造型师#我在最搭发现了TA，很喜欢，你也来最搭看看吧！" + mDetail.brandName + "+" + mDetail.discount +
                                "，看起来挺有范的！" + url;
                    }
                    if (mDetail.largeImage != null && mDetail.largeImage.length > 0) {
                        shareImage = ImageLoaderUtils.getCacheFile(mDetail.largeImage[0]);//url获取到图片本地存储的File对象
                    }
                }
            }, String.valueOf(2), "0", mProductID.trim());
        }
    }

    @Override
    public void choseItem(int type, int position, boolean defaultSelect, int index) {
        // Only the position is kept; mapSizeStr then maps the chosen size for the parent.
        mSkuSelectedIndex = position;
        mapSizeStr(position);
    }

    public void performAddbagResult(boolean status, String msg, int CartNum) {
        if (status) {
            // The toast appears only when msg is exactly "OK", but the animation plays for every
            // success. The animation is created on first success and reused after that.
            if (msg.equals("OK")) {
                ToastUtils.showToast("加入购物车成功");
            }

            if (Utils.isNull(productAddCartAnimation)) {
                productAddCartAnimation = new AddCartAnimation(mActivity, animVG, addToCartViewTV, cartView);
            }

            productAddCartAnimation.addCartAnimation();
        } else {
            // On failure the server message is shown if present, otherwise a generic failure text.
            if (Utils.isNull(msg)) {
                ToastUtils.showToast("添加购物车失败！");
            } else {
                ToastUtils.showToast(msg);
            }
        }
    }

    @Override
    public void onCartAddComplete(boolean isSuccess, String msg, int code) {
        // Clears the in-progress state that performAddToBagAction set, shows the result, then
        // reloads the SKU list so the stock counts reflect the add.
        updateAddOrCancelState(false);
        performAddbagResult(isSuccess, msg, CartHelper.getInstance().getCount());
        async(ACTION_GET_SKULIST);
    }

    @Override
    public void onCartUpdate(int count) {

    }

    protected void firstLoadCp() {
        if (mIsFirstLoaded) {
            if (mDetail != null) {
                CpPage cp = new CpPage(CpPageDefine.PageMonCommodityDetail);
                if (TextUtils.isEmpty(mCollocationID)) {
                    mCollocationID = "0";
                }
                // The property joins the two ids with an underscore, so collocation "0" and
                // product 12345 give "0_12345".
                CpPage.property(cp, String.format("%s_%s", mCollocationID, mProductID));
                CpPage.enter(cp);
                mIsFirstLoaded = false;
            }
        }
    }

    public boolean isSkuSellout() {
        // Defaults to sold out when there is no SKU list. The selected index is used unchecked, so
        // callers must hold a valid one; onClick only calls this after checking for -1.
        boolean isSkuSellout = true;
        if (mSkuList != null && mSkuList.size() > 0) {
            ProductSkuInfo skuResult = mSkuList.get(mSkuSelectedIndex);
            int leavings = skuResult.leavings;
            isSkuSellout = leavings < 1;
        }
        return isSkuSellout;
    }

    public void performAddToBagAction(final boolean isSellout) {
        // Any failed guard (sold out, no list, no selection or an out-of-range index) ends in the
        // sold-out toast.
        if (!isSellout && mSkuList != null && mSkuSelectedIndex != -1 && mSkuSelectedIndex < mSkuList.size()) {

            final String sizeId = "" + mSkuList.get(mSkuSelectedIndex).sizeId;
            if (TextUtils.isEmpty(mCollocationID)) {
                mCollocationID = "0";
            }
            if (TextUtils.isEmpty(mPostId)) {
                mPostId = "0";
            }
            // The add happens only when the login check reports a logged-in user. The quantity is
            // always "1", and the in-progress flag set here is cleared by onCartAddComplete.
            AccountHelper.getInstance().checkLogin(mActivity, new AccountHelper.AccountCallback() {
                @Override
                public void UserInfo(boolean isLogin, AccountHelper.UserInfo userInfo) {
                    if (isLogin) {
                        updateAddOrCancelState(true);
                        CartHelper.getInstance().addToCart(mActivity, mProductID, sizeId, "1", mPostId, mCollocationID);
                    }
                }
            });
        } else {
            ToastUtils.showToast("该尺码已抢光");
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.product_add_bag:
                // A missing detail returns early and a sold-out product breaks out, so neither
                // path reaches togglePopView(null).
                if (mDetail == null) {
                    ToastUtils.showToast("详情获取失败，请重新进入试试！");
                    return;
                }
                if (StringHelper.isTrue(mDetail.saleOut)) {
                    ToastUtils.showToast("该商品已抢光！");
                    break;
                }
                if (mSkuSelectedIndex != -1) {
                    performAddToBagAction(isSkuSellout());
                } else {
                    ToastUtils.showToast("请选择一个尺码");
                    // With no size chosen, the size pop view opens unless it is already up.
                    if (!sizePopView.isPopUp()) {
                        togglePopView(sizePopView);
                    }
                }
                togglePopView(null);
                break;
            case R.id.rl_choose_dp:
                // Records which page this pairing entry was opened from, then leaves the click to
                // the parent.
                CpEvent.trig(CpBaseDefine.ActionMonHowPair, "{\"page_origin\":\"1\"}");
                super.onClick(view);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        Object result = null;
        switch (action) {
            case QUERY_HAITAO_DETAI:
                // Errors are caught and returned as the result instead of leaving onConnection.
                // onProcessData then passes the data to Utils.handleException.
                try {
                    result = DataService.getInstance(mActivity).getHaitaoDetail(mDetail.brandId);
                } catch (Exception e) {
                    result = e;
                    e.printStackTrace();
                }
                break;
            default:
                result = super.onConnection(action, params);
                break;
        }
        return result;
    }

    @Override
    public void onProcessData(int action, Object data, Object... params) {
        switch (action) {
            case QUERY_HAITAO_DETAI:
                // The data is cast to HaitaoDetailModel only when handleException reports it is
                // not an exception.
                boolean isExce = Utils.handleException(mActivity, data);
                if (!isExce) {
                    HaitaoDetailModel model = (HaitaoDetailModel) data;
                    HaitaoDetailModel.SuperScript script = null;
                    // Only the first superscript is used. Without a non-empty title, the generic
                    // overseas label set below stays.
                    if (model.superScriptList != null && model.superScriptList.size() > 0) {
                        script = model.superScriptList.get(0);
                    }
                    haitaoCountryTv.setText(R.string.haitao_product_str);
                    haitaoCountryTv.setVisibility(View.VISIBLE);
                    if (script != null && !Utils.isNull(script.title)) {
                        superScriptTitle = script.title;
                        haitaoCountryTv.setText(getString(R.string.haitao_country_format, superScriptTitle));
                    }
                }
                break;
            default:
                super.onProcessData(action, data, params);
                break;
        }
    }

    @Override
    protected void togglePanelVisibility(boolean show) {
        super.togglePanelVisibility(show);
        if (show) {
            // The cart info view follows the panel's visibility.
            cartView.setVisibility(View.VISIBLE);
        } else {
            cartView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPopEnd(View view, boolean isPopUp) {
        // When a pop view finishes rising, cartView's bounds run from below the title bar down to
        // the highest top among the three pop views. Tops of 900, 700 and 1200 give a bottom of
        // 700. Closing a pop view leaves the bounds unchanged.
        if (isPopUp) {
            int left = 0;
            int top = titleBar.getHeight();
            int right = ((ViewGroup) containerPopView.getParent()).getWidth();
            int bottom = 0;
            int containerPopViewTop = (int) containerPopView.getY();
            int collocPopViewTop = (int) collocPopView.getY();
            int sizePopViewTop = (int) sizePopView.getY();
            bottom = containerPopViewTop < collocPopViewTop ? containerPopViewTop : collocPopViewTop;
            bottom = bottom < sizePopViewTop ? bottom : sizePopViewTop;
            cartView.setParentContainerRect(left, top, right, bottom);
        }
    }
}
