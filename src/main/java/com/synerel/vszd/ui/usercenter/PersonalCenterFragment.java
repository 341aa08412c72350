/*
 * Shows the signed-in user's profile header, an unpaid-and-shipping order badge, and four
 * switchable lists (followed masters, collected matches, collected goods, collected info) inside
 * one pull-to-refresh list view. Each request is started with async(action, offset); onConnection
 * turns the action code into a DataService call, and onProcessData takes the result as item and
 * stores it in the matching list and count field. onProcessData then either rebinds the shared
 * list view to the current tab's adapter or pushes the new rows into that adapter in place. Two
 * indicator copies, one scrolling as a list header and one pinned from the layout, always get the
 * same selection and counts. onCreate must run before initView because the adapters are built from
 * the lists and userId it creates.
 */
package com.synerel.vszd.ui.usercenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.CollectedData;
import com.synerel.vszd.data.model.CollectedInfoData;
import com.synerel.vszd.data.model.CollectedInfoModel;
import com.synerel.vszd.data.model.CollectedInformationModel;
import com.synerel.vszd.data.model.CollectedSingleGoodsData;
import com.synerel.vszd.data.model.CoordinatorInfo;
import com.synerel.vszd.data.model.OrderNumberModel;
import com.synerel.vszd.data.model.response.AttentionDpMasterModel;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.common.BaseFragment;
import com.synerel.vszd.ui.usercenter.adapter.AttentionMasterAdapter;
import com.synerel.vszd.ui.usercenter.adapter.CollectedDPAdapter;
import com.synerel.vszd.ui.usercenter.adapter.CollectedInfoAdapter;
import com.synerel.vszd.ui.usercenter.adapter.CollectedProductAdapter;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.CollectionIndicator;
import com.synerel.vszd.view.PersonUserInfoView;
import com.synerel.vszd.view.SimpleProgressDialog;
import com.synerel.vszd.view.XListViewSelf;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * 个人中心
 */
public class PersonalCenterFragment extends BaseFragment implements CollectionIndicator.OnCollectionChanger, XListViewSelf.IXListViewSelfListener {
    /**
     * Set from getActivity() in onCreate; passed to DataService, the adapters, the image loader
     * and the progress dialog.
     */
    private Activity mContext;//上下文对象
    private TextView nickname;//昵称
    /**
     * Built in code and installed as the list view's base header; showUserInfo fills its avatar,
     * nickname and master fields, and the order count fills unOverOrderNum.
     */
    private PersonUserInfoView userInfo;//用户信息栏(集合放置在xlistview的头部)
    /**
     * Scrolls with the list as its second header; it also holds the empty-data hint used by
     * updateEmptyHint.
     */
    private CollectionIndicator collectionIndicator;//中间指示器
    /**
     * Comes from the layout and is only visible while the list's first visible position is 2 or
     * more, so the tabs stay reachable after the header scrolls away.
     */
    private CollectionIndicator collectionIndicator2;//拉到顶部的中间指示器
    private View collectionIndicator_empty;//空数据提示
    private ImageView imgEmpty;
    private TextView tvEmpty;
    /**
     * Tab index 0..3: 0 followed masters, 1 collected matches, 2 collected goods, 3 collected
     * info, as mapped in refresh and onLoadMore.
     */
    private int currentPosition;//指示器定位参数
    private CoordinatorInfo mCoordinatorInfo;

    /**
     * Unlike the other three lists this one exists from construction; a first load may replace the
     * reference, so adapters are re-fed through updateData instead of relying on the list they
     * were built with.
     */
    private ArrayList<CoordinatorInfo> attMaster = new ArrayList<CoordinatorInfo>();//关注达人数据集合
    private ArrayList<CollectedInformationModel> collectedDp;//收藏搭配集合
    private ArrayList<CollectedSingleGoodsData.CollectedSingleGoodsModel> collectedPro;//收藏商品数据集合
    private ArrayList<CollectedInfoModel> collectedInfo;//收藏资讯数据集合
    /**
     * Totals reported by the server, not the sizes of the loaded lists, so they stay correct while
     * only some pages are loaded.
     */
    private int attCount;//关注数
    private int dpCount;//精选数
    private int proCount;//商品数
    private int infoCount;//资讯数

