/*
 * Shows the signed-in user's wish list as a paged, pull-to-refresh list, and lets the user open,
 * remove or randomly pick a wished product. Each request is started with async(code): onConnection
 * fetches data for that action code from DataService, and onProcessData receives the reply under
 * the same code and updates the views. The list, the paging offset, the pending-removal index and
 * the isNeedWait flag are shared by the click handlers, the local broadcast receiver and both
 * request callbacks. A removal must be chosen with a long press before REMOVE_WISH_LIST is sent.
 */
package com.synerel.vszd.ui.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.WishGoods;
import com.synerel.vszd.data.model.WishListInfo;
import com.synerel.vszd.data.model.WishListInfoModel;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.usercenter.adapter.WishListAdapter;
import com.synerel.vszd.utils.PromptManager;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.SimpleProgressDialog;
import com.synerel.vszd.view.XListView;
import com.synerel.vszd.view.XListView.IXListViewListener;

import java.util.ArrayList;

/**
 * 愿望单
 */
public class WishListActivity extends BaseActivity implements OnClickListener, PopupWindow.OnDismissListener, OnItemLongClickListener, IXListViewListener, OnItemClickListener {

    /**
     * 获取随机心愿
     */
    protected final int GET_RANDOM_WISH = 1;

    /**
     * 获取心愿单列表的数据
     */
    protected final int GET_WISH_LIST = 2;

    /**
     * 获取更多心愿清单
     */
    private final int GET_WISH_LIST_MORE = 3;

    /**
     * 移除心愿单的某个数据
     */
    private final int REMOVE_WISH_LIST = 4;

    /**
     * 获取心愿单提示
     */
    private final int GET_WISH_TIPS = 5;

    /**
     * 接口请求偏移量
     */
    private int offset = 0;

    /** 心愿单获取数据的个数 **/
    private int limit = 10;
    /**
     * Sent as the first argument of both getWishList requests, so the first page and the later
     * pages ask for the same kind of list.
     */
    private final int GET_DATA_TYPE = 1;//心愿单类型
    private XListView wishList;

    private WishListAdapter wishListAdapter;

    /**
     * The one list instance the adapter wraps. Reloads, paging, removals and broadcasts all edit
     * it in place, so the adapter only needs notifyDataSetChanged and never a new list.
     */
    protected ArrayList<WishListInfoModel> wishListModelList;

    private View emptyView;

    private TextView emptyRandomGoods;

    private TextView title;

    private Context mContext;

    private ImageView showTips;

    private View tipView;

    private View getRandomWish;

    private PopupWindow mPopTip;

    private Window mWindow;

    private LayoutParams mWindowParameter;

    private View alertView;

    private TextView alertInfo;

    /**
     * Holds the last successful random-wish reply; only its data map is read, to find the product
     * to open.
     */
    protected WishGoods randomGoods;

    /**
     * Passed to Utils.handleException for list loads and removals. Random-wish and tip replies
     * pass the activity instead.
     */
    protected LoadFailView failView;

    /**
     * Set by the WISH_LIST_ADD_REFRESH broadcast; while true, every onResume reloads the first
     * page.
     */
    private boolean isNeedRefresh = false;

    /**
     * True from the moment a first-page request runs until its reply arrives. While it is set,
     * onProcessData skips its opening dismiss, so the tips reply started alongside it in onCreate
     * cannot hide the dialog early.
     */
    private boolean isNeedWait = false;

