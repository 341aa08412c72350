/*
 * Builds the detail screen for a wish-list product on top of ZuidaDetailFragment. initData reads a
 * GoodsDetailModel from the arguments and fills in the price, descriptions, size panel, the
 * progress ring and up to three wisher avatars. A tap on the add button goes through a login
 * check, and the isExist state then picks one of three requests: cancel, add, or query-then-add.
 * Each request is an action code that onConnection turns into a DataService call and onProcessData
 * turns into UI changes, local broadcasts and statistics events. selectList holds the chosen size
 * positions and feeds both the size label and the add request, while wishCnt and wishPeopleList
 * are adjusted locally after each success.
 */
package com.synerel.vszd.ui.wishlist;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synerel.sdk.base.LocalBroadcasts;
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
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.GoodsDetailModel;
import com.synerel.vszd.data.model.ProductSkuInfo;
import com.synerel.vszd.data.model.WishGoodsExt;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.product.ZuidaDetailFragment;
import com.synerel.vszd.ui.sdk.share.SharedActivity;
import com.synerel.vszd.ui.special.SpecialWebViewActivity;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;
import com.synerel.vszd.view.CircleProgressBar;
import com.synerel.vszd.view.PopUpVSButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements PopUpVSButton.ItemSelectListener so that taps on the size buttons built in
 * performSkuPanel come back through choseItem.
 */
public class ZuidaWishListDetailFragment extends ZuidaDetailFragment implements PopUpVSButton.ItemSelectListener {
    /**
     * Values compared against wishGoodsExt.statusCode; any code other than stocking or selling is
     * handled as the collecting phase, where the wish count drives the progress ring.
     */
    protected static final String STATUS_CODE_COLLECTING = "1";
    protected static final String STATUS_CODE_STOCKING = "2";
    protected static final String STATUS_CODE_SELLING = "3";

    /**
     * 是否存在心愿单的状态
     */
    protected static final int WISH_GOODS_NOT_SURE = 1;//未知，即需要重新获取一下状态
    /**
     * Values held by isExist; they decide which request performAddOrCancelWishList sends.
     */
    protected static final int WISH_GOODS_NOT_EXIST = 2;
    protected static final int WISH_GOODS_EXIST = 3;

    /**
     * Action codes passed to async; onConnection and onProcessData switch on the same values, so
     * each code must stay distinct from the codes the superclass handles in its default branches.
     */
    protected static final int WISH_LIST_ADD = 7;//由未添加，添加进心愿单
    protected static final int WISH_LIST_CANCEL = 8;//由已添加，取消进心愿单
    protected static final int WISH_LIST_EXIST = 9;//查询是否添加
    protected static final int WISH_LIST_EXIST_AND_ADD = 10;//查询是否添加后并且添加

    /**
     * Set from the "key_data" argument in initData; later methods read it without a null check, so
     * they rely on initData having found a model.
     */
    protected GoodsDetailModel mDetail;

    // 尺码名称
    protected String mProductSizes[];

    // 库存数
    protected int mSkuLevings[];

    /**
     * Parsed from wishGoodsExt strings in initData; updateProgress then raises or lowers wishCnt
     * by one after each add or cancel.
     */
    protected int wishCnt = 0;//心愿人数
    protected int minWishCnt = 0;//最小心愿单
    /**
     * Holds at most three entries after initData, matching the three avatar views in sdvList;
     * updateWishPeopelPanel can grow it past three, but only the first three are drawn.
     */
    protected List<WishGoodsExt.UserInfo> wishPeopleList = new ArrayList<>();

    /**
     * Replaced by the user info returned from a successful add; updateWishPeopelPanel inserts it
     * and later uses its userId to find the entry to remove on cancel.
     */
    protected WishGoodsExt.UserInfo personalUserInfo = new WishGoodsExt.UserInfo();

    /**
     * Avatar slots in fixed order A, B, C; index j here shows wishPeopleList entry j.
     */
    protected List<SimpleDraweeView> sdvList = new ArrayList<>();

    /**
     * Sum of stock over all sizes, rebuilt in bindSkuSize; performSkuPanel preselects the only
     * size only when this is above zero.
     */
    protected int mSkuLeavingTotal = 0;

    /** 尺码 */
    protected List<Integer> selectList = new ArrayList<Integer>();

    /**
     * Starts as WISH_GOODS_NOT_SURE, so a tap before the existence query returns sends the
     * query-then-add request.
     */
    protected int isExist = 1;//默认未知