    private CollectedInfoAdapter collectedInfoAdapter;//收藏资讯适配器
    private CollectedProductAdapter collectedProductAdapter;//收藏商品适配器
    private CollectedDPAdapter collectedDPAdapter;//收藏精选
    private AttentionMasterAdapter attentionMasterAdapter;//关注达人适配器
    private XListViewSelf collectListView = null;//listView控件
    private BaseAdapter currentAdapter;//当前适配器

    /**
     * Codes 0..3 are first-page loads and 4..7 their load-more twins; onProcessData relies on this
     * order, sending action <= GET_COLLECTED_INFO to refreshData and every higher code to
     * addAdapterData.
     */
    private final int GET_ATTENTION_MASTER = 0;//获取关注达人列表
    private final int GET_COLLECTED_DP = 1;//获取收藏搭配数据
    private final int GET_COLLECTED_PRO = 2;//获取收藏商品数据
    private final int GET_COLLECTED_INFO = 3;//获取收藏资讯数据
    private final int GET_COLLECTED_DP_MORE = 4;//更多收藏搭配数据
    private final int GET_COLLECTED_PRO_MORE = 5;//更多收藏商品数据
    private final int GET_COLLECTED_INFO_MORE = 6;//更多收藏资讯数据
    private final int GET_ATTENTION_MASTER_MORE = 7;//更多达人列表
    private final int GET_LOGIN_USER_INFO = 8;//获取用户信息
    private final int GET_ORDER_COUNT = 9;//获取订单数


    /**
     * Page size sent with every list request.
     */
    private String limit = "10";
    /**
     * Replaced in onCreate with the logged-in account's id.
     */
    private String userId = "0";
    /**
     * Shared field overwritten at the start of each onConnection call; empty means the first page.
     */
    private String offset = "";


