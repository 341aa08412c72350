/*
 * Shows a pull-to-refresh list of collocation groups under a header that holds an ad fragment and
 * a row of three shortcut buttons. The fragment builds its view only once and reuses it across
 * view recreation. Each action code passed to async is handled in onConnection, which returns
 * either the fetched data or the exception it caught. onProcessData switches on the same codes to
 * update the list, the new-item notice and the shortcut ids. onConnection fills collectionSet,
 * onProcessData reads it, and isNeedRef links the header setup to the first load.
 */
package com.synerel.vszd.ui.dailycollocation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.advertise.AdvertiseCreator;
import com.synerel.sdk.advertise.custom.AdFragmentCreator;
import com.synerel.sdk.advertise.model.request.GetAdvertiseParam;
import com.synerel.sdk.advertise.ui.AdFragment;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.warehouse.WareHouse;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.common.BaseApplication;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.AdvertisementItem;
import com.synerel.vszd.data.model.CollectionGroupModel;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.common.BaseFragment;
import com.synerel.vszd.ui.customdefine.CustomDefineDpActivity;
import com.synerel.vszd.ui.dailycollocation.MyAdapter.DailyCollocationAdapter;
import com.synerel.vszd.ui.hotproducts.HotProductDetailActivity;
import com.synerel.vszd.ui.sdk.advertise.ZuidaAdvertiseFlow;
import com.synerel.vszd.utils.LogUtils;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.CartInfoView;
import com.synerel.vszd.view.GuideViewWindow;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.NoticeTabTextView;
import com.synerel.vszd.view.SimpleProgressDialog;
import com.synerel.vszd.view.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;

/**
 * 首页——>时尚搭配
 */
