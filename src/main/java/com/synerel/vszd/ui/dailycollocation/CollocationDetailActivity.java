/*
 * Shows the detail screen for one outfit post, named by the postId intent extra. It loads the post
 * and fills a list view, a like (favor) button, a follow button and a bottom bar that totals the
 * prices of items still for sale. Each request is an integer code passed to async. onConnection
 * makes the DataService call for that code and returns either the result or the caught exception.
 * onProcessData then updates the views from that object. The isFavor and isFollow flags block a
 * second like or follow request until the previous result is processed. The share and statistics
 * code read the loaded collectionGroupModel, and most handlers use its first diffData entry.
 */
package com.synerel.vszd.ui.dailycollocation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpBaseDefine;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.CollectionGroupModel;
import com.synerel.vszd.data.model.VipProductItem;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.sdk.share.SharedActivity;
import com.synerel.vszd.utils.StringHelper;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.CustomProgressDialog;
import com.synerel.vszd.view.FavorButton;
import com.synerel.vszd.view.GuideViewWindow;
import com.synerel.vszd.view.SDListView2;
import com.synerel.vszd.view.SimpleProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class CollocationDetailActivity extends BaseActivity {
    public static final String POST_ID = "postId";
    /**
     * Request codes that async, onConnection and onProcessData switch on; they must stay distinct
     * from each other.
     */
    private static final int GET_COLLECTION_GROUP = 1;
    private static final int ADD_FAVOR = 2;
    private static final int GET_FAVOR_INFO = 3;
    private static final int DELETE_FAVOR = 4;
    private static final int ADD_FOLLOW = 5;
    private static final int GET_FOLLOW_INFO = 6;
    private static final int DELETE_FOLLOW = 7;
    public static final String POSITION = "position";
    public FavorButton favorButton;
    String postId;
    String collocationId;
    CollectionGroupModel collectionGroupModel;
    private SDListView2 listView2;
    /**
     * True from the moment a like or unlike request is queued until its result is handled in the
     * ADD_FAVOR or DELETE_FAVOR branch, so repeated taps send only one request.
     */
    private boolean isFavor = false;
    /**
     * Same guard as isFavor, but for follow and unfollow requests; the ADD_FOLLOW and
     * DELETE_FOLLOW branches reset it.
     */
    private boolean isFollow = false;
    /**
     * Sampled once in onCreate, so logging in while this screen is open does not change how
     * ADD_FAVOR behaves.
     */
    private boolean isLogin;
    protected CustomProgressDialog mDialog = null;
    private View bottomBarView = null;
    private TextView goodsSizeTv = null;
    private TextView marketPriceTv = null;
    private TextView vipshopPriceTv = null;
    private TextView btnBuy;
    /**
     * Null until the group loads with a userInfo; used by the follow requests and by the follow
     * statistic's property.
     */
    String followedUserId = null;
    /**
     * Holds only items that are neither off shelf nor sold out; parseGoodListInfo fills it, and
     * the buy button and buy statistic read it.
     */
    List<VipProductItem> canBuyGoodsList = new ArrayList<VipProductItem>();

    /**
     * Optional list position from the caller; it may be null and is forwarded in the unlike
     * broadcast and the page property.
     */
    private String chosePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_detail);
        // Concatenation turns a missing extra into the text "null" rather than a null reference,
        // so postId itself is never null.
        postId = "" + getIntent().getStringExtra(POST_ID);
        chosePosition = getIntent().getStringExtra(POSITION);
        isLogin = AccountHelper.getInstance().isLogin();
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Re-arms the page-entry statistic each time the screen starts; if the group has not
        // loaded yet, firstLoadCp does nothing and the GET_COLLECTION_GROUP handler records it
        // later.
        mIsFirstLoaded = true;

        firstLoadCp();
    }

    @Override
    protected void onDestroy() {
        // The list view's cache is cleared before the superclass teardown runs.
        listView2.cleanCache();
        super.onDestroy();
    }


    /**
     * 按请求码执行对应的网络请求
     */
    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        // Any exception thrown by a DataService call is caught and returned as the result, so
        // onProcessData receives it as data and Utils.handleException can report it; unknown codes
        // return whatever the superclass yields.
        Object o = null;
        try {
            switch (action) {
                case GET_COLLECTION_GROUP:
                    if (!Utils.isNull(postId)) {
                        o = DataService.getInstance(this).getCollectionGroup(postId);
                    }
                    break;
                case GET_FOLLOW_INFO:// 获取关注信息
                    o = DataService.getInstance(this).checkFollowState(followedUserId);
                    break;
                case GET_FAVOR_INFO:// 获取点赞信息
                    // Needs collectionGroupModel to be loaded; this code is only requested from
                    // the GET_COLLECTION_GROUP handler, after the model is set.
                    o = DataService.getInstance(this).queryUserFavorite("like_dapei", collectionGroupModel.diffData.get(0).collocationId);
                    break;
                case ADD_FAVOR:// 添加点赞
                    // A logged-in user's like is sent directly. Otherwise the like is sent only
                    // when the favorite query returns false; if the query returns true, o stays
                    // null, and onProcessData treats null as already liked.
                    if (isLogin || !DataService.getInstance(this).queryUserFavorite("like_dapei", collectionGroupModel.diffData.get(0).collocationId)) {
                        // params[0] is the mode chosen by the favor listener, 0 here; DELETE_FAVOR
                        // calls the same method with 1.
                        o = DataService.getInstance(this).addCollectionFavorite(collectionGroupModel.diffData.get(0).collocationId, (Integer) params[0]);
                    }
                    break;
                case DELETE_FAVOR:// 删除点赞
                    o = DataService.getInstance(this).addCollectionFavorite(collectionGroupModel.diffData.get(0).collocationId, (Integer) params[0]);
                    break;
                case DELETE_FOLLOW:// 删除follow
                    o = DataService.getInstance(this).deleteFollow(followedUserId);
                    break;
                case ADD_FOLLOW:// 添加follow
                    o = DataService.getInstance(this).addFollow(followedUserId);
                    break;
                default:
                    return super.onConnection(action, params);
            }
        } catch (Exception e) {
            o = e;
            e.printStackTrace();
        }
        return o;
    }

    /**
     * @param action 请求码
     * @param data   请求返回的数据
     * @param args   预留参数
     */
    @Override
    public void onProcessData(int action, Object data, Object... args) {
        switch (action) {
            case GET_COLLECTION_GROUP:
                // Null data leaves the screen empty. When handleException reports an error, the
                // early return also skips super.onProcessData.
                if (!Utils.isNull(data)) {
                    if (!Utils.handleException(this, data)) {
                        collectionGroupModel = (CollectionGroupModel) data;
                        collocationId = collectionGroupModel.diffData.get(0).collocationId;
                        parseGoodListInfo(collectionGroupModel.goodsList);
                        listView2.setData(collectionGroupModel, postId);
                        // likeCount is kept as a string and must be a decimal integer, or parseInt
                        // throws.
                        favorButton.setNum(Integer.parseInt(collectionGroupModel.diffData.get(0).likeCount));
                        async(GET_FAVOR_INFO);
                        if (collectionGroupModel.userInfo != null) {
                            followedUserId = collectionGroupModel.userInfo.userId;
                            // The follow button shows a progress state until the GET_FOLLOW_INFO
                            // result arrives. With no user id it is hidden, and with no userInfo
                            // it is left untouched.
                            if (!Utils.isNull(followedUserId)) {
                                listView2.followButton.showProgress(R.drawable.follow_btn_unfollow_bg);
                                async(GET_FOLLOW_INFO);
                            } else {
                                listView2.followButton.setVisibility(View.GONE);
                            }
                        }

                        // Records the page entry now that the model exists, if onStart left the
                        // flag set.
                        firstLoadCp();
                    } else {
                        return;
                    }
                }
                break;
            case ADD_FAVOR:
                SimpleProgressDialog.dismiss();
                // Clearing the guard here lets the next tap through, whatever the outcome.
                isFavor = false;
                if (!Utils.isNull(data)) {
                    if (!Utils.handleException(this, data)) {
                        if ((Boolean) data) {
                            favorButton.setSelected(true);
                            // Example: a likeCount of "12" becomes "13" and the button shows 13.
                            collectionGroupModel.diffData.get(0).likeCount = (Integer.parseInt(collectionGroupModel.diffData.get(0).likeCount) + 1) + "";
                            favorButton.setNum(Integer.parseInt(collectionGroupModel.diffData.get(0).likeCount));
                        }
                    } else {
                        return;
                    }
                } else {
                    // Null means onConnection skipped the call because the post was already liked,
                    // so the button is marked as liked without changing the count.
                    favorButton.setSelected(true);
                }
                break;
            case GET_FAVOR_INFO:
                if (!Utils.isNull(data)) {
                    if (!Utils.handleException(this, data)) {
                        if ((Boolean) data) {
                            favorButton.setSelected(true);
                        }
                    } else {
                        return;
                    }
                }
                break;
            case DELETE_FAVOR:
                SimpleProgressDialog.dismiss();
                isFavor = false;
                // Unlike the other branches, this one has no null check, so data is cast straight
                // to Boolean once handleException passes it.
                if (!Utils.handleException(this, data)) {
                    if ((Boolean) data) {
                        favorButton.setSelected(false);
                        // Example: "13" becomes "12". A local broadcast carrying the same position
                        // is sent only when the screen was opened with a position.
                        collectionGroupModel.diffData.get(0).likeCount = (Integer.parseInt(collectionGroupModel.diffData.get(0).likeCount) - 1) + "";
                        favorButton.setNum(Integer.parseInt(collectionGroupModel.diffData.get(0).likeCount));

                        if (!Utils.isNull(chosePosition)) {
                            Intent intent = new Intent(BroadCastActionConstants.PERSON_INFO_REFRESH_DP);
                            intent.putExtra(POSITION, chosePosition);
                            LocalBroadcasts.sendLocalBroadcast(intent);
                        }
                    }
                }
                break;
            case ADD_FOLLOW:
                SimpleProgressDialog.dismiss();
                isFollow = false;
                // The statistic is recorded before the result is checked, so a failed follow is
                // still logged as a follow.
                activePairmanLikeEvent(true);
                if (!Utils.handleException(this, data)) {
                    if ((Boolean) data) {
                        listView2.followButton.setSelected(true);
                        ToastUtils.showToast("已关注");
                    }
                } else {
                    // On failure the exception text is shown and the button returns to the
                    // not-followed state.
                    if (!Utils.isNull(data) && data instanceof Exception) {
                        Exception e = (Exception) data;
                        ToastUtils.showToast("" + e.getMessage());
                    }
                    listView2.followButton.setSelected(false);
                }
                break;
            case GET_FOLLOW_INFO:
                // Any error leaves the button showing not followed.
                if (!Utils.handleException(this, data)) {
                    if ((Boolean) data) {
                        listView2.followButton.setSelected(true);
                    } else {
                        listView2.followButton.setSelected(false);
                    }
                } else {
                    listView2.followButton.setSelected(false);
                }
                break;
            case DELETE_FOLLOW:
                SimpleProgressDialog.dismiss();
                activePairmanLikeEvent(false);
                isFollow = false;
                if (!Utils.handleException(this, data)) {
                    if ((Boolean) data) {
                        listView2.followButton.setSelected(false);
                        ToastUtils.showToast("关注已取消");
                    }
                } else {
                    if (!Utils.isNull(data) && data instanceof Exception) {
                        Exception e = (Exception) data;
                        ToastUtils.showToast("" + e.getMessage());
                    }
                    // A failed unfollow puts the button back to followed.
                    listView2.followButton.setSelected(true);
                }
                break;
            default:
                break;
        }
        // Reached for every code except the branches that returned early after handleException
        // reported an error.
        super.onProcessData(action, data, args);
    }

    /**
     * Keeps items that are neither off shelf nor sold out, and sums their market and vip prices as
     * integers. The bar shows the difference as the saving. Example: market prices 299 and 199
     * with vip prices 150 and 100 give sums of 498 and 250, so it shows ￥248. Null or empty input
     * hides the bar.
     */
    public void parseGoodListInfo(List<VipProductItem> goodsList) {

        if (goodsList != null && goodsList.size() != 0) {

            int marketPriceSum = 0;
            int vipshopPriceSum = 0;
            for (VipProductItem item : goodsList) {

                if (!StringHelper.isTrue(item.offShelf) && !StringHelper.isTrue(item.saleOut)) {
                    canBuyGoodsList.add(item);
                    marketPriceSum += Integer.parseInt(item.marketPrice);
                    vipshopPriceSum += Integer.parseInt(item.vipshopPrice);
                }
            }
            if (canBuyGoodsList.size() >= 1) {
                bottomBarView.setVisibility(View.VISIBLE);
                // measure(0, 0) uses UNSPECIFIED specs, so the bar has a height before layout. The
                // guide offset is that height plus the guide bitmap's height minus 30, passed
                // negated.
                bottomBarView.measure(0, 0);
                int height = bottomBarView.getMeasuredHeight() + NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.guide_one_key_shop).getHeight() - 30;
                GuideViewWindow.getInstance().showGuide(this, btnBuy, R.drawable.guide_one_key_shop, this.getClass(), 100, -height);
            } else {
                bottomBarView.setVisibility(View.GONE);
            }

            int goodSize = canBuyGoodsList.size();
            goodsSizeTv.setText(getString(R.string.goods_size_format, goodSize));
            marketPriceTv.setText(R.string.save_money_format);
            vipshopPriceTv.setText("￥" + (marketPriceSum - vipshopPriceSum));
            // buy_btn is the same view as btnBuy. The click opens the one-key shop with the
            // buyable items and logs the buy statistic.
            findViewById(R.id.buy_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);

                    ActivityHelper.startOneKeyShopActivity(CollocationDetailActivity.this, canBuyGoodsList, postId, collocationId);
                    activeOneBuyEvent(collocationId, canBuyGoodsList);
                }
            });
        } else {
            bottomBarView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onException(int action, Exception e, Object... args) {
        super.onException(action, e, args);
    }

    /**
     * 初始化
     */
    public void init() {
        listView2 = (SDListView2) findViewById(R.id.list_view_2);
        favorButton = (FavorButton) findViewById(R.id.favor_button);

        favorButton.setVisibility(View.VISIBLE);
        bottomBarView = findViewById(R.id.collocation_detail_bottom_bar);
        goodsSizeTv = (TextView) findViewById(R.id.good_size_tv);
        marketPriceTv = (TextView) findViewById(R.id.market_price_tv);
        vipshopPriceTv = (TextView) findViewById(R.id.vipshop_price_tv);
        btnBuy = (TextView) bottomBarView.findViewById(R.id.buy_btn);

        async(GET_COLLECTION_GROUP);
        SimpleProgressDialog.show(this);

        // The follow button reuses FavorButton's add and delete callbacks as follow and unfollow.
        // isFollow drops taps while a request is pending, and the progress drawable matches the
        // state being left.
        listView2.followButton.setListener(new FavorButton.FavorListener() {

            @Override
            public void addFavor() {
                if (!isFollow) {
                    isFollow = true;
                    listView2.followButton.showProgress(R.drawable.follow_btn_unfollow_bg);
                    async(ADD_FOLLOW);
                }
            }

            @Override
            public void deleteFavor() {
                if (!isFollow) {
                    isFollow = true;
                    listView2.followButton.showProgress(R.drawable.follow_btn_followed_bg);
                    async(DELETE_FOLLOW);
                }
            }
        });
        // Like sends mode 0 and unlike sends mode 1 as params[0] to onConnection. Both are guarded
        // by isFavor and show a progress dialog that the result branch dismisses.
        favorButton.setListener(new FavorButton.FavorListener() {

            @Override
            public void addFavor() {
                if (!isFavor) {
                    isFavor = true;
                    SimpleProgressDialog.show(CollocationDetailActivity.this);
                    async(ADD_FAVOR, 0);
                }
            }

            @Override
            public void deleteFavor() {
                if (!isFavor) {
                    isFavor = true;
                    SimpleProgressDialog.show(CollocationDetailActivity.this);
                    async(DELETE_FAVOR, 1);
                }
            }
        });

        // 分享
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);

                lunchShare();
            }
        });
    }

    /**
     * When a cover image exists, it is loaded first so that launchShare can find its cached file.
     * Success and failure both continue to the share, so a failed load does not block sharing.
     */
    private void lunchShare() {
        if (collectionGroupModel != null && collectionGroupModel.coverImage != null) {
            SimpleProgressDialog.show(this);
            //lauchShare需要等待大图加载
            ImageLoaderUtils.loadImage(collectionGroupModel.coverImage, new ImageLoaderUtils.LoadListener() {

                @Override
                public void onFail() {
                    launchShare();
                }

                @Override
                public void onComplete(View v, Bitmap image) {
                    launchShare();
                }
            });
        } else {
            launchShare();
        }
    }

    private void launchShare() {
        // Closes the dialog opened in lunchShare before the share screen starts.
        SimpleProgressDialog.dismiss();
        if (collectionGroupModel != null) {
            SharedActivity.startShare(this,
                    new ShareBaseItem() {

                        @Override
                        public void updateInfo() {
                            // The link is always the first diffData entry's share URL. Weibo,
                            // Qzone and any other type get the full text with the post URL; WeChat
                            // moments gets only a title; a WeChat friend gets a title plus the
                            // post excerpt.
                            url = collectionGroupModel.diffData.get(0).shareHtmlUrl;
                            if (type == ShareHelper.ShareType.SHARE_TYPE_WEIBO || type == ShareHelper.ShareType.SHARE_TYPE_QZONE) {
                                content = "#最搭·你的随身造型师#" + collectionGroupModel.title + "，这个搭配看起来挺有范儿！快来最搭看看吧！" + collectionGroupModel.url;
                            } else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_ZONE) {
                                title = collectionGroupModel.title + "#最搭·你的随身造型师#";
                            } else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_FREIND) {
                                title = collectionGroupModel.title + "#最搭·你的随身造型师#";
                                content = collectionGroupModel.postExcerpt;
                            } else {
                                content = "#最搭·你的随身造型师#" + collectionGroupModel.title + "，这个搭配看起来挺有范儿！快来最搭看看吧！" + collectionGroupModel.url;
                            }
                            shareImage = ImageLoaderUtils.getCacheFile(collectionGroupModel.coverImage);
                        }
                    },
                    String.valueOf(5),
                    postId, "0");
        }
    }

    // ---------------统计------------------------
    boolean mIsFirstLoaded = true;

    /**
     * Records the page entry at most once per start, after the group has loaded. The property is
     * postId, collocation id and position joined by underscores; for example, post "88",
     * collocation "7" and no position give "88_7_null".
     */
    protected void firstLoadCp() {
        if (mIsFirstLoaded && collectionGroupModel != null) {
            CpPage page = new CpPage(CpPageDefine.PageMonPairList);
            CpPage.property(page, String.format("%s_%s_%s", postId, collectionGroupModel.diffData.get(0).collocationId, chosePosition));

            CpPage.enter(page);

            mIsFirstLoaded = false;
        }
    }

    /**
     * The parameter shadows the field of the same name. The property is the fixed label, the
     * followed user id, then 1 for follow or 0 for unfollow.
     */
    protected void activePairmanLikeEvent(Boolean isFollow) {
        CpEvent event = new CpEvent(CpBaseDefine.ActionMonPairmanLike);

        CpEvent.start(event);
        CpEvent.property(event, String.format("%s_%s_%d", "最搭配详情页", followedUserId, isFollow ? 1 : 0));
        CpEvent.end(event);
    }

    /**
     * Builds the collocation id (or "0" when it is empty) followed by each item's gid, each
     * prefixed with an underscore. Example: "7" with gids "a" and "b" gives "7_a_b", and an empty
     * list gives "7_0".
     */
    protected void activeOneBuyEvent(String collocationId, List<VipProductItem> goodIDList) {
        CpEvent event = new CpEvent(CpBaseDefine.ActionMonPairOnebuy);

        String property;
        if (Utils.isNull(collocationId)) {
            property = "0";
        } else {
            property = collocationId;
        }

        if (goodIDList != null && goodIDList.size() > 0) {
            for (VipProductItem productItem : goodIDList) {
                property += String.format("_%s", productItem.gid);
            }
        } else {
            property += "_0";
        }

        CpEvent.start(event);
        CpEvent.property(event, property);
        CpEvent.end(event);
    }
}