    /**
     * Every failure from DataService is caught and returned, not thrown, so onProcessData gets the
     * exception as item and its Utils.handleException guards decide what to skip. A first load and
     * its load-more twin use the same call and differ only in offset.
     */
    @Override
    public Object onConnection(int action, Object... ps)
            throws Exception {


        // For example onLoadMore with 20 loaded goods passes 20, giving offset "20";
        // async(GET_COLLECTED_PRO) with no argument gives "".
        offset = (ps.length == 0 || Utils.isNull(ps[0])) ? "" : String.valueOf(ps[0]);
        switch (action) {
            case GET_ATTENTION_MASTER:
            case GET_ATTENTION_MASTER_MORE:
                try {
                    return DataService.getInstance(mContext).getAttentionDpMaster(userId, offset, limit);
                } catch (Exception e) {
                    e.printStackTrace();
                    return e;
                }
            case GET_COLLECTED_DP:
            case GET_COLLECTED_DP_MORE:
                try {
                    return DataService.getInstance(mContext).getCollectedMatch(userId, offset, limit);
                } catch (Exception e) {
                    e.printStackTrace();
                    return e;
                }
            case GET_COLLECTED_PRO:
            case GET_COLLECTED_PRO_MORE:
                try {
                    return DataService.getInstance(mContext).getCollectedSingleGoods(userId, offset, limit);
                } catch (Exception e) {
                    e.printStackTrace();
                    return e;
                }
            case GET_COLLECTED_INFO:
            case GET_COLLECTED_INFO_MORE:
                try {
                    return DataService.getInstance(mContext).getCollectedInfo(userId, offset, limit);
                } catch (Exception e) {
                    e.printStackTrace();
                    return e;
                }
            case GET_LOGIN_USER_INFO:
                try {
                    return DataService.getInstance(mContext).getUserInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                    return e;
                }
            case GET_ORDER_COUNT:
                try {
                    // Order statuses "1,2" are requested together in one call.
                    String statusVersion = "1,2";
                    return DataService.getInstance(mContext).getOrderNumber(statusVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                    return e;
                }
        }
        // Codes outside 0..9 fall through to the base fragment.
        return super.onConnection(action, ps);
    }

    /**
     * 异步数据加载完成
     *
     * @param action
     * @param item
     */
    @Override
    public void onProcessData(int action, Object item, Object... ps) {
        super.onProcessData(action, item, ps);

        // Done before the switch so that even failed or ignored results end both list spinners and
        // the progress dialog.
        stopListViewAddData();
        SimpleProgressDialog.dismiss();
        switch (action) {
            case GET_ATTENTION_MASTER:
                // When Utils.handleException treats the item as a failure, the case breaks and the
                // stored count and list stay as they were.
                if (Utils.handleException(getActivity(), item))
                    break;
                attCount = ((AttentionDpMasterModel) item).followCount;
                // An empty result clears the existing list in place; a non-empty one replaces the
                // reference with the server's list.
                if (Utils.isNull(((AttentionDpMasterModel) item).userFollowList)) {
                    attMaster.clear();
                } else {
                    attMaster = ((AttentionDpMasterModel) item).userFollowList;
                }
                break;
            case GET_COLLECTED_DP:
                // As in the other first loads, the count is read after the exception check.
                if (Utils.handleException(getActivity(), item))
                    break;
                dpCount = ((CollectedData) item).count;
                if (Utils.isNull(((CollectedData) item).article_list)) {
                    collectedDp.clear();
                } else {
                    collectedDp = ((CollectedData) item).article_list;
                }
                break;
            case GET_COLLECTED_PRO:
                if (Utils.handleException(getActivity(), item))
                    break;
                proCount = ((CollectedSingleGoodsData) item).count;
                if (Utils.isNull(((CollectedSingleGoodsData) item).goods_list)) {
                    collectedPro.clear();
                } else {
                    collectedPro = ((CollectedSingleGoodsData) item).goods_list;
                }
                break;
            case GET_COLLECTED_INFO:
                if (Utils.handleException(getActivity(), item))
                    break;
                infoCount = ((CollectedInfoData) item).count;
                if (Utils.isNull(((CollectedInfoData) item).article_list)) {
                    collectedInfo.clear();
                } else {
                    collectedInfo = ((CollectedInfoData) item).article_list;
                }
                break;
            // Load-more results are appended after the exception check; an empty page leaves the
            // list unchanged.
            case GET_COLLECTED_DP_MORE:
                if (Utils.handleException(getActivity(), item))
                    break;
                // A page judged empty by Utils.notNull leaves the list as it was.
                if (Utils.notNull(((CollectedData) item).article_list)) {
                    collectedDp.addAll(((CollectedData) item).article_list);
                }
                break;
            case GET_COLLECTED_PRO_MORE:
                if (Utils.handleException(getActivity(), item))
                    break;
                if (Utils.notNull(((CollectedSingleGoodsData) item).goods_list)) {
                    collectedPro.addAll(((CollectedSingleGoodsData) item).goods_list);
                }
                break;
            case GET_COLLECTED_INFO_MORE:
                if (Utils.handleException(getActivity(), item))
                    break;
                if (Utils.notNull(((CollectedInfoData) item).article_list)) {
                    collectedInfo.addAll(((CollectedInfoData) item).article_list);
                }
                break;
            case GET_ATTENTION_MASTER_MORE:
                if (Utils.handleException(getActivity(), item))
                    break;
                if (Utils.notNull(((AttentionDpMasterModel) item).userFollowList)) {
                    attMaster.addAll(((AttentionDpMasterModel) item).userFollowList);
                }
                break;
            case GET_LOGIN_USER_INFO:
                try {
                    // A cast failure leaves mCoordinatorInfo null, and showUserInfo then falls
                    // back to the default avatar.
                    mCoordinatorInfo = ((CoordinatorInfo) item);

                } catch (Exception e) {
                    e.printStackTrace();
                    mCoordinatorInfo = null;
                }

                try {
                    showUserInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GET_ORDER_COUNT:
                if (Utils.handleException(mContext, item)) {
                    break;
                }

                OrderNumberModel orderNumberModel = (OrderNumberModel) item;
                // Returning here skips refreshHeaderNum and the adapter update after the switch.
                if (orderNumberModel == null || userInfo.unOverOrderNum == null) {
                    return;
                }

                // Sums the two counts after trimming, e.g. pendingPayCount "2" and shippingCount "
                // 3 " show a badge of 5; a total of 0 hides the badge with INVISIBLE, keeping its
                // space.
                int total = 0;

                if (!Utils.isNull(orderNumberModel.pendingPayCount)) {
                    total += Integer.decode(orderNumberModel.pendingPayCount.trim());
                }
                if (!Utils.isNull(orderNumberModel.shippingCount)) {
                    total += Integer.decode(orderNumberModel.shippingCount.trim());
                }

                if (total > 0) {
                    userInfo.unOverOrderNum.setVisibility(View.VISIBLE);
                    userInfo.unOverOrderNum.setText(String.valueOf(total));
                } else {
                    userInfo.unOverOrderNum.setVisibility(View.INVISIBLE);
                }

                break;
        }


        // Counts are redrawn after every result, including user info and order count. Those two
        // codes (8 and 9) reach addAdapterData, which has no case for them, so they change no
        // list.
        try {
            refreshHeaderNum();
            if (action <= GET_COLLECTED_INFO) {
                refreshData(action);
            } else {
                addAdapterData(action);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新头部人数
     */
    private void refreshHeaderNum() {
        // Counts of zero or below are shown as "0" on both indicator copies.
        collectionIndicator.attentionText.setText(attCount <= 0 ? "0" : attCount + "");
        collectionIndicator.dpText.setText(dpCount <= 0 ? "0" : dpCount + "");
        collectionIndicator.infoText.setText(infoCount <= 0 ? "0" : infoCount + "");
        collectionIndicator.proText.setText(proCount <= 0 ? "0" : proCount + "");
        collectionIndicator2.attentionText.setText(attCount <= 0 ? "0" : attCount + "");
        collectionIndicator2.dpText.setText(dpCount <= 0 ? "0" : dpCount + "");
        collectionIndicator2.infoText.setText(infoCount <= 0 ? "0" : infoCount + "");
        collectionIndicator2.proText.setText(proCount <= 0 ? "0" : proCount + "");
    }

    /**
     * Updates rows in place without rebinding the list view, and only when the result's tab is the
     * one showing; a result for a hidden tab is just kept in its list field.
     */
    protected void addAdapterData(int action) {
        switch (action) {
            case GET_ATTENTION_MASTER:
            case GET_ATTENTION_MASTER_MORE:
                if (currentPosition == 0) {
                    // Also returns early if the adapter has not been built yet.
                    if (Utils.isNull(attentionMasterAdapter))
                        return;
                    attentionMasterAdapter.updateData(attMaster);
                    attentionMasterAdapter.notifyDataSetChanged();
                }
                break;
            case GET_COLLECTED_DP:
            case GET_COLLECTED_DP_MORE:
                if (currentPosition == 1) {
                    if (Utils.isNull(collectedDPAdapter))
                        return;
                    collectedDPAdapter.updateData(collectedDp);
                    collectedDPAdapter.notifyDataSetChanged();
                }
                break;
            case GET_COLLECTED_PRO:
            case GET_COLLECTED_PRO_MORE:
                if (currentPosition == 2) {
                    if (Utils.isNull(collectedProductAdapter))
                        return;

                    collectedProductAdapter.updateData(collectedPro);
                    collectedProductAdapter.notifyDataSetChanged();

                }
                break;
            case GET_COLLECTED_INFO:
            case GET_COLLECTED_INFO_MORE:
                if (currentPosition == 3) {
                    if (Utils.isNull(collectedInfoAdapter))
                        return;

                    collectedInfoAdapter.updateData(collectedInfo);
                    collectedInfoAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Rebinds the shared list view to the shown tab's adapter, sets that tab's setLoadMoreLimit
     * value and hands the adapter the current list reference, which may differ from the one it was
     * built with.
     */
    private void refreshData(int action) {
        switch (action) {
            case GET_ATTENTION_MASTER:
            case GET_ATTENTION_MASTER_MORE:
                if (currentPosition == 0) {
                    // Passes true when the list has at least one item, so the empty hint is
                    // hidden.
                    updateEmptyHint(attMaster.size() <= 0 ? false : true);
                    collectListView.setAdapter(attentionMasterAdapter);
                    collectListView.setLoadMoreLimit(7);
                    attentionMasterAdapter.updateData(attMaster);
                }
                break;
            case GET_COLLECTED_DP:
            case GET_COLLECTED_DP_MORE:
                if (currentPosition == 1) {
                    updateEmptyHint(collectedDp.size() <= 0 ? false : true);
                    collectListView.setLoadMoreLimit(3);
                    collectListView.setAdapter(collectedDPAdapter);
                    collectedDPAdapter.updateData(collectedDp);
                }
                break;
            case GET_COLLECTED_PRO:
            case GET_COLLECTED_PRO_MORE:
                if (currentPosition == 2) {
                    updateEmptyHint(collectedPro.size() <= 0 ? false : true);
                    collectListView.setLoadMoreLimit(3);
                    collectListView.setAdapter(collectedProductAdapter);
                    collectedProductAdapter.updateData(collectedPro);
                }
                break;
            case GET_COLLECTED_INFO:
            case GET_COLLECTED_INFO_MORE:
                if (currentPosition == 3) {
                    updateEmptyHint(collectedInfo.size() <= 0 ? false : true);
                    collectListView.setLoadMoreLimit(5);
                    collectListView.setAdapter(collectedInfoAdapter);
                    collectedInfoAdapter.updateData(collectedInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tab 0 shows its own image and text; every other tab shares one.
     */
    private void updateEmptyHint(boolean hasData) {
        // Only the scrolling indicator's hint is toggled; the pinned copy's hint is hidden once in
        // initView.
        if (hasData) {
            collectionIndicator_empty.setVisibility(View.GONE);
        } else {
            if (currentPosition == 0) {
                imgEmpty.setImageResource(R.drawable.empry_dp_master);
                tvEmpty.setText(R.string.attention_master);
            } else {
                tvEmpty.setText(R.string.like_empty);
                imgEmpty.setImageResource(R.drawable.collected_empty);
            }
            collectionIndicator_empty.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 异步数据加载异常
     *
     * @param action
     * @param e
     */
    @Override
    public void onException(int action, Exception e, Object... ps) {
        super.onException(action, e, ps);
    }

    /**
     * 创建视图
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The built view is kept in mView across view recreations; on reuse it is detached from
        // its old parent first, since a view can have only one parent.
        super.onCreateView(inflater, container, savedInstanceState);

        try {
            if (mView == null) {
                initView(inflater);
            } else {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    /**
     * 初始化界面
     *
     * @param inflater
     */
    private void initView(LayoutInflater inflater) {
        // Inflated with no parent; onCreateView returns it for the framework to attach.
        mView = inflater.inflate(R.layout.person_info_fragment, null);
        nickname = (TextView) mView.findViewById(R.id.nickname);
        collectionIndicator2 = (CollectionIndicator) mView.findViewById(R.id.indicator_fragment);
        collectionIndicator2.setOnCollectionChanger(this);
        userInfo = new PersonUserInfoView(mContext);

        // Created in code so it can be added as a list header below userInfo.
        collectionIndicator = new CollectionIndicator(mContext);
        collectionIndicator.setOnCollectionChanger(this);

        //空数据提示
        collectionIndicator_empty = collectionIndicator.findViewById(R.id.ll_like_empty);
        collectionIndicator_empty.setVisibility(View.GONE);

        imgEmpty = (ImageView) collectionIndicator_empty.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) collectionIndicator_empty.findViewById(R.id.tv_empty);

        // 滑动后指示器
        collectionIndicator2.findViewById(R.id.ll_like_empty).setVisibility(View.GONE);

        // select(0) marks tab 0 on both indicators and starts a first load of followed masters;
        // collectionIndicator2 must already be set, since select uses it.
        currentPosition = 0;
        select(currentPosition);
        collectListView = (XListViewSelf) mView.findViewById(R.id.xlistview);
        collectListView.setXListViewSelfListener(this);
        collectListView.setPullLoadEnable(true);
        collectListView.setVerticalScrollBarEnabled(false);
        collectListView.setDivider(null);
        // Built from the lists created in onCreate; without onCreate first, three of these would
        // receive null.
        attentionMasterAdapter = new AttentionMasterAdapter(mContext, attMaster);
        collectedDPAdapter = new CollectedDPAdapter(mContext, collectedDp);
        collectedProductAdapter = new CollectedProductAdapter(mContext, collectedPro);
        collectedInfoAdapter = new CollectedInfoAdapter(mContext, collectedInfo);
        // userInfo becomes the base header and the indicator is added as a further header above
        // the rows.
        collectListView.setBaseHeaderView(userInfo);
        collectListView.addHeaderView(collectionIndicator);
        collectListView.setAdapter(attentionMasterAdapter);

        initListener();
    }

    /**
     * Called from initView and again on every onStart.
     */
    private void initListener() {
        collectListView.setOnScrollListener(new XListViewSelf.OnXScrollListener() {

            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                //第一个可见的Item
                if (absListView.getFirstVisiblePosition() >= 2 && collectionIndicator2.getVisibility() == View.GONE) {
                    collectionIndicator2.setVisibility(View.VISIBLE);
                } else if (absListView.getFirstVisiblePosition() < 2 && collectionIndicator2.getVisibility() == View.VISIBLE) {
                    collectionIndicator2.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 创建
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the lists and userId are ready when initView
        // builds the adapters.
        this.mContext = getActivity();
        collectedInfo = new ArrayList<CollectedInfoModel>();
        collectedDp = new ArrayList<CollectedInformationModel>();
        collectedPro = new ArrayList<>();
        // Requires AccountHelper to hold a user at creation time.
        userId = AccountHelper.getInstance().getUserInfo().userId;
    }

    @Override
    public void select(int position) {
        collectionIndicator.select(position);
        collectionIndicator2.select(position);
        currentPosition = position;
        refresh(position);
    }

    public void stopListViewAddData() {
        // Skipped while the list view is not yet created.
        if (!Utils.isNull(collectListView)) {
            collectListView.stopRefresh();
            collectListView.stopLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down refresh reloads only the shown tab from the first page.
        refresh(currentPosition);
    }

    @Override
    public void onLoadMore() {
        // The size of the loaded list becomes the next offset, e.g. 10 loaded masters request
        // masters from offset 10.
        switch (currentPosition) {
            case 0:
                async(GET_ATTENTION_MASTER_MORE, Utils.notNull(attMaster) ? attMaster.size() : 0);
                break;
            case 1:
                async(GET_COLLECTED_DP_MORE, Utils.notNull(collectedDp) ? collectedDp.size() : 0);
                break;
            case 2:
                async(GET_COLLECTED_PRO_MORE, Utils.notNull(collectedInfo) ? collectedPro.size() : 0);
                break;
            case 3:
                async(GET_COLLECTED_INFO_MORE, Utils.notNull(collectedInfo) ? collectedInfo.size() : 0);
                break;
        }
        // Shown after the request starts; onProcessData dismisses it when the result arrives.
        SimpleProgressDialog.show(mContext);
    }

    @Override
    public void onZoomImageClick() {

    }

    private void showUserInfo() {
        // When the info and avatar URL exist, the cached file is deleted and a millisecond
        // timestamp is appended as a query string, so the URL differs on each call and the image
        // is fetched again instead of read from cache.
        if (Utils.notNull(mCoordinatorInfo) && Utils.notNull(mCoordinatorInfo.avatar)) {
            File file = ImageLoaderUtils.getCacheFile(mCoordinatorInfo.avatar);
            if (file != null && file.exists()) {
                file.delete();
            }

            ImageLoaderUtils.loadingImage(mContext, userInfo.avatar, mCoordinatorInfo.avatar.trim() + "?" + (new Date().getTime()), R.drawable.person_center_avatar_default);

            if (!Utils.isNull(mCoordinatorInfo.nickName) && !Utils.isNull(mCoordinatorInfo.nickName)) {
                // The nickname is also written into the account's stored user info, not just onto
                // the header.
                AccountHelper.getInstance().getUserInfo().nickName = mCoordinatorInfo.nickName;
                userInfo.nickname.setText(mCoordinatorInfo.nickName);
            }
        } else {
            // With no user info or no avatar, the bundled default image is decoded and shown.
            Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.person_center_avatar_default);
            userInfo.avatar.setImageBitmap(bmp);
        }

        // verifiedType "0" after trimming marks a plain user with no description; any other value
        // marks a master and uses the trimmed descSign, or "" when it is empty.
        if (Utils.notNull(mCoordinatorInfo) && Utils.notNull(mCoordinatorInfo.verifiedType)) {
            if ("0".equals(mCoordinatorInfo.verifiedType.trim())) {
                userInfo.isDpMaster = false;
                userInfo.dpMasterDescription = "";
            } else {
                userInfo.isDpMaster = true;
                userInfo.dpMasterDescription = Utils.isNull(mCoordinatorInfo.descSign.trim()) ? "" : mCoordinatorInfo.descSign.trim();
            }
        }

    }

    /**
     * Activity开始时调用
     */
    @Override
    public void onStart() {
        // Every start fires all six requests: user info, order count and a first page of each of
        // the four lists.
        async(GET_LOGIN_USER_INFO);

        async(GET_ORDER_COUNT);

        async(GET_ATTENTION_MASTER);
        async(GET_COLLECTED_DP);
        async(GET_COLLECTED_INFO);
        async(GET_COLLECTED_PRO);
        SimpleProgressDialog.show(mContext);
        initListener();
        super.onStart();
    }

    /**
     * Activity重新启动时调用
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Fragment完全销毁时调用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing mView makes the next onCreateView inflate a new view tree.
        mView = null;
    }


    /**
     * Maps a tab index to its first-page load and records entry to that page for statistics; an
     * index outside 0..3 starts nothing, though the dialog is still shown.
     */
    public void refresh(int i) {
        switch (i) {
            case 0:
                async(GET_ATTENTION_MASTER);
                enCpPage(CpPageDefine.PageCollectPairman);
                break;
            case 1:
                async(GET_COLLECTED_DP);
                enCpPage(CpPageDefine.PageCollectPair);
                break;
            case 2:
                async(GET_COLLECTED_PRO);
                enCpPage(CpPageDefine.PageCollectGoods);
                break;
            case 3:
                async(GET_COLLECTED_INFO);
                enCpPage(CpPageDefine.PageCollectInfo);
                break;
            default:
                break;
        }
        SimpleProgressDialog.show(mContext);
    }

    protected void enCpPage(String pagePath) {
        // Wraps the page path in a CpPage and reports entering it through CpPage.enter.
        CpPage cp = new CpPage(pagePath);
        CpPage.enter(cp);
    }

}