public class DailyCollocationFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * 取得搭配第一页
     */
    private final int GET_COLLECTION_GROUP_FIRST = 0;
    /**
     * 下拉刷新
     */
    private final int GET_COLLECTION_GROUP_REFRESH = 1;
    /**
     * 上拉加载
     */
    private final int GET_COLLECTION_GROUP_MORE = 2;
    /**
     * 取得今日搭配和天天热货Id
     */
    private final int GET_TODAY_DP = 3;
    /**
     * 一次取10条数据
     */
    private final String limit = "10";
    /**
     * 第一条数据的ID
     */
    private String sinceId = "";
    /**
     * 数据偏移
     */
    private int offset = 0;
    /**
     * 上拉加载取得的数据
     */
    private ArrayList<CollectionGroupModel> getMoreCollectionModel;
    /**
     * CollectionGroupModel的list
     */
    private ArrayList<CollectionGroupModel> listCollectionModel;
    /**
     * xListView的配搭列表适配器
     */
    private DailyCollocationAdapter listAdpter;

    /**
     * Set from mActivity in onCreate and used for the data service and the ad flow; addAdvView
     * casts it to FragmentActivity, so the host must be one.
     */
    private Activity context;
    /**
     * This id and hotPostID stay null until a GET_TODAY_DP result reaches initValue, and brandJump
     * fetches them again while they are still null.
     */
    private String todayWhatId;//今日搭配Id
    private String hotPostID;//天天热货Id
    private LayoutInflater inflater;
    private ImageView backTop;
    /**
     * Time of the last accepted or rejected pull refresh, in milliseconds; 0 means no pull has
     * happened yet.
     */
    long currentTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The list is created here, before onCreateView, so that the adapter built later in
        // initData wraps this same instance, and the ad flow is registered before addAdvView
        // builds the ad fragment.
        super.onCreate(savedInstanceState);
        context = mActivity;
        listCollectionModel = new ArrayList<CollectionGroupModel>();
        AdvertiseCreator.setAdevertiseFlow(new ZuidaAdvertiseFlow(context));
    }

    @Override
    public void onStart() {

        super.onStart();
        // Records the page entry on every start, not only on the first creation.
        CpPage page = new CpPage(CpPageDefine.PageMonChannel);
        CpPage.property(page, "最搭配");
        CpPage.enter(page);
        // cartInfoView is assigned in initTitleBar, so this relies on onCreateView having run
        // before onStart.
        cartInfoView.updateCartInfo();
    }

    public void initValue(ArrayList<AdvertisementItem> data) {
        // Only a result with exactly two items turns on the shortcut row; any other size hides it
        // and leaves both ids as they were.
        if (data.size() == 2) {
            customDefine.setVisibility(View.VISIBLE);
            // The item with the larger weight becomes the collocation id, and a tie goes to index
            // 1. For example, weights 5 and 3 give todayWhatId from item 0 and hotPostID from item
            // 1.
            if (data.get(1).weight < data.get(0).weight) {
                todayWhatId = data.get(0).adlink;
                hotPostID = data.get(1).adlink;
            } else {
                todayWhatId = data.get(1).adlink;
                hotPostID = data.get(0).adlink;
            }
        } else {
            customDefine.setVisibility(View.GONE);
        }
    }

    private void addData() {
        // The fetched page is appended after the existing items, and refresh then notifies the
        // adapter.
        listCollectionModel.addAll(getMoreCollectionModel);
        refresh();
    }

    @Override
    public void onException(int action, Exception e, Object... objects) {
        super.onException(action, e, objects);
        // Both indicators are stopped because the failure may come from either a pull refresh or a
        // load-more request.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        Utils.handleException(getActivity(), e);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // mView outlives the view hierarchy, so a returning fragment reuses it without a new
        // inflate or a reload.
        if (Utils.isNull(mView)) {
            initView();
        } else {
            // A View can have only one parent, so it is detached from the old container before it
            // is returned again.
            if (!Utils.isNull(mView.getParent())) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            initListener();
        }
        return mView;
    }

    private void refresh() {
        initData();
    }

    private void initData() {
        // The adapter is built on the first call only, and the add-to-cart guide is shown then
        // too; later calls only notify, since the adapter reads listCollectionModel directly.
        if (Utils.isNull(listAdpter)) {
            listAdpter = new DailyCollocationAdapter(getActivity(), listCollectionModel);
            xListView.setAdapter(listAdpter);
            GuideViewWindow.getInstance().showGuide(getActivity(), cartInfoView, R.drawable.guide_add_to_cart, getClass());
        }
        listAdpter.notifyDataSetChanged();
    }

    private View advView;
    View customDefine;
    private View noData;
    private LoadFailView loadFailView;

    private void initView() {
        mView = inflater.inflate(R.layout.fragment_daily_collection, null);
        // xListView must be found before addAdvView, which adds the ad view to it as a header.
        xListView = (XListView) mView.findViewById(R.id.lv_rm_listView);
        notice = (NoticeTabTextView) mView.findViewById(R.id.notice);
        loadFailView = (LoadFailView) mView.findViewById(R.id.failed);
        // The failure view starts hidden, and handleException in onProcessData decides when it
        // appears.
        loadFailView.showNothing();
        backTop = (ImageView) mView.findViewById(R.id.back_top);
        backTop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                backTop.setVisibility(View.GONE);
                xListView.setSelection(0);
            }
        });
        loadFailView.setCallback(new LoadFailView.LoadFailCallback() {

            @Override
            public void onRefresh() {
                // A retry restarts the first-page load, which clears the set and dismisses this
                // dialog when its result arrives.
                async(GET_COLLECTION_GROUP_FIRST);
                SimpleProgressDialog.show(mActivity);
            }
        });
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        // Only the two list actions dismiss this dialog; the GET_TODAY_DP result does not.
        SimpleProgressDialog.show(mActivity);
        initListener();
        // addAdvView sets isNeedRef to false, so the first-page load started two lines below does
        // not refresh the ad it has just configured.
        addAdvView();
        async(GET_TODAY_DP);
        async(GET_COLLECTION_GROUP_FIRST);
        initTitleBar(getString(R.string.app_name));

    }

    private void initTitleBar(String data) {
        mView.findViewById(R.id.header).setBackgroundResource(R.color.title_bg);
        TextView tv_top_title = ((TextView) mView.findViewById(R.id.title));
        mView.findViewById(R.id.left).setVisibility(View.INVISIBLE);
        mView.findViewById(R.id.title_diver).setVisibility(View.INVISIBLE);
        mView.findViewById(R.id.right).setVisibility(View.INVISIBLE);

        // The cart view is assigned only here, and onStart depends on this assignment.
        cartInfoView = (CartInfoView) mView.findViewById(R.id.cart_info);

        tv_top_title.setText(data);
        tv_top_title.setTextColor(Color.WHITE);
        cartInfoView.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        xListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView absListView, final int i) {
            }

            @Override
            public void onScroll(final AbsListView absListView, final int ii, final int i1, final int i2) {
                // ii is the first visible position, which counts the ad header as position 0, so
                // the button appears once more than five rows have scrolled off the top.
                if (ii > 5) {
                    backTop.setVisibility(View.VISIBLE);
                } else {
                    backTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        int viewID = view.getId();
        switch (viewID) {
            case R.id.failed:
                refresh();
                break;
            case R.id.model://模特穿搭jump
                // curClick is stored before the jump so that, if the ids are not loaded yet, the
                // GET_TODAY_DP result can repeat the same jump.
                curClick = 1;
                brandJump();
                break;
            case R.id.high_heels://天天热货jump
                curClick = 2;
                brandJump();
                break;
            case R.id.scissors://自定义JUMP
                Intent cusDefineIntent = new Intent(mActivity, CustomDefineDpActivity.class);
                mActivity.startActivity(cusDefineIntent);
                break;
        }
    }

    private int curClick;//点击的type

    public void brandJump() {
        // A present id opens its detail screen; a missing one starts a new fetch, and
        // onProcessData calls this method again once an id arrives.
        if (curClick == 1) {
            if (!Utils.isNull(todayWhatId)) {
                ActivityHelper.startCollectionDetail(mActivity, todayWhatId, null, "1");
            } else {
                async(GET_TODAY_DP);
            }
        } else if (curClick == 2) {
            if (!Utils.isNull(hotPostID)) {
                Intent hotIntent = new Intent(mActivity, HotProductDetailActivity.class);
                hotIntent.putExtra("postId", hotPostID);
                startActivity(hotIntent);
            } else {
                async(GET_TODAY_DP);
            }
        }
    }

    public void stopListViewAddData() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        long time = new Date().getTime();
        // Pulls are throttled to one request per 10000 ms. The timestamp also updates on a
        // rejected pull, so repeated pulls keep pushing the window forward. For example, pulls at
        // 0 s, 4 s, 12 s and 23 s fetch, reject, reject and fetch.
        if (currentTime == 0 || time - currentTime > 10000) {
            currentTime = time;
            if (listCollectionModel != null) {
                async(GET_COLLECTION_GROUP_REFRESH);
            }
        } else {
            notice.show();
            currentTime = time;
            xListView.stopRefresh();
        }
    }

    /**
     * 设置偏移量
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // The offset is the number of rows already shown, so 10 loaded rows request the page that
        // starts at 10; an empty list sends no request.
        if (listCollectionModel != null && listCollectionModel.size() > 0) {
            offset = listCollectionModel.size();
            async(GET_COLLECTION_GROUP_MORE, offset);
        }
    }

    // 广告控件
    private void addAdvView() {

        // The header holds both the ad fragment container and the shortcut row, which stays hidden
        // until initValue receives two items.
        advView = LayoutInflater.from(context).inflate(R.layout.adv_layout, null);
        FragmentManager fm = (((FragmentActivity) (context)).getSupportFragmentManager());
        FragmentTransaction transaction = fm.beginTransaction();
        adFragment = (AdFragment) AdFragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_AD_AdFragment);
        GetAdvertiseParam param = new GetAdvertiseParam();
        param.setAppName("zuida_android");
        param.setWarehouse(WareHouse.getWareHouseKey(mActivity));
        // The resolution is width x height, for example "1080x1920".
        param.setResolution(AppConfig.getScreenWidth(mActivity) + "x" + AppConfig.screenHeight);
        try {
            // A failure to read the version is only logged, and the request goes ahead without a
            // version.
            param.setVersion(Utils.getVersionName(mActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        param.setZoneId(BaseApplication.ADVERTISE_ZONE_ID_1 + "");
        adFragment.setGetAdParameter(param);
        isNeedRef = false;
        transaction.replace(R.id.adv_fragment, adFragment).commit();

        noData = advView.findViewById(R.id.rl_no_data);
        customDefine = advView.findViewById(R.id.ll_custom_define);
        customDefine.findViewById(R.id.model).setOnClickListener(this);
        customDefine.findViewById(R.id.high_heels).setOnClickListener(this);
        customDefine.findViewById(R.id.scissors).setOnClickListener(this);
        customDefine.setVisibility(View.GONE);
        xListView.addHeaderView(advView);
    }

    private XListView xListView;
    private NoticeTabTextView notice;
    AdFragment adFragment;// 广告sdk
    protected boolean isNeedRef = true;
    private LinkedHashSet<CollectionGroupModel> collectionSet = new LinkedHashSet<>();
    int collocationNum = 0;//最新搭配的数量
    CartInfoView cartInfoView = null;

    @Override
    public Object onConnection(int action, Object... args) throws Exception {
        switch (action) {
            case GET_COLLECTION_GROUP_FIRST:
            case GET_COLLECTION_GROUP_REFRESH:
                try {
                    // The ad is refreshed on every first-page or refresh load except the one that
                    // follows addAdvView; the line below turns refreshing back on.
                    if (isNeedRef) {
                        adFragment.refresh();
                    }
                    isNeedRef = true;
                    // The set is rebuilt from scratch. As a LinkedHashSet it drops duplicate
                    // entries and keeps the server order, and it is only a first page, of at most
                    // limit items.
                    collectionSet.clear();
                    ArrayList<CollectionGroupModel> result = DataService.getInstance(context)
                            .getCollectionGroupList(null, null, limit, null, null);
                    if (!Utils.isNull(result) && result.size() != 0) {
                        collectionSet.addAll(result);
                    }
                    return collectionSet;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions are returned rather than thrown, so onProcessData receives them
                    // as the result and handleException decides how to show them.
                    return e;
                }
            case GET_COLLECTION_GROUP_MORE:
                try {
                    // The next page is requested with the current offset and limit.
                    return DataService.getInstance(context)
                            .getCollectionGroupList(null, null, limit, String.valueOf(offset), "0");
                } catch (Exception e) {
                    e.printStackTrace();
                    return e;
                }
            case GET_TODAY_DP:
                try {
                    return DataService.getInstance(context).getBrandGoodsId();
                } catch (Exception e) {
                    e.printStackTrace();
                    return e;
                }
        }
        // Any other action code is passed on to the base class.
        return super.onConnection(action, args);
    }

    @Override
    public void onProcessData(int action, Object result, Object... params) {
        super.onProcessData(action, result, params);
        // Runs before the switch so that both list indicators stop whatever the outcome.
        stopListViewAddData();// 结束刷新、加载更多
        switch (action) {
            case GET_COLLECTION_GROUP_FIRST:
            case GET_COLLECTION_GROUP_REFRESH:
                // A true return from handleException takes the no-update path: the notice shows 0,
                // and the list keeps its current content.
                if (Utils.handleException(loadFailView, result)) {
                    notice.show(0);
                    LogUtils.info("没有更新");
                    //没有更新数据
                } else {//有更新数据
                    // The first load reports the full count; later loads report only the growth,
                    // clamped at 0. For example, going from 10 items to 10 shows 0, and going from
                    // 8 to 10 shows 2.
                    if (collocationNum == 0) {
                        notice.show(collectionSet.size());
                    } else {
                        int count = collectionSet.size() - collocationNum;
                        if (count < 0) {
                            count = 0;
                        }
                        notice.show(count);
                    }
                    collocationNum = collectionSet.size();

                    // The list is replaced by the first page, so any rows from earlier load-more
                    // requests are dropped, and sinceId takes the postId of the top item.
                    listCollectionModel.clear();
                    listCollectionModel.addAll(collectionSet);
                    if (listCollectionModel.size() > 0) {
                        sinceId = listCollectionModel.get(0).postId;
                        noData.setVisibility(View.GONE);
                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }
                    refresh();
                }
                SimpleProgressDialog.dismiss();
                break;
            case GET_COLLECTION_GROUP_MORE:
                xListView.stopLoadMore();
                if (!Utils.handleException(mActivity, result)) {
                    // The cast assumes that a result handleException does not report is the
                    // ArrayList returned by onConnection.
                    getMoreCollectionModel = (ArrayList<CollectionGroupModel>) result;
                    offset = getMoreCollectionModel.size();
                    addData();
                } else {
                    // -1 is passed to the notice when the load-more request fails.
                    notice.show(-1);
                }
                SimpleProgressDialog.dismiss();
                break;
            case GET_TODAY_DP:
                if (!Utils.handleException(mActivity, result)) {
                    initValue((ArrayList<AdvertisementItem>) result);
                    // The stored jump is replayed only when a shortcut was clicked before the ids
                    // were available, and at least one id has now arrived.
                    if (!Utils.isNull(curClick) && curClick != 0 && (!Utils.isNull(todayWhatId) || !Utils.isNull(hotPostID))) {
                        brandJump();
                    }
                }
                break;
        }
    }

}
