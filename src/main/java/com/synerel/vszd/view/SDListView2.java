/*
 * Builds a scrolling detail page for a collection post, with a header of author info, a second
 * header holding an HTML body in a WebView, goods rows, and optional hot-sell items. Each
 * constructor runs init, which inflates both headers, sets up the WebView and attaches the goods
 * adapter. setData then loads the first diffData entry's HTML, passes the goods lists to
 * setAdapterData and fills the author fields. postId is shared state: setData stores it before
 * setAdapterData hands it to both adapters. cleanCache leaves webView null, so loadUrl and setData
 * must come before it.
 */
package com.synerel.vszd.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.data.model.CollectionGroupModel;
import com.synerel.vszd.data.model.VipProductItem;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.dailycollocation.MyAdapter.CollocationGoodAdapter;
import com.synerel.vszd.utils.StringHelper;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class SDListView2 extends PullListView {

    WebView webView;
    public String url = null;
    ArrayList<String> gids = new ArrayList<String>();
    boolean isMove = false;
    public ArrayList<VipProductItem> list = new ArrayList();
    RelativeLayout userInfoLL = null;


    public static final int TAG_USER_INFO = 1;
    float scale;
    View headerTwoView = null;
    CollocationGoodAdapter adapter;
    SimpleDraweeView avatar;
    TextView nickname;
    TextView postTime;
    public FollowButton followButton;
    private int height;
    private int width;
    /**
     * Default post id passed to the adapters until setData replaces it.
     */
    String postId = "0";
    CollectionGroupModel model;
    View textRl;
    CollocationGoodAdapter sellHotAdapter;
    View sellHotView;
    Context mContext;

    /**
     * Text size picked from screen width in init and applied again when the first page finishes
     * loading.
     */
    WebSettings.TextSize curTextSize;

    public SDListView2(Context context) {
        super(context, true, true);
        this.mContext = context;

        init();
    }

    public SDListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        init();
    }

    public SDListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.mContext = context;

        init();
    }

    public void init() {
        //根据屏幕宽度设置网页字号
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Examples: a 1080 px wide screen gets SMALLER, 480 px or less gets NORMAL, and other
        // widths such as 720 or 1440 get SMALLEST.
        if (1080 == screenWidth) {
            curTextSize = WebSettings.TextSize.SMALLER;
        } else if (480 >= screenWidth) {
            curTextSize = WebSettings.TextSize.NORMAL;
        } else {
            curTextSize = WebSettings.TextSize.SMALLEST;
        }

        scale = getResources().getDisplayMetrics().density;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dp_listview_headview, null);
        headerTwoView = View.inflate(getContext(), R.layout.dp_listview_headview_webview, null);

        // The context is cast to Activity here and for the adapters, so these views can only be
        // built with an Activity context or a ClassCastException follows.
        height = AppConfig.getScreenHeight((Activity) mContext);
        width = AppConfig.getScreenWidth((Activity) mContext);
        setDivider(null);

        avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
        nickname = (TextView) view.findViewById(R.id.nickname);
        postTime = (TextView) view.findViewById(R.id.post_time);
        userInfoLL = (RelativeLayout) view.findViewById(R.id.ll_user_info);
        followButton = (FollowButton) view.findViewById(R.id.follow_btn);
        setSelector(getResources().getDrawable(R.color.color_white));
        webView = (WebView) headerTwoView.findViewById(R.id.dp_webView);
        webView.setClickable(false);
        webView.getSettings().setTextSize(curTextSize);
        // Script is off, so the header shows only static HTML.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Single-column layout with overview mode and a wide viewport fits the page to the header
        // width, and zoom is disabled below.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setLayerType(View.LAYER_TYPE_NONE, null);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The client clears itself after the first page finishes, so this callback and the
                // text-size reset run only for that first load.
                view.setWebViewClient(null);
                view.getSettings().setTextSize(curTextSize);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        // Headers appear in the order added: author info above the web content.
        addHeaderView(view);
        addHeaderView(headerTwoView);

        adapter = new CollocationGoodAdapter((Activity) mContext);
        setBackgroundColor(getResources().getColor(R.color.white));
        setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    public void loadUrl(String url) {
        // The progress dialog is shown before the load starts.
        SimpleProgressDialog.show(mContext);
        webView.loadUrl(url);
    }


    /*** 加载goods列表 */
    public void setAdapterData(List<VipProductItem> list, List<VipProductItem> hotSelllist, String collectionId) {
        // With an empty goods list the adapter is not updated, so rows from an earlier call stay,
        // and only textRl is hidden.
        if (list.size() == 0) {
            if (textRl != null)
                textRl.setVisibility(View.GONE);
        } else {
            if (textRl != null)
                textRl.setVisibility(View.VISIBLE);
            adapter.setData(list, collectionId, postId);
            adapter.notifyDataSetChanged();
        }
        if (!Utils.isNull(hotSelllist) && hotSelllist.size() > 0) {
            // A new hot-sell adapter and list view are created on every call that has hot items,
            // and the previously added one is removed first.
            if (sellHotView != null && !removeFooterView(sellHotView)) {
                // removeFooterView returned false, so the old view was placed in the container
                // rather than the footer and is detached from its parent directly.
                ViewGroup oldParent = (ViewGroup) sellHotView.getParent();
                if (oldParent != null)
                    oldParent.removeView(sellHotView);
            }
            sellHotAdapter = new CollocationGoodAdapter((Activity) mContext);
            sellHotAdapter.setData(hotSelllist, collectionId, postId);
            sellHotAdapter.notifyDataSetChanged();
            // isFootShow stays true only if every goods item is off shelf or sold out; an empty
            // list also leaves it true. Example: two items with one still on sale gives false, so
            // hot items go into the footer.
            boolean isFootShow = true;
            for (VipProductItem item : list) {
                if (!StringHelper.isTrue(item.offShelf) && !StringHelper.isTrue(item.saleOut))
                    isFootShow = false;
            }
            if (isFootShow) {
                // The container is looked up among this list's child views, so it must already be
                // attached through a header.
                FrameLayout ff = (FrameLayout) findViewById(R.id.fl_sell_hot_container);
                RelativeLayout rl = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.collocation_sell_hot_listview, null);
                ListView lv = (ListView) rl.findViewById(R.id.lv_sell_hot);
                lv.setAdapter(sellHotAdapter);
                ff.addView(rl);
                sellHotView = rl;
            } else {
                RelativeLayout rl = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.collocation_sell_hot_listview, null);
                ListView lv = (ListView) rl.findViewById(R.id.lv_sell_hot);
                lv.setAdapter(sellHotAdapter);
                // Removing and re-adding mTailView keeps it after the new hot-sell footer.
                removeFooterView(mTailView);
                addFooterView(rl);
                addFooterView(mTailView);
                sellHotView = rl;
            }
        }

    }

    public void setData(final CollectionGroupModel model, String postId) {
        this.model = model;
        this.postId = postId;
        // Uses the first diffData entry, so diffData must hold at least one item.
        webView.loadUrl(model.diffData.get(0).contentHtmlUrl);

        // postId is already stored above, so the adapters receive the new id.
        setAdapterData(model.goodsList, model.relatedGoodsList, model.diffData.get(0).collocationId);
        if (!Utils.isNull(model.userInfo)) {
            if (!Utils.isNull(model.userInfo.userIcon))
                FrescoImageLoaderUtils.loadingImage(mContext, avatar, model.userInfo.userIcon);
            if (!Utils.isNull(model.userInfo.userEname)) {
                nickname.setText(model.userInfo.userEname);
            } else {
                // Without an English name, a fixed coordinator label is shown.
                nickname.setText(mContext.getString(R.string.coordinator));
            }
            if (!Utils.isNull(model.userInfo.userId)) {
                // Clicking the avatar opens the coordinator detail only when a user id exists;
                // otherwise any earlier listener stays.
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records the click for the tracing library before navigating.
                        NBSEventTrace.onClickEvent(view);
                        ActivityHelper.startCoordinatorDetail(mContext, model.userInfo.userId);
                    }
                });
            }
        } else {
            nickname.setText(mContext.getString(R.string.coordinator));
        }
        if (!Utils.isNull(model.postTime)) {
            String postTimeStr = Utils.getPostTime(model.postTime);
            // If formatting gives nothing, the previous post-time text stays.
            if (!Utils.isNull(postTimeStr))
                postTime.setText(postTimeStr);
        }
    }

    public void cleanCache() {
        // Pending handler messages are dropped first so none run against the destroyed WebView.
        mHandler.removeCallbacksAndMessages(null);

        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                // The WebView is detached from its parent before destroy.
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        // Nulling the field makes a second call skip the teardown.
        webView = null;
    }
}