    /**
     * Progress ring whose max is minWishCnt during collecting; tapping it opens the explanation
     * dialog.
     */
    protected CircleProgressBar circleProgressBar = null;//成团进度条
    protected TextView needPeopleTV = null;//差5人成团
    protected TextView sellTimeTV = null;//即将开卖时间
    protected TextView wishCntHintTV = null;//最小心愿单数
    protected LinearLayout wishPersonLL = null;//三个人

    protected SimpleDraweeView personASDV = null;//A
    protected SimpleDraweeView personBSDV = null;//B
    protected SimpleDraweeView personCSDV = null;//C

    protected TextView wishStateInfoTV = null;//xx人想要

    protected LinearLayout collectOverLL = null;//成团ll
    protected TextView collectOverNumb = null;//成团人数

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_wish_list_detail;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The superclass title bar may be absent, so the favor button and share button are hidden
        // only when it exists.
        if(null != titleBar){
            titleBar.findViewById(R.id.favor_button).setVisibility(View.GONE);
        }

        circleProgressBar = (CircleProgressBar) rootView.findViewById(R.id.circle_progress_bar);
        needPeopleTV = (TextView) rootView.findViewById(R.id.tv_need_peopel);

        sellTimeTV = (TextView) rootView.findViewById(R.id.tv_open_tosell_time);

        collectOverLL = (LinearLayout) rootView.findViewById(R.id.ll_collocet_over);

        collectOverNumb = (TextView) rootView.findViewById(R.id.collect_peopel_number);

        wishCntHintTV = (TextView) rootView.findViewById(R.id.tv_min_wish_cnt_hint);

        wishPersonLL = (LinearLayout) rootView.findViewById(R.id.ll_wish_person);

        personASDV = (SimpleDraweeView) rootView.findViewById(R.id.person_a);
        personBSDV = (SimpleDraweeView) rootView.findViewById(R.id.person_b);
        personCSDV = (SimpleDraweeView) rootView.findViewById(R.id.person_c);

        wishStateInfoTV = (TextView) rootView.findViewById(R.id.tv_wish_info);

        // Order of adding fixes which avatar view shows which list position.
        sdvList.add(personASDV);
        sdvList.add(personBSDV);
        sdvList.add(personCSDV);

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both clicks are routed to this fragment's onClick, which handles their ids itself.
        mView.findViewById(R.id.ll_reservation_list).setOnClickListener(this);
        circleProgressBar.setOnClickListener(this);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // Set before anything else so that the values are already in place when super.initData
        // runs at the end of this method.
        originID = "3";//心愿单
        addToResId = R.string.add_to_wish_list;
        removeFromResId = R.string.remove_from_wish_list;