    /**
     * List index, with header rows already subtracted, picked by the last long press. It is read
     * both when the removal request runs and when its reply is applied, so both steps act on the
     * same index.
     */
    private int deletePosition;

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        Object result = null;
        switch (action) {
            case GET_RANDOM_WISH://获取随机心愿
                try {
                    result = DataService.getInstance(this).getRandomWishList();
                } catch (Exception e) {
                    result = e;
                    e.printStackTrace();
                }
                break;
            case GET_WISH_LIST://获取心愿单信息
                try {
                    // A reload always starts from the first item, whatever pages were loaded
                    // before.
                    offset = 0;
                    isNeedWait = true;
                    result = DataService.getInstance(this).getWishList(GET_DATA_TYPE, offset, limit);
                } catch (Exception e) {
                    result = e;
                    e.printStackTrace();
                }
                break;
            case GET_WISH_LIST_MORE://获取更多心愿清单

                try {
                    // The next page starts right after the items already held. With 10 loaded,
                    // offset becomes 10 and limit 10 asks for items 10 to 19.
                    offset = wishListModelList.size();
                    result = DataService.getInstance(this).getWishList(GET_DATA_TYPE, offset, limit);
                } catch (Exception e) {
                    result = e;
                    e.printStackTrace();
                }

                break;
            case REMOVE_WISH_LIST://移除心愿单数据

                try {
                    // The product id is taken from the list at request time. The reply then
                    // removes the entry at that same index.
                    result = DataService.getInstance(this).cancelFromWishList(wishListModelList.get(deletePosition).gid);
                } catch (Exception e) {
                    result = e;
                    e.printStackTrace();
                }

                break;
            case GET_WISH_TIPS:
                try {
                    result = DataService.getInstance(this).getWishListTips();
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

        // 停止刷新或更多
        wishList.stopRefresh();
        wishList.stopLoadMore();
        if (!isNeedWait)
            SimpleProgressDialog.dismiss();
        switch (action) {
            case GET_RANDOM_WISH://获取随机心愿
                if (!(Utils.handleException(this, data))) {
                    //获取随机心愿成功
                    randomGoods = (WishGoods) data;
                    // A reply with no data map, or an empty one, counts as having no wished goods
                    // and only shows a toast.
                    if (randomGoods != null && randomGoods.data != null && randomGoods.data.size() > 0) {
                        // The product to open is read from the map under "randomGoodsId" and
                        // passed straight to the product detail page.
                        String randomProductId = randomGoods.data.get("randomGoodsId");
                        ActivityHelper.startProductDetail(this, randomProductId, null, null);
                    } else {
                        ToastUtils.showToast("没有心愿商品");
                    }
                } else {
                    ToastUtils.showToast(((Exception) data).getMessage());
                }
                break;
            case GET_WISH_LIST://获取首次加载的心愿单信息
                // Dismissed unconditionally here so a failed reload does not leave the dialog
                // showing, and later replies dismiss it again whatever this one held.
                SimpleProgressDialog.dismiss();
                isNeedWait = false;
                if (!(Utils.handleException(failView, data))) {

                    // Cleared before refilling, so a reload replaces the held items instead of
                    // appending to them.
                    if (!Utils.isNull(wishListModelList)) {
                        wishListModelList.clear();
                    }

                    WishListInfo wishListInfo = (WishListInfo) data;

                    // Load-more is switched back on whenever the first page has items. An empty
                    // page leaves that setting as it was.
                    if (!(Utils.isNull(wishListInfo.goodsList))) {

                        wishListModelList.addAll(wishListInfo.goodsList);
                        wishList.setPullLoadEnable(true);
                    }

                    refreshData();

                }
                break;
            case GET_WISH_LIST_MORE://获取更多心愿单数据

                if (!(Utils.handleException(failView, data))) {
                    ArrayList<WishListInfoModel> list = (ArrayList<WishListInfoModel>) ((WishListInfo) data).goodsList;

                    // A short page marks the end of the list. For example, 7 items against a limit
                    // of 10 turns pull-to-load off.
                    if (list.size() < limit) {
                        wishList.setPullLoadEnable(false);
                    }

                    wishListModelList.addAll(list);

                    refreshData();

                }

                break;

            case REMOVE_WISH_LIST://移除心愿单数据
                if (!Utils.handleException(failView, data)) {
                    // Removes the same index whose gid was sent in onConnection.
                    wishListModelList.remove(deletePosition);
                    refreshData();
                } else {
                    ToastUtils.showToast("移除心愿单失败~");
                }
                break;

            case GET_WISH_TIPS:
                if (!Utils.handleException(this, data)) {
                    String info = (String) data;
                    // A blank tip hides the banner, as does a failed request; otherwise the
                    // trimmed text is shown.
                    if (Utils.isNull(info)) {
                        alertView.setVisibility(View.GONE);
                    } else {
                        alertInfo.setText(info.trim());
                        alertView.setVisibility(View.VISIBLE);
                    }
                } else
                    alertView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Creates the adapter on the first call, wrapping the shared list, and on later calls only
     * notifies it. It then shows either the empty view or the list, depending on whether any items
     * remain.
     */
    private void refreshData() {
        if (Utils.isNull(wishListAdapter)) {
            wishListAdapter = new WishListAdapter(mContext, wishListModelList);
            wishList.setAdapter(wishListAdapter);
            wishListAdapter.notifyDataSetChanged();
        } else {
            wishListAdapter.notifyDataSetChanged();
        }

        if (wishListModelList.size() == 0) {
            //显示空数据
            emptyView.setVisibility(View.VISIBLE);
            wishList.setVisibility(View.GONE);
        } else {
            //隐藏空数据界面
            emptyView.setVisibility(View.GONE);
            wishList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_list);
        mContext = this;
        initView();
        initData();
        initBroadCast();

        // The list and tip requests start together. The single dialog stays up until the list
        // reply, because isNeedWait holds back the dismiss for the tip reply.
        async(GET_WISH_LIST);
        async(GET_WISH_TIPS);
        SimpleProgressDialog.show(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads when a broadcast reported an added item while this screen was in the background.
        if (isNeedRefresh) {
            async(GET_WISH_LIST);
            SimpleProgressDialog.show(mContext);
        }
    }

    private BroadcastReceiver mReceiver;

    /**
     * Builds and registers the receiver. WISH_LIST_REFRESH removes the first entry whose gid
     * equals the PRODUCT_ID extra and does nothing when none matches. WISH_LIST_ADD_REFRESH only
     * sets isNeedRefresh, deferring the reload to the next onResume.
     */
    private void initBroadCast() {
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(BroadCastActionConstants.WISH_LIST_REFRESH)) {
                    //需要刷新列表

                    String gid = intent.getStringExtra(BroadCastActionConstants.PRODUCT_ID);

                    int positionId = -1;

                    for (int loop = 0; loop < wishListModelList.size(); loop++) {

                        if (wishListModelList.get(loop).gid.equals(gid)) {
                            positionId = loop;
                            break;
                        }
                    }
                    if (positionId != -1) {
                        wishListModelList.remove(positionId);
                        wishListAdapter.notifyDataSetChanged();
                    }

                } else if (action.equals(BroadCastActionConstants.WISH_LIST_ADD_REFRESH)) {
                    isNeedRefresh = true;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(BroadCastActionConstants.WISH_LIST_ADD_REFRESH);
        intentFilter.addAction(BroadCastActionConstants.WISH_LIST_REFRESH);
        intentFilter.addAction(BroadCastActionConstants.WISH_LIST_MESSAGE_TIP);

        // Registered on the application context's LocalBroadcastManager; onDestroy unregisters the
        // same receiver instance.
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Must run after initView, because the popup uses title and tipView. The window attributes
        // are kept so that onClick and onDismiss can change the background alpha.
        mWindow = getWindow();
        mWindowParameter = mWindow.getAttributes();

        // The popup is focusable and spans the full width. Its content is title in the
        // constructor, but it is replaced by tipView a few lines below.
        mPopTip = new PopupWindow(title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        mPopTip.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        mPopTip.setOutsideTouchable(true);
        mPopTip.setTouchable(true);
        mPopTip.setContentView(tipView);
        mPopTip.setAnimationStyle(R.style.AnimBottom);
        mPopTip.setOnDismissListener(this);

        // The list exists before any request is started in onCreate, so replies and broadcasts
        // always find it.
        wishListModelList = new ArrayList<WishListInfoModel>();
    }

    /**
     * 所有View初始化
     */
    private void initView() {
        // Finds and wires every view and click listener. initData depends on title and tipView
        // being set here.
        wishList = (XListView) findViewById(R.id.xlv_wish_list);
        wishList.setXListViewListener(this);
        wishList.setPullRefreshEnable(true);
        wishList.setPullLoadEnable(true);
        wishList.setOnItemClickListener(this);
        wishList.setOnItemLongClickListener(this);

        showTips = (ImageView) findViewById(R.id.iv_show_tips);

        emptyView = findViewById(R.id.ll_wish_list_empty);

        alertView = findViewById(R.id.rl_alert_info);
        alertView.setOnClickListener(this);
        alertInfo = (TextView) findViewById(R.id.tv_alert);

        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);

        // The tip layout is inflated without a parent because it only ever lives inside the popup.
        tipView = LayoutInflater.from(this).inflate(R.layout.wish_list_tip, null);
        getRandomWish = tipView.findViewById(R.id.tv_get_random_wish_goods);
        getRandomWish.setOnClickListener(this);

        showTips.setOnClickListener(this);

        emptyRandomGoods = (TextView) emptyView.findViewById(R.id.tv_get_random_good);
        emptyRandomGoods.setOnClickListener(this);

        failView = (LoadFailView) findViewById(R.id.load_fail_view);
        // The retry button on the failure view reloads the first page, just as a pull-to-refresh
        // does.
        failView.setCallback(new LoadFailView.LoadFailCallback() {	// 加载失败按钮的回调监听

            @Override
            public void onRefresh() {
                async(GET_WISH_LIST);
                SimpleProgressDialog.show(mContext);
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.title:
            case R.id.iv_show_tips:
                // 顶部的headbar跳出下拉框
                if (!mPopTip.isShowing()) {

                    mPopTip.showAsDropDown(title);
                    mWindowParameter.alpha = 0.7f;
                    mWindow.setAttributes(mWindowParameter);
                    showTips.setImageResource(R.drawable.arror_up_title);
                } else {
                    mPopTip.dismiss();
                    showTips.setImageResource(R.drawable.arror_down_title);
                }
                break;
            case R.id.rl_alert_info:
                //跳转到消息中心
                ActivityHelper.startMessageCenter(this, true);
                //重置提示语句
                alertInfo.setText("消息列表");
                break;
            case R.id.tv_get_random_good:
            case R.id.tv_get_random_wish_goods:
                //随机获取一个
                if (mPopTip.isShowing()) {
                    mPopTip.dismiss();
                }
                async(GET_RANDOM_WISH);
                SimpleProgressDialog.show(mContext);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        mWindowParameter.alpha = 1.0f; // 透明度
        mWindow.setAttributes(mWindowParameter);
        showTips.setImageResource(R.drawable.arror_down_title);
    }

    @Override
    public void onRefresh() {
        async(GET_WISH_LIST);
        SimpleProgressDialog.show(mContext);
    }

    @Override
    public void onLoadMore() {
        // Fetches the page after the items already held.
        async(GET_WISH_LIST_MORE);
        SimpleProgressDialog.show(mContext);
    }

    /**
     * ItemClick
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position includes header rows. With one header, position 3 maps to list index 2.
        // Headers and positions past the end, such as a footer, give no item. Items whose
        // goodsStatus is "4" do not open the detail page.
        int realPosition;
        int headViewCount = wishList.getHeaderViewsCount();
        realPosition = position - headViewCount;

        WishListInfoModel fb = (realPosition >= 0 && realPosition < wishListModelList.size())
                ? wishListModelList.get(realPosition) : null;

        final String GOOD_STATUS = "4";//该状态的商品不跳转
        if (realPosition >= 0 && !Utils.isNull(fb) && !GOOD_STATUS.equals(fb.goodsStatus)) {
            //跳转到商品详情
            ActivityHelper.startProductDetail(mContext, wishListModelList.get(realPosition).gid, "", "");
        }
    }

    /**
     * 移除心愿单
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the index before showing the confirm dialog. Always returns true, consuming the
        // long press so no item click follows. Positions outside the list return without a dialog.
        int realPosition;
        int headViewCount = wishList.getHeaderViewsCount();
        realPosition = position - headViewCount;
        deletePosition = realPosition;
        if (deletePosition < 0 || wishListModelList.size() <= deletePosition) {
            return true;
        }
        final PromptManager promptManager = PromptManager.getInstance(mContext);
        promptManager.showDialog("确定要该商品移出心愿单？", "再看看", "移出心愿单", new PromptManager.OnClickBtnCallback() {
            @Override
            public void positiveClick() {
                //再看看
                promptManager.closeDialog();
            }

            @Override
            public void negativeClick() {
                // The dialog's negative button is the one that removes the item. The positive
                // button only closes the dialog.
                promptManager.closeDialog();
                async(REMOVE_WISH_LIST);
                SimpleProgressDialog.show(mContext);
            }
        });

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Without unregistering, the application-wide manager would keep delivering to this
        // destroyed activity.
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).unregisterReceiver(mReceiver);
    }

    /**
     * Ensures the page-entry statistic is recorded on the first onStart only, not each time the
     * user returns to the screen.
     */
    boolean mIsFirstLoaded = false;

    @Override
    protected void onStart() {
        super.onStart();
        if(!mIsFirstLoaded){
            CpPageEnter();
            mIsFirstLoaded = true;
        }
    }

    public void CpPageEnter(){
        // Reports entry to the wish-list page through CpPage, using its page id from CpPageDefine.
        CpPage page = new CpPage(CpPageDefine.PageMyWishList);
        CpPage.enter(page);
    }
}