        // The existence query is sent only for a logged-in user; otherwise isExist keeps its
        // unknown value and the first add tap queries first.
        if (AccountHelper.getInstance().isLogin()) {
            async(WISH_LIST_EXIST);
        }
        mDetail = (GoodsDetailModel)getArguments().getSerializable("key_data");
        // Without a model, the add button is disabled and the rest of setup, including
        // super.initData, is skipped.
        if(null == mDetail){
            addToCartViewTV.setEnabled(false);
        }else{
            if(null != titleBar){
                if(Utils.isNull(mDetail.goodsInfo.shareUrl)){
                    titleBar.findViewById(R.id.share).setVisibility(View.INVISIBLE);
                }
            }

            if (!Utils.isNull(mDetail.goodsInfo.brandStoreName)) {
                titleTV.setText(mDetail.goodsInfo.brandStoreName);
            }
            else {
                titleTV.setText("心愿详情");
            }

            // Keeps only the first three wishers by deleting from the end, e.g. five entries lose
            // indexes 4 and 3 and keep 0 to 2.
            if(Utils.notNull(mDetail.wishGoodsExt.wishPeople)&&mDetail.wishGoodsExt.wishPeople.size()>0){
                wishPeopleList.addAll(mDetail.wishGoodsExt.wishPeople);
                if(wishPeopleList.size()>3){
                    for(int i = wishPeopleList.size() - 1;i >= 3;i--){
                        wishPeopleList.remove(i);
                    }
                }
            }
            // Both count strings must hold decimal integers after trimming, otherwise parseInt
            // throws here and setup stops.
            wishCnt = Integer.parseInt(mDetail.wishGoodsExt.wishCnt.trim());
            minWishCnt = Integer.parseInt(mDetail.wishGoodsExt.minWishCnt.trim());
            //初始化图片滚动条
            initViewPager(mDetail.goodsInfo.largeImage);
            //价格界面
            performPricePanel();

            //通用ui
            performCommomUI();

            // mSkuList must be assigned before bindSkuSize, which reads it to build the size
            // arrays.
            mSkuList = mDetail.goodsInfo.sizeTable;
            if (null != mSkuList&& mSkuList.size() > 0) {
                bindSkuSize();
            } else {
                noSkuSizeShow();
            }

            // The size chart entry is hidden when there is no HTML, since startSkuSizePage shows
            // exactly that HTML.
            if(Utils.isNull(mDetail.goodsInfo.sizeTableHtml)){
                mView.findViewById(R.id.sku_size_tv).setVisibility(View.GONE);
            }

            if(!Utils.isNull(mDetail.goodsInfo.brandStoreSnLogo)) {
                ImageLoaderUtils.loadingImage(mActivity,logoSDV,mDetail.goodsInfo.brandStoreSnLogo, 0, new ImageLoaderUtils.LoadListener() {

                    @Override
                    public void onComplete(View v, final Bitmap loadedImage) {
                        if(null != loadedImage) {
                            // Keeps the logo's aspect ratio at the layout's fixed height: a
                            // 200x100 image gives scale 0.5, so a height of 40 becomes a width of
                            // 80.
                            float scale = ((float) loadedImage.getHeight()) / ((float) loadedImage.getWidth());
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                            lp.width = (int) (lp.height /scale);
                            v.setLayoutParams(lp);
                        }
                    }
                    @Override
                    public void onFail() {
                        // On a failed load the logo is hidden instead of leaving an empty slot.
                        logoSDV.setVisibility(View.GONE);
                    }
                });
            } else {
                logoSDV.setVisibility(View.GONE);
            }

            addToCartViewTV.setText(R.string.add_to_wish_list);

            // Stocking and selling fill the ring to its current max; only the collecting phase
            // shows real progress.
            if(mDetail.wishGoodsExt.statusCode.equals(STATUS_CODE_STOCKING)){
                needPeopleTV.setText(R.string.wish_list_int_the_stock);
                circleProgressBar.animToProgressFromNow(circleProgressBar.getMax());
            }else if (mDetail.wishGoodsExt.statusCode.equals(STATUS_CODE_SELLING)){
                needPeopleTV.setText(R.string.wish_good_open_selling);
                circleProgressBar.animToProgressFromNow(circleProgressBar.getMax());
            }else {
                // Once the count reaches the minimum, the "need N more" text gives way to the
                // reached-count block; with a minimum of 10 and 7 wishers the text shows 3.
                if(wishCnt>=minWishCnt)
                {
                    needPeopleTV.setVisibility(View.GONE);
                    collectOverLL.setVisibility(View.VISIBLE);
                    collectOverNumb.setText(String.valueOf(wishCnt));
                }
                else{
                    needPeopleTV.setVisibility(View.VISIBLE);
                    needPeopleTV.setText(String.format(getString(R.string.wish_list_need_people_format), (minWishCnt - wishCnt)));
                }
                // Max is set before animating so the progress is measured against minWishCnt.
                circleProgressBar.setMax(minWishCnt);
                circleProgressBar.animToProgressFromNow(wishCnt);
            }

            // Called last so the superclass works on a screen already filled with this model's
            // data.
            super.initData(rootView, savedInstanceState);
        }

    }

    /**
     * 价格显示
     */
    protected void performPricePanel() {
        productNameTV.setText(mDetail.goodsInfo.name);

        // An empty pre-price shows a blank text instead of keeping an old value.
        if(!Utils.isNull(mDetail.wishGoodsExt.prePrice)){
            vipPriceTV.setText(mDetail.wishGoodsExt.prePrice);
        }else{
            vipPriceTV.setText("");
        }
        sellTimeTV.setText(String.format(getString(R.string.sell_time_format),Utils.getSellTime(mDetail.wishGoodsExt.expectSellingTime)));
    }

    /**
     * 通用部分,商品具体描述,搭配建议等
     */
    protected void performCommomUI() {
        // Integer.decode also accepts hex with a 0x prefix and reads a leading 0 as octal, so
        // "010" gives 8.
        favorButton.setNum(Integer.decode(mDetail.goodsInfo.likeCount));

        if (Utils.isNull(mDetail.goodsInfo.descriptions) || mDetail.goodsInfo.descriptions.length == 0) {
            goodsParameterLL.setVisibility(View.GONE);
        }else{
            goodsParameterLL.setVisibility(View.VISIBLE);
            performGoodsParameters(mDetail.goodsInfo.descriptions);
        }

        // Pixel size used to request avatar images at the size of the view.
        int wh = mActivity.getResources().getDimensionPixelSize(R.dimen.wish_list_avator_size);

        if(wishPeopleList.size()>0) {
            wishCntHintTV.setVisibility(View.GONE);
            wishPersonLL.setVisibility(View.VISIBLE);
            int i = 0;
            // Draws min(list size, 3) avatars; with two wishers only A and B are loaded and made
            // visible.
            if (wishPeopleList.size() < sdvList.size()) {
                i = wishPeopleList.size();
            } else {
                i = sdvList.size();
            }
            for (int j = 0; j < i; j++) {
                FrescoImageLoaderUtils.loadingImage(mActivity, sdvList.get(j), wishPeopleList.get(j).avatarUrl, 0, wh, wh);
                sdvList.get(j).setVisibility(View.VISIBLE);
            }
            wishStateInfoTV.setText(String.format(getString(R.string.wish_sell_info),wishCnt));
        }else {
            // With no wishers, the minimum-count hint replaces the avatar row.
            wishCntHintTV.setVisibility(View.VISIBLE);
            wishCntHintTV.setText(String.format(getString(R.string.min_wish_count_format),minWishCnt));
            wishPersonLL.setVisibility(View.GONE);
        }

        // 是否要显示图文详情
        if ((!Utils.isNull(mDetail.goodsInfo.dcImageURL) && mDetail.goodsInfo.dcImageURL.length() != 0) || (null != mDetail.goodsInfo.dcImageURLs && mDetail.goodsInfo.dcImageURLs.size() >= 1)) {
            graphicDetailLL.setVisibility(View.VISIBLE);
            mView.findViewById(R.id.diver_line_e).setVisibility(View.VISIBLE);
        } else {
            graphicDetailLL.setVisibility(View.GONE);
            mView.findViewById(R.id.diver_line_e).setVisibility(View.GONE);
        }

        // Heights are known only after layout, so the pop view's normal height is set in a
        // one-shot listener.
        ViewTreeObserver vto = productInfoRL.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16 on; older systems use the
                // deprecated name, and the listener removes itself after the first call.
                if (Build.VERSION.SDK_INT > 16) {
                    productInfoRL.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    productInfoRL.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // 最小显示高度为productInfoRL高度加上顶部内边距
                containerPopView.setNormalShowHeight(
                        productInfoRL.getHeight() + containerPopView.getPaddingTop(),
                        bottomBar.getHeight());
                containerPopView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void startGrahpicDetail() {
        // The single URL wins; the list is used only when the single URL is empty, and then only
        // its first entry.
        if (Utils.notNull(mDetail.goodsInfo.dcImageURL)) {
            ActivityHelper.startGraphicDetail(mActivity, mDetail.goodsInfo.dcImageURL);
        }else if (null != mDetail.goodsInfo.dcImageURLs && mDetail.goodsInfo.dcImageURLs.size() > 0){
            ActivityHelper.startGraphicDetail(mActivity, mDetail.goodsInfo.dcImageURLs.get(0));
        }
    }

    @Override
    protected void startSkuSizePage() {
        Intent intent = new Intent();
        intent.setClass(mActivity, SpecialWebViewActivity.class);
        // Shows the size chart HTML from the model in a web view page under the size-list title.
        intent.putExtra(SpecialWebViewActivity.HTML_CONTENT, mDetail.goodsInfo.sizeTableHtml);
        intent.putExtra(SpecialWebViewActivity.TITLE, getResources().getString(R.string.sku_size_list));
        startActivity(intent);
    }

    @Override
    protected void launchShare() {
        // Sharing does nothing when no model was loaded.
        if (null != mDetail) {

            SharedActivity.startShare(mActivity, new ShareBaseItem() {

                @Override
                public void updateInfo() {
                    // Text depends on the target: Weibo and QZone get one content line with the
                    // link, WeChat Moments gets only a title, WeChat friends get a title and
                    // content, and others get content with the link.
                    this.url = mDetail.goodsInfo.shareUrl;
                    if (type == ShareHelper.ShareType.SHARE_TYPE_WEIBO || type == ShareHelper.ShareType.SHARE_TYPE_QZONE) {
                        this.content = "#最搭·你的随身造型师#我在最搭发现了TA，很喜欢，你也来最搭看看吧！" + mDetail.goodsInfo.brandName + "+" + mDetail.goodsInfo.discount + "，看起来挺有范的！" + url;
                    } else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_ZONE) {
                        this.title = "【心愿令】" + titleTV.getText().toString() + "，好东西，齐分享 #最搭·你的随身造型师#";
                    } else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_FREIND) {
                        this.title = "【心愿令】" + titleTV.getText().toString() + "，好东西，齐分享 #最搭·你的随身造型师#";
                        this.content = mDetail.goodsInfo.name + "，心愿商品成单，还差几个人，你也来一个吧～";
                    } else {
                        this.content = "#最搭·你的随身造型师# 【心愿令】" + titleTV.getText().toString()
                                + mDetail.goodsInfo.name + "，心愿商品成单，还差几个人，你也来一个吧～ " + url;
                    }

                    // The share image is the cached file of the first large image, and is set only
                    // when that array is non-empty.
                    if (mDetail.goodsInfo.largeImage != null && mDetail.goodsInfo.largeImage.length > 0) {
                        this.shareImage = ImageLoaderUtils.getCacheFile(mDetail.goodsInfo.largeImage[0]);
                    }
                }
            }, String.valueOf(2), "0", mProductID.trim());
        }
    }

    @Override
    protected void noSkuSizeShow() {
        // The retry hint view is created once and reused on later calls.
        if (Utils.isNull(showWrongTV)) {
            showWrongTV = new TextView(mActivity);
            showWrongTV.setText(R.string.try_get_sku_size_hint);
            showWrongTV.setTextColor(getResources().getColor(R.color.color_f3));
            showWrongTV.setGravity(Gravity.CENTER_HORIZONTAL);
            showWrongTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 重新获取尺寸
                    async(ACTION_GET_SKULIST);
                    showLoadingTips();
                }
            });
        }

        // The size row is cleared first so the hint is its only child.
        if (sizeLL.getChildCount() != 0) {
            sizeLL.removeAllViews();
        }
        sizeLL.addView(showWrongTV);
        ViewTreeObserver vto = sizeLL.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT > 16) {
                    sizeLL.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    sizeLL.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // With no size buttons, the size pop view gets a normal height of 0, and only the
                // bottom bar height is passed.
                sizePopView.setNormalShowHeight(0, bottomBar.getHeight());
                sizePopView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * sku size绑定
     *
     */
    @Override
    protected void bindSkuSize() {
        // Rebuilds the panel from scratch, so old buttons from an earlier size list are removed.
        sizeLL.removeAllViews();

        mSkuLeavingTotal = 0;
        // Parallel arrays indexed like mSkuList; sizes S with 2 left and M with 0 left give names
        // [S, M], stock [2, 0] and a total of 2.
        mSkuLevings = new int[mSkuList.size()];
        mProductSizes = new String[mSkuList.size()];

        // 收集尺码名称和库存
        for (int i = 0; i < mSkuList.size(); i++) {
            ProductSkuInfo productSkuResult = mSkuList.get(i);

            mSkuLevings[i] = productSkuResult.leavings;
            mProductSizes[i] = productSkuResult.name;
            mSkuLeavingTotal += productSkuResult.leavings;
        }

        // Runs after the arrays are filled, since the size button is built from them.
        performSkuPanel();
    }

    protected void performSkuPanel() {
        popUpVSButton = new PopUpVSButton(mActivity, 1, mProductSizes, mSkuLevings, 0, true);
        popUpVSButton.setOnSellMode(true);
        // The tips limit comes from the app configuration's maximum leave number.
        popUpVSButton.setLeavingTipsLimit(AppConfig.getInstance().getProductMaxLeaveNum());
        popUpVSButton.setItemChoseListener(this);

        popUpVSButton.doView();

        // 默认选择
        if (selectList.size() == 0 && null != mProductSizes && mProductSizes.length == 1 && mSkuLeavingTotal > 0) {
            selectList.add(0);
            popUpVSButton.selectItem(0, true);
        }

        // 标记其中哪些被选择
        if (selectList.size() != 0) {
            // Reapplies earlier choices to the new button, e.g. after a size list retry rebuilds
            // the panel.
            for (int i : selectList) {
                popUpVSButton.selectItem(i, true);
            }
        }

        sizeLL.addView(popUpVSButton);

        // Same one-shot layout step as in noSkuSizeShow, run after the button is added.
        ViewTreeObserver vto = sizeLL.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_progress_bar:
                // The tap is logged before the explanation dialog opens.
                CpEvent.trig(CpBaseDefine.ActionMonWishListInstruction);
                showHintDialog();
                break;
            case R.id.ll_toggle:
                //更多按钮
                CpEvent.trig(CpBaseDefine.ActionMonMoreInf);

                super.onClick(v);
                break;
            case R.id.product_add_bag:
                // A size is required unless the goods are known to be in the list, because only
                // the add request sends sizes; cancelling needs none.
                if (selectList.size() == 0 && WISH_GOODS_EXIST != isExist) {
                    ToastUtils.showToast("请选择一个尺码");

                    // Opens the size panel only if it is not already open, so the toast comes with
                    // a visible size choice.
                    if (!sizePopView.isPopUp()) {
                        togglePopView(sizePopView);
                    }
                } else {
                    performAddOrCancelWishList();
                }
                break;
            case R.id.rl_choose_dp:
                // The event carries page origin "2" before the superclass handles the click.
                CpEvent.trig(CpBaseDefine.ActionMonHowPair, "{\"page_origin\":\"2\"}");

                super.onClick(v);
                break;
            case R.id.ll_reservation_list:
                // Opens the list of wishers with the goods id, status code and current wish count.
                Intent intent = new Intent(mActivity, ZuidaWishListActivity.class);
                intent.putExtra("wish_list_id",mDetail.goodsInfo.gid);
                intent.putExtra("status_code",mDetail.wishGoodsExt.statusCode);
                intent.putExtra("wish_cnt",wishCnt);
                mActivity.startActivity(intent);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * 添加心愿单,或者是取消
     */
    protected void performAddOrCancelWishList() {

        // Nothing is sent unless the login check reports a logged-in user.
        AccountHelper.getInstance().checkLogin(mActivity, new AccountHelper.AccountCallback() {

            @Override
            public void UserInfo(boolean isLogin, AccountHelper.UserInfo userInfo) {
                if (isLogin) {
                    // Exists leads to cancel, not-exists leads to add, and unknown leads to a
                    // query whose result decides about adding; each first disables the button.
                    if(WISH_GOODS_EXIST == isExist){
                        updateAddOrCancelState(true);//防多点
                        async(WISH_LIST_CANCEL);
                    }else if (WISH_GOODS_NOT_EXIST == isExist){
                        updateAddOrCancelState(true);//防多点
                        async(WISH_LIST_ADD);
                    }else {
                        updateAddOrCancelState(true);//防多点
                        async(WISH_LIST_EXIST_AND_ADD);
                    }
                }
            }
        });
    }

    @Override
    public void choseItem(int type, int curPosition, boolean defaultSelect, int select) {
        // Toggles the tapped position; remove(indexOf(...)) removes by the element's index,
        // because remove(curPosition) on a List<Integer> would treat the int as an index.
        if(selectList.contains(curPosition)){
            selectList.remove(selectList.indexOf(curPosition));
        }else{
            selectList.add(curPosition);
        }
        // 设置显示
        int selectListSize = selectList.size();
        // Label rule: two or more sizes show a count, one size shows its name through mapSizeStr,
        // and none shows the default prompt.
        if (selectListSize > 1) {
            chooseSize.setText(String.format(getString(R.string.choose_size_num_format),selectListSize));
        } else if (selectListSize == 1){
            mapSizeStr(selectList.get(0));
        } else {
            chooseSize.setText(R.string.choosesize);
        }
    }

    protected Dialog dialog = null;

    protected void showHintDialog(){
        // The dialog is built once and then reused, so later taps only show it again.
        if(dialog==null){
            dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏，这样操作最好在setContentView之前
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setContentView(R.layout.dialog_wish_list_hint);
            dialog.getWindow().setBackgroundDrawableResource(R.color.color_transparent);

            View.OnClickListener clicklisten = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            };
            dialog.findViewById(R.id.btn_ok).setOnClickListener(clicklisten);
            dialog.findViewById(R.id.close).setOnClickListener(clicklisten);

            Window win = dialog.getWindow();
            // 20 pixels of side padding on the decor view keep the full-width dialog off the
            // screen edges.
            win.getDecorView().setPadding(20, 0, 20, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        dialog.show();
    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        Object o = null;
        // Each branch returns either the service result or the caught exception instead of
        // throwing, which is why onProcessData tests data for an Exception.
        switch (action) {
            case WISH_LIST_ADD://添加心愿单
                try {
                    String selectSize ="";
                    // Joins the size ids of the chosen positions with commas and then drops the
                    // last comma: positions [0, 2] with ids 11 and 13 give "11,13"; an empty
                    // selection makes substring throw, and the catch returns that exception.
                    for(int id:selectList){
                        selectSize = selectSize + mSkuList.get(id).sizeId + ",";
                    }
                    selectSize = selectSize.substring(0,selectSize.length()-1);

                    o = DataService.getInstance(mActivity).addToWishList(mProductID,selectSize);
                } catch (Exception e) {
                    o = e;
                    e.printStackTrace();
                }
                break;
            case WISH_LIST_CANCEL://取消心愿单
                try {
                    o = DataService.getInstance(mActivity).cancelFromWishList(mProductID);
                } catch (Exception e) {
                    o = e;
                    e.printStackTrace();
                }
                break;
            case WISH_LIST_EXIST://查询心愿单
                try {
                    o = DataService.getInstance(mActivity).queryExistInWishList(mProductID);
                } catch (Exception e) {
                    o = e;
                    e.printStackTrace();
                }
                break;
            // Sends the same query as WISH_LIST_EXIST; the two codes differ only in how
            // onProcessData uses the answer.
            case WISH_LIST_EXIST_AND_ADD://查询心愿单
                try {
                    o = DataService.getInstance(mActivity).queryExistInWishList(mProductID);
                } catch (Exception e) {
                    o = e;
                    e.printStackTrace();
                }
                break;
            default:
                o = super.onConnection(action, params);
                break;
        }
        return o;
    }

    @Override
    public void onProcessData(int action, Object data, Object... params) {
        switch (action) {
            case WISH_LIST_ADD:
                if (!Utils.handleException(mActivity, data)) {
                    // Stored before onAddToWishListComplete, because the avatar update there
                    // inserts this user info.
                    personalUserInfo = (WishGoodsExt.UserInfo)data;
                    onAddToWishListComplete();
                    isExist = WISH_GOODS_EXIST;

                    // Listeners are told that this product was added to the wish list.
                    Intent intent = new Intent(BroadCastActionConstants.WISH_LIST_ADD_REFRESH);
                    intent.putExtra(BroadCastActionConstants.PRODUCT_ID,mProductID);
                    LocalBroadcasts.sendLocalBroadcast(intent);

                    CpEvent.trig(CpBaseDefine.ActionMonAddWishList,"{\"wish_goods_id\":\"" + mProductID + "\",\"size_num\":" + selectList.size() + "}");
                } else {
                    if (data instanceof Exception) {
                        Exception e = (Exception) data;
                        ToastUtils.showToast(e.getMessage());
                    } else {
                        ToastUtils.showToast("添加心愿单失败，请重新添加！");
                    }
                }
                // Runs after both success and failure so the button is always enabled again.
                updateAddOrCancelState(false);
                break;
            case WISH_LIST_CANCEL:
                if (!Utils.handleException(mActivity, data)) {

                    onCancelToWishListComplete();
                    isExist = WISH_GOODS_NOT_EXIST;

                    // Cancel uses a different broadcast action than add, with the same product id
                    // extra.
                    Intent intent = new Intent(BroadCastActionConstants.WISH_LIST_REFRESH);
                    intent.putExtra(BroadCastActionConstants.PRODUCT_ID,mProductID);
                    LocalBroadcasts.sendLocalBroadcast(intent);

                    CpEvent.trig(CpBaseDefine.ActionMonRemoveWishList,"{\"wish_goods_id\":\"" + mProductID + "\"}");
                } else {
                    if (data instanceof Exception) {
                        Exception e = (Exception) data;
                        ToastUtils.showToast(e.getMessage());
                    } else {
                        ToastUtils.showToast("取消心愿单失败，请重新取消！");
                    }
                }
                updateAddOrCancelState(false);
                break;
            case WISH_LIST_EXIST:
                if (!Utils.handleException(mActivity, data)) {
                    boolean exist = (Boolean) data;

                    // A known existing entry hides the size view, since no size choice is needed
                    // to cancel.
                    if(exist) {
                        showSizeView(false);
                        isExist = WISH_GOODS_EXIST;
                    } else {
                        isExist = WISH_GOODS_NOT_EXIST;
                    }
                }else{
                    // A failed query leaves the state unknown, so the next tap queries again
                    // before adding.
                    isExist = WISH_GOODS_NOT_SURE;
                }
                break;
            // The query result only decides whether to add. If the goods are already in the list,
            // nothing is sent, isExist is set to existing and the add button is enabled again.
            case WISH_LIST_EXIST_AND_ADD:
                if (!Utils.handleException(mActivity, data)) {
                    boolean exist = (Boolean) data;
                    if(!exist) {
                        // The button stays disabled while the add request is out; the
                        // WISH_LIST_ADD result enables it again.
                        async(WISH_LIST_ADD);
                        isExist = WISH_GOODS_NOT_EXIST;
                    } else {
                        showSizeView(false);
                        isExist = WISH_GOODS_EXIST;
                        updateAddOrCancelState(false);
                    }
                } else {
                    // On a failed query, the button is only enabled again and isExist keeps its
                    // previous value.
                    updateAddOrCancelState(false);
                }
                break;
            default:
                super.onProcessData(action, data, params);
                break;
        }
    }

    /**
     * Success hooks for add and cancel; both go through updateProgress.
     */
    protected void onAddToWishListComplete(){
        updateProgress(true);
    }

    protected void onCancelToWishListComplete(){
        updateProgress(false);
    }

    /**
     * Only the collecting phase changes wishCnt and the ring; in stocking or selling only the
     * status text is set again, but the size view and avatars are still updated.
     */
    protected void updateProgress(boolean isAdd){
        boolean flag = true;
        if(mDetail.wishGoodsExt.statusCode.equals(STATUS_CODE_STOCKING)){
            needPeopleTV.setText(R.string.wish_list_int_the_stock);
        }else if (mDetail.wishGoodsExt.statusCode.equals(STATUS_CODE_SELLING)){
            needPeopleTV.setText(R.string.wish_good_open_selling);
        }else {
            if(isAdd){
                wishCnt++;
            }else {
                wishCnt--;
            }

            // Same threshold rule as initData: with a minimum of 10, going from 9 to 10 after an
            // add switches to the reached-count block.
            if(wishCnt>=minWishCnt)
            {
                needPeopleTV.setVisibility(View.GONE);
                collectOverLL.setVisibility(View.VISIBLE);
                collectOverNumb.setText(String.valueOf(wishCnt));
            }
            else{
                needPeopleTV.setVisibility(View.VISIBLE);
                needPeopleTV.setText(String.format(getString(R.string.wish_list_need_people_format), (minWishCnt - wishCnt)));
            }

            circleProgressBar.animToProgressFromNow(wishCnt);
        }

        // Size view hidden after an add and shown after a cancel, since only adding needs a size.
        if(isAdd){
            flag = false;
        }

        showSizeView(flag);

        updateWishPeopelPanel(isAdd);
    }

    protected void updateWishPeopelPanel(boolean isAdd) {
        if(isAdd){
            // Adds the user at the end, then rotate by 1 moves them to the front: [A, B, C]
            // becomes [Me, A, B, C], and only the first three are drawn.
            wishPeopleList.add(personalUserInfo);
            Collections.rotate(wishPeopleList,1);
        }else {
            String str;
            // Matches by the userId from the add result, falling back to the logged-in account's
            // userId when none was stored; the last matching entry is removed.
            if(null!= personalUserInfo.userId){
                str = personalUserInfo.userId;
            }else {
                str = AccountHelper.getInstance().getUserInfo().userId;
            }
            WishGoodsExt.UserInfo temp = null;
            for(WishGoodsExt.UserInfo userInfo : wishPeopleList){
                if(userInfo.userId.trim().equals(str)){
                    temp = userInfo;
                }
            }
            wishPeopleList.remove(temp);
        }

        // All slots are hidden first so that a shorter list does not leave old avatars visible.
        for(SimpleDraweeView sdv:sdvList){
            sdv.setVisibility(View.INVISIBLE);
        }

        if(wishPeopleList.size()>0)
        {
            wishCntHintTV.setVisibility(View.GONE);
            wishPersonLL.setVisibility(View.VISIBLE);
            int i = 0;
            if(wishPeopleList.size()<sdvList.size()){
                i = wishPeopleList.size();
            } else {
                i = sdvList.size();
            }
            for(int j=0;j<i;j++){
                // An empty avatar URL shows the default avatar drawable instead.
                if(!Utils.isNull(wishPeopleList.get(j).avatarUrl)) {
                    FrescoImageLoaderUtils.loadingImage(mActivity, sdvList.get(j), wishPeopleList.get(j).avatarUrl);
                }else {
                    FrescoImageLoaderUtils.showImageBitmap(mActivity,sdvList.get(j),R.drawable.coordinator_avatar);
                }
                sdvList.get(j).setVisibility(View.VISIBLE);
            }

            wishStateInfoTV.setText(String.format(getString(R.string.wish_sell_info),wishCnt));
        }else{
            wishCntHintTV.setText(String.format(getString(R.string.min_wish_count_format),minWishCnt));
            wishCntHintTV.setVisibility(View.VISIBLE);
            wishPersonLL.setVisibility(View.GONE);
        }
    }

    @Override
    protected void togglePanelVisibility(boolean show) {
        // The progress frame is shown or hidden together with the superclass panels.
        super.togglePanelVisibility(show);
        if (show) {
            mView.findViewById(R.id.fl_progress).setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.fl_progress).setVisibility(View.GONE);
        }
    }

    /**
     * Makes the page-enter event fire once per fragment instance instead of on every onStart.
     */
    boolean mIsFirstLoaded = false;

    @Override
    public void onStart() {
        super.onStart();
        if (!mIsFirstLoaded) {
            CpPageEnter();
            mIsFirstLoaded = true;
        }
    }

    public void CpPageEnter(){
        CpPage p = new CpPage(CpPageDefine.PageWishCommodityDetail);
        try
        {
            // A failure while building the JSON property is ignored, so the page-enter event is
            // still sent.
            JSONObject pro = new JSONObject();
            pro.put("wish_goods_id", mProductID);

            CpPage.property(p, pro.toString());
        } catch (Exception ex) {
        }
        CpPage.enter(p);
    }
}
