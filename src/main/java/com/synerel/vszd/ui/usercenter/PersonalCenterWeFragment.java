/*
 * Builds the signed-in user's "me" screen, showing the avatar, nickname, order badge,
 * unread-message badge and a horizontal strip of wish-list goods, and routes taps to the matching
 * screens. initData starts four numbered requests; onConnection turns each number into a
 * DataService call, and onProcessData applies each result to the views. Broadcasts and onResume
 * keep the avatar, nickname and wish list current through the isNeedRefresh flag and the shared
 * userWishListData list. Any tap whose target needs an account goes through jumpDetermineActivity,
 * which asks for a login first when hasLogin is false.
 */
package com.synerel.vszd.ui.usercenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.BaseApplication;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.CoordinatorInfo;
import com.synerel.vszd.data.model.OrderNumberModel;
import com.synerel.vszd.data.model.UnreadCountModel;
import com.synerel.vszd.data.model.WishListInfo;
import com.synerel.vszd.data.model.WishListInfoModel;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.common.BaseFragment;
import com.synerel.vszd.ui.discover.MyDiscoverActivity;
import com.synerel.vszd.ui.fashioncoordinator.FashionCoordinatorProfileActivity;
import com.synerel.vszd.ui.sdk.giftcard.ZuidaGiftCardActivity;
import com.synerel.vszd.ui.sdk.order.ZuidaOrderActivity;
import com.synerel.vszd.ui.sdk.wallet.ZuidaWalletMainActivity;
import com.synerel.vszd.ui.usercenter.adapter.CollectedWishListAdapter;
import com.synerel.vszd.ui.usercenter.setting.AboutActivity;
import com.synerel.vszd.ui.usercenter.setting.CustomerServiceActivity;
import com.synerel.vszd.ui.usercenter.setting.InviteActivity;
import com.synerel.vszd.ui.usercenter.setting.SettingActivity;
import com.synerel.vszd.utils.ToastManager;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.CircleImageView;
import com.synerel.vszd.view.FullyLinearLayoutManager;
import com.synerel.vszd.view.GuideViewWindow;
import com.synerel.vszd.view.PullScrollView.PullToZoomScrollView;
import com.synerel.vszd.view.SimpleProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * PersonalCenterWeFragment:我
 *
 */
public class PersonalCenterWeFragment extends BaseFragment implements
        View.OnClickListener {

    protected static final int ACTION_GET_UNREAD_REMIND_MESSAGE = 103;
    private Activity mContext;
    /**
     * Snapshot of the account state taken in initData; jumpDetermineActivity reads it and does not
     * query AccountHelper itself, so it only changes when initData runs again.
     */
    private Boolean hasLogin;

    private PullToZoomScrollView scrollView;
    private CircleImageView avatar;
    private TextView nickname, unOverOrderNum, wishGoodsSale, wishGoodsNumber;
    private RecyclerView wishList;
    private CollectedWishListAdapter collectedWishListAdapter;
    private ArrayList<WishListInfoModel> userWishListData;
    private RelativeLayout rlMessageList;
    private TextView tvMessageNum;
    private CoordinatorInfo mCoordinatorInfo;
    private WishListInfo wishListInfo;
    private String dpMasterDescription;
    private boolean isDpMaster;
    private ImageView mTopImg;
    private ImageView setView;
    /**
     * Request codes shared by async, onConnection and onProcessData; a code present in only one of
     * those switch statements would fall to the default branches.
     */
    private final int GET_LOGIN_USER_INFO = 1;
    private final int GET_ORDER_COUNT = 2;
    private final int GET_WISH_LIST = 3;
    private final int GET_MESSAGE_COUNT = 4;
    /**
     * Paging window for the wish-list request: it always asks for the first page of 10 items
     * starting at 0, and nothing here advances it.
     */
    private int offset = 0;
    private int limit = 10;

    /**
     * Set by wish-list broadcasts while the screen may be hidden; onResume then reloads the list,
     * and a successful GET_WISH_LIST result clears it.
     */
    private boolean isNeedRefresh = false;
    // 消息中心tip
    protected View messageTipView = null;

    // 彩蛋点击
    private long mLastTime = 0;
    /**
     * Counts fast taps on the top image; ten taps with no gap longer than 300 ms between them open
     * the hidden screen.
     */
    private int mClickTimes = 0;

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        // Each case catches its own failure and returns the exception object as the result, so
        // onProcessData receives either a model or an exception for the same action code.
        Object result = null;
        switch (action) {
            case GET_LOGIN_USER_INFO:
                try {
                    // If this throws, onProcessData gets the exception, its CoordinatorInfo cast
                    // fails, mCoordinatorInfo becomes null and showUserInfo falls back to the
                    // default avatar and stored user name.
                    result = DataService.getInstance(mContext).getUserInfo();
                } catch (Exception e) {
                    result = e;
                    e.printStackTrace();
                }
                break;
            case GET_ORDER_COUNT:
                try {
                    // The "1,2" argument is sent as given; the reply's pending-pay and shipping
                    // counts are summed in showOrderInfo.
                    result = DataService.getInstance(mContext).getOrderNumber(
                            "1,2");
                } catch (Exception e) {
                    result = e;
                    e.printStackTrace();
                }
                break;
            case GET_WISH_LIST:
                try {
                    result = DataService.getInstance(mContext).getWishList(1,
                            offset, limit);
                } catch (Exception e) {
                    result = e;
                    e.printStackTrace();
                }
                break;
            case GET_MESSAGE_COUNT:
                try {
                    result = DataService.getInstance(mContext)
                            .getRemindunreadCount();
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
    public void onProcessData(int action, Object data, Object... param) {
        // Every result dismisses the shared progress dialog, so with four requests in flight the
        // first reply to arrive hides it.
        SimpleProgressDialog.dismiss();
        switch (action) {
            case GET_LOGIN_USER_INFO:
                try {
                    // No handleException check here; a failed request is absorbed by the caught
                    // cast and treated as "no coordinator info".
                    mCoordinatorInfo = (CoordinatorInfo) data;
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
                if (!Utils.handleException(mContext, data)) {
                    OrderNumberModel orderNumberModel = (OrderNumberModel) data;
                    if (orderNumberModel != null) {
                        showOrderInfo(orderNumberModel);
                    } else {
                        // A null model returns early and skips super.onProcessData, unlike every
                        // other path through this method.
                        return;
                    }
                }
                break;
            case GET_WISH_LIST:
                if (!Utils.handleException(mContext, data)) {
                    wishListInfo = (WishListInfo) data;
                    // The list reference is taken from the reply, and the adapter is given this
                    // same reference, which is why broadcasts can edit userWishListData directly.
                    userWishListData = (ArrayList<WishListInfoModel>) ((WishListInfo) data).goodsList;
                    updateWishListInfo();
                    isNeedRefresh = false;
                }
                break;
            case GET_MESSAGE_COUNT:
                if (!Utils.handleException(mContext, data)) {
                    UnreadCountModel result = (UnreadCountModel) data;
                    System.out.println(result);
                    // The badge shows the sum of three unread kinds, capped at 99: for example 60
                    // + 30 + 20 = 110 shows "99", 3 + 0 + 1 shows "4", and 0 hides the badge while
                    // keeping its space.
                    int count = result.wishGoods + result.replyComments
                            + result.like;
                    if (count == 0) {
                        tvMessageNum.setVisibility(View.INVISIBLE);
                    } else if (count > 99) {
                        tvMessageNum.setVisibility(View.VISIBLE);
                        tvMessageNum.setText("99");
                    } else {
                        tvMessageNum.setVisibility(View.VISIBLE);
                        tvMessageNum.setText(Integer.toString(count));
                    }
                }
                break;
            default:
                break;
        }
        super.onProcessData(action, data, param);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in mView and reused when the fragment's view is recreated. A
        // cached view still attached to its old parent must be detached first, because the
        // platform will not add a view that already has a parent.
        if (mView == null) {
            initView(inflater);
        } else if (!Utils.isNull(mView.getParent())) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    private void initView(LayoutInflater inflater) {
        // Inflated without a parent, so the layout params of the root element are not applied
        // here.
        mView = inflater.inflate(R.layout.fragment_person_info, null);
        // The hosting activity is cached for DataService, dialogs and starting activities, and
        // later methods assume it is set here.
        mContext = getActivity();
        scrollView = (PullToZoomScrollView) mView
                .findViewById(R.id.mine_scroll_view);
        avatar = (CircleImageView) mView.findViewById(R.id.avatar);
        nickname = (TextView) mView.findViewById(R.id.nickname);
        unOverOrderNum = (TextView) mView.findViewById(R.id.order_unover_tip);
        wishGoodsSale = (TextView) mView.findViewById(R.id.tv_wish_goods_sale);
        wishGoodsNumber = (TextView) mView
                .findViewById(R.id.tv_wish_goods_number);
        messageTipView = mView.findViewById(R.id.message_tip);
        //我的心愿单列表
        wishList = (RecyclerView) mView.findViewById(R.id.rv_wish_list);
        // The wish list scrolls horizontally inside the zooming scroll view.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        wishList.setLayoutManager(linearLayoutManager);
        wishList.setItemAnimator(new DefaultItemAnimator());

        //我的心愿单标题栏
        mView.findViewById(R.id.rl_wish_list).setOnClickListener(this);
        rlMessageList = (RelativeLayout) mView.findViewById(R.id.rl_message_list);
        rlMessageList.setOnClickListener(this);
        tvMessageNum = (TextView) mView.findViewById(R.id.tv_message_count);
        mTopImg = (ImageView) mView.findViewById(R.id.img);
        mTopImg.setOnClickListener(this);
        wishGoodsSale.setOnClickListener(this);

        //设置
        setView = (ImageView) mView.findViewById(R.id.setting);
        setView.setOnClickListener(this);

        // These rows live in the pull-zoom root view, so they are looked up there; every one
        // shares onClick and is told apart by id.
        scrollView.getPullRootView().findViewById(R.id.avatar)
                .setOnClickListener(this);
        scrollView.getPullRootView().findViewById(R.id.nickname)
                .setOnClickListener(this);
        scrollView.getPullRootView().findViewById(
                R.id.follow_dp_master).setOnClickListener(this);
        scrollView.getPullRootView().findViewById(
                R.id.my_discover).setOnClickListener(this);
        scrollView.getPullRootView().findViewById(R.id.my_like)
                .setOnClickListener(this);
        scrollView.getPullRootView().findViewById(
                R.id.invite_friends).setOnClickListener(this);
        scrollView.getPullRootView().findViewById(
                R.id.good_comment).setOnClickListener(this);
        scrollView.getPullRootView().findViewById(
                R.id.custom_service).setOnClickListener(this);
        scrollView.getPullRootView().findViewById(
                R.id.about_us).setOnClickListener(this);
        scrollView.getPullRootView().findViewById(
                R.id.wallet).setOnClickListener(this);
        scrollView.getPullRootView().findViewById(
                R.id.order).setOnClickListener(this);
        scrollView.getPullRootView().findViewById(
                R.id.present).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        // Runs on first creation and again after a login done through jumpDetermineActivity, so
        // both branches must fully reset the header.
        hasLogin = AccountHelper.getInstance().isLogin();
        if (hasLogin) {
            // The four requests are independent; their replies may arrive in any order and each
            // updates only its own views.
            async(GET_LOGIN_USER_INFO);
            async(GET_ORDER_COUNT);
            async(GET_WISH_LIST);
            async(GET_MESSAGE_COUNT);
            SimpleProgressDialog.show(mContext);
        } else {
            //未登录的初始化界面
            //设置avatar circleImageView 默认图片avatar
            //昵称：登录注册
            //心愿单：清空
            nickname.setText("登录/注册");
            unOverOrderNum.setVisibility(View.INVISIBLE);
            // setBackground exists only from API 16, so older devices use the deprecated
            // setBackgroundDrawable with the same drawable.
            if(Build.VERSION.SDK_INT >= 16){
                nickname.setBackground(getResources().getDrawable(R.drawable.nick_name_bg));
            } else {
                nickname.setBackgroundDrawable(getResources().getDrawable(R.drawable.nick_name_bg));
            }
            Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.person_title_default);
            avatar.setImageBitmap(bmp);
            // Clears the shared list in place so the existing adapter, which holds the same list,
            // redraws empty.
            if (null != collectedWishListAdapter) {
                if (userWishListData != null) {
                    userWishListData.clear();
                    collectedWishListAdapter.notifyDataSetChanged();
                }
            }
            wishGoodsSale.setText("");
            wishGoodsNumber.setText("我的心愿单");
        }
        // Shows a one-time guide overlay pointing at the settings icon, keyed by this fragment's
        // class.
        GuideViewWindow.getInstance().showGuide(mContext, setView,
                R.drawable.guide_set, getClass());
        // The message tip starts visible in the layout and is hidden unless the application-wide
        // flag asks for it.
        if (!BaseApplication.isShowPersonTip) {
            messageTipView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the wish list is reloaded on resume; the user info, order count and message count
        // are fetched again only through initData or the avatar broadcast.
        if (isNeedRefresh) {
            async(GET_WISH_LIST);
            SimpleProgressDialog.show(mContext);
        }
    }

    /**
     * 获取待付款数量 待发货数量
     *
     * @param data
     */
    private void showOrderInfo(OrderNumberModel data) {
        // Sums pending-pay and shipping counts sent as strings: "2" and " 3 " give 5, and the
        // badge shows "5". A null field counts as 0. Integer.decode also accepts hex such as
        // "0x1F" but throws NumberFormatException on text such as "abc".
        int waitPaymentOrder = 0;
        if (!Utils.isNull(data.pendingPayCount))
            waitPaymentOrder += Integer.decode(data.pendingPayCount.trim());
        if (!Utils.isNull(data.shippingCount))
            waitPaymentOrder += Integer.decode(data.shippingCount.trim());
        if (waitPaymentOrder > 0) {
            unOverOrderNum.setVisibility(View.VISIBLE);
            unOverOrderNum.setText(String.valueOf(waitPaymentOrder));
        } else {
            unOverOrderNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取用户信息
     */
    private void showUserInfo() {
        // The cached copy of the avatar file is deleted and the current millisecond time is
        // appended after "?", so the image loader fetches a fresh picture even when the avatar URL
        // is unchanged.
        if (Utils.notNull(mCoordinatorInfo)
                && Utils.notNull(mCoordinatorInfo.avatar)) {
            // 删除缓存图片
            File file = ImageLoaderUtils
                    .getCacheFile(mCoordinatorInfo.avatar);
            if (file != null && file.exists()) {
                file.delete();
            }

            ImageLoaderUtils.loadingImage(mContext, avatar,
                    mCoordinatorInfo.avatar.trim() + "?" + new Date().getTime(),
                    R.drawable.coordinator_avatar_d);
            if (!Utils.isNull(mCoordinatorInfo.nickName)) {

                if (!Utils.isNull(mCoordinatorInfo.nickName)) {
                    // The nickname is written into the in-memory account info as well as the view,
                    // so other screens reading AccountHelper see the server value.
                    AccountHelper.getInstance().getUserInfo().nickName = mCoordinatorInfo.nickName;
                    nickname.setText(mCoordinatorInfo.nickName);
                }

            } else {
                nickname.setText(R.string.zuida_member);
            }
            // Runs with the nickname even when it is empty, so the stored header info follows the
            // server.
            AccountHelper.getInstance().updateUserHeaderNick(
                    mCoordinatorInfo.avatar, mCoordinatorInfo.nickName);

        } else {// 默认头像
            // Default branch when no coordinator info or avatar came back: the bundled avatar plus
            // the account's user name, or the generic member label if that is empty.
            Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
                    R.drawable.coordinator_avatar_d);
            avatar.setImageBitmap(bmp);
            AccountHelper.UserInfo userInfo = AccountHelper.getInstance()
                    .getUserInfo();
            String name = getString(R.string.zuida_member);
            if (!Utils.isNull(userInfo) && !Utils.isNull(userInfo.userName)) {
                name = userInfo.userName;
            }
            nickname.setText(name);
        }
        // Clears the login-prompt background set in the logged-out branch of initData.
        if (Build.VERSION.SDK_INT >= 16) {
            nickname.setBackground(null);
        } else {
            nickname.setBackgroundDrawable(null);
        }
        // The value "0" marks a regular user; any other value marks a coordinator and keeps their
        // trimmed signature. When the info or verifiedType is null, both fields keep their
        // previous values.
        if (Utils.notNull(mCoordinatorInfo)
                && Utils.notNull(mCoordinatorInfo.verifiedType)) {
            if ("0".equals(mCoordinatorInfo.verifiedType.trim())) {
                isDpMaster = false;
                dpMasterDescription = "";
            } else {
                isDpMaster = true;
                dpMasterDescription = Utils
                        .isNull(mCoordinatorInfo.descSign.trim()) ? ""
                        : mCoordinatorInfo.descSign.trim();
            }
        }

    }

    /**
     * 更新心愿单列表信息
     *
     */
    private void updateWishListInfo() {
        // The adapter is built on the first reply and updated on later ones, so the RecyclerView
        // keeps one adapter for the fragment's lifetime.
        if (Utils.isNull(collectedWishListAdapter)) {
            // allGoodsCount is a numeric string passed to the adapter as a total; a non-numeric
            // value throws NumberFormatException here.
            collectedWishListAdapter = new CollectedWishListAdapter(mContext,
                    userWishListData, Integer
                    .parseInt(wishListInfo.allGoodsCount));
            wishList.setAdapter(collectedWishListAdapter);
        } else {
            collectedWishListAdapter.updateListInfo(userWishListData, Integer
                    .parseInt(wishListInfo.allGoodsCount));
        }
        // A total of 0 resets the header to the plain wish-list title with no on-sale text;
        // otherwise the formatted total is shown, and the on-sale line is set only when its count
        // is not 0.
        if (!Utils.isNull(wishListInfo)
                && Integer.parseInt(wishListInfo.allGoodsCount) != 0) {
            String allWishGoods = String.format(
                    mContext.getString(R.string.my_wish_count),
                    Integer.parseInt(wishListInfo.allGoodsCount));
            wishGoodsNumber.setText(allWishGoods);
            int saleNum = Integer.parseInt(wishListInfo.onSaleGoodsCount);
            if (saleNum != 0) {
                String saleWishGoods = String.format(
                        mContext.getString(R.string.sale_wish_goods), saleNum);
                wishGoodsSale.setText(saleWishGoods);
            }
        } else {
            wishGoodsSale.setText("");
            wishGoodsNumber.setText("我的心愿单");
        }

    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Ids not listed below are ignored. Targets marked true need an account, and the false
        // ones open without one.
        switch (v.getId()) {
            case R.id.avatar:
            case R.id.nickname:
                // Coordinators open their public profile by userId; other users open their own
                // info page with the signature and the flag.
                if (isDpMaster) {
                    Intent intent = new Intent(mContext,
                            FashionCoordinatorProfileActivity.class);
                    intent.putExtra("userId", mCoordinatorInfo.userId);
                    jumpDetermineActivity(true, null, intent);
                } else {
                    Intent intentPersonInfo = new Intent(mContext,
                            UserInfoActivity.class);
                    intentPersonInfo.putExtra("signature", dpMasterDescription);
                    intentPersonInfo.putExtra("isDpMaster", isDpMaster);
                    jumpDetermineActivity(true, null, intentPersonInfo);
                }
                break;
            case R.id.rl_wish_list:
                jumpDetermineActivity(true, WishListActivity.class, null);
                break;
            case R.id.order:
                jumpDetermineActivity(true, ZuidaOrderActivity.class, null);
                break;
            case R.id.wallet:
                jumpDetermineActivity(true, ZuidaWalletMainActivity.class, null);
                break;
            case R.id.present:
                jumpDetermineActivity(true, ZuidaGiftCardActivity.class, null);
                break;
            case R.id.rl_message_list:
                // The badge is hidden when the message center opens and comes back only after a
                // later GET_MESSAGE_COUNT reply.
                tvMessageNum.setVisibility(View.GONE);
                jumpDetermineActivity(true, IMessageCenterActivity.class, null);
                break;
            case R.id.my_discover:
                jumpDetermineActivity(true, MyDiscoverActivity.class, null);
                break;
            case R.id.follow_dp_master:
                jumpDetermineActivity(true, FollowDpMasterActivity.class, null);
                break;
            case R.id.my_like:
                jumpDetermineActivity(true, PersonLikeActivity.class, null);
                break;
            case R.id.tv_wish_goods_sale:
                jumpDetermineActivity(true, WishListActivity.class, null);
                break;
            case R.id.invite_friends:
                jumpDetermineActivity(false, InviteActivity.class, null);
                break;
            case R.id.good_comment:
                comment(mContext);
                break;
            case R.id.custom_service:
                jumpDetermineActivity(false, CustomerServiceActivity.class, null);
                break;
            case R.id.about_us:
                jumpDetermineActivity(false, AboutActivity.class, null);
                break;
            case R.id.setting:
                jumpDetermineActivity(false, SettingActivity.class, null);
                break;
            case R.id.img:
                // Example: taps 1 through 9 each within 300 ms of the previous one raise the count
                // to 9, and a tenth tap 200 ms later makes 10 and opens the screen, then the count
                // returns to 0. A 400 ms pause before tap 5 resets the count to 1, so the sequence
                // starts over from that tap.
                mClickTimes++;
                if (1 != mClickTimes) {
                    if (System.currentTimeMillis() - mLastTime > 300) {
                        // 超过300毫秒
                        mClickTimes = 1;
                    }
                }
                mLastTime = System.currentTimeMillis();
                if (10 == mClickTimes) {
                    jumpDetermineActivity(false, EggsActivity.class, null);
                    mClickTimes = 0;
                }
                break;
        }
    }

    /**
     * 确认去向
     *
     * @param needLogin
     * @param clazz
     * @param intent
     */
    private void jumpDetermineActivity(boolean needLogin, final Class clazz,
                                       final Intent intent) {
        // With no login yet, the account check runs first. On success its callback re-runs
        // initData to load the user's data and starts the activity built from clazz when no
        // prebuilt intent was given.
        if (needLogin) {
            if (!hasLogin) {
                AccountHelper.getInstance().checkLogin(mContext,
                        new AccountHelper.AccountCallback() {
                            @Override
                            public void UserInfo(boolean b,
                                                 AccountHelper.UserInfo userInfo) {
                                if (b) {
                                    initData();
                                    if (Utils.isNull(intent)) {
                                        mContext.startActivity(new Intent(
                                                mContext, clazz));
                                    }
                                }
                            }
                        });
            } else {
                // When logged in, a prebuilt intent with extras wins over the bare class.
                if (Utils.isNull(intent)) {
                    mContext.startActivity(new Intent(mContext, clazz));
                } else {
                    mContext.startActivity(intent);
                }
            }
        } else {
            if (Utils.isNull(intent)) {
                mContext.startActivity(new Intent(mContext, clazz));
            } else {
                mContext.startActivity(intent);
            }
        }
    }

    private void comment(Context mContext) {
        try {
            Uri uri;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 360应用市场
            ComponentName cn = new ComponentName("com.qihoo.appstore",
                    "com.qihoo.appstore.activities.SearchDistributionActivity");
            intent.setComponent(cn);
            uri = Uri.parse("market://details?id="
                    + mContext.getPackageName());
            intent.setData(uri);
            // Routed through jumpDetermineActivity with no login required, so it is started
            // directly and any failure is thrown into the catch below.
            jumpDetermineActivity(false, null, intent);
        } catch (Exception e) {

            try {
                // 打开任意已安装的应用商城
                Uri uri = Uri.parse("market://details?id="
                        + mContext.getPackageName());
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            } catch (Exception e1) {
                ToastManager.show(mContext, "您没有安装应用商城");
            }
        }
    }

    @Override
    protected String[] provideBroadcastActions() {
        // These five actions are the broadcasts this fragment listens for, and each is handled by
        // a branch in onReceiveBroadcast.
        return new String[]{BroadCastActionConstants.PERSON_INFO_REFRESH_AVATAR,
                BroadCastActionConstants.PERSON_INFO_REFRESH_NICK_NAME, BroadCastActionConstants.WISH_LIST_REFRESH,
                BroadCastActionConstants.WISH_LIST_ADD_REFRESH, BroadCastActionConstants.WISH_LIST_MESSAGE_TIP};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        if (action.equals(BroadCastActionConstants.PERSON_INFO_REFRESH_AVATAR)) {
            // Prefers the locally saved cropped picture so the new avatar shows at once; a null
            // bitmap, for example when the file is missing, falls back to fetching the user info
            // again.
            Bitmap bitmap = getCutHeaderPic();
            if (Utils.isNull(bitmap)) {
                async(GET_LOGIN_USER_INFO);
            } else {
                avatar.setImageBitmap(bitmap);
            }
        } else if (action.equals(BroadCastActionConstants.PERSON_INFO_REFRESH_NICK_NAME)) {
            String nickNameStr = intent.getStringExtra("nickname");
            if (!Utils.isNull(nickNameStr)) {
                nickname.setText(nickNameStr);
            }
        } else if (action.equals(BroadCastActionConstants.WISH_LIST_REFRESH)) {
            String wishListId = intent
                    .getStringExtra(BroadCastActionConstants.PRODUCT_ID);
            // Removes the goods whose gid matches the broadcast product id, using the same
            // position for the list and the adapter notice. With a list of ids [a, b, c] and id b,
            // position is 1, b is removed and the title shows the new size, 2.
            int position = -1;
            // Nothing is loaded yet, so there is nothing to remove.
            if (userWishListData == null) {
                return;
            }
            // An empty list cannot contain the item, so a full reload is queued for the next
            // onResume.
            if (userWishListData.size() == 0) {
                isNeedRefresh = true;
            }
            for (int i = 0; i < userWishListData.size(); i++) {
                if (userWishListData.get(i).gid.equals(wishListId)) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                userWishListData.remove(position);
                collectedWishListAdapter.notifyItemRemoved(position);
                wishGoodsNumber.setText("我的心愿单（" + userWishListData.size() + "）");
            }
        } else if (action.equals(BroadCastActionConstants.WISH_LIST_ADD_REFRESH)) {
            // Added goods are not sent in the broadcast, so the list is reloaded on the next
            // onResume.
            isNeedRefresh = true;
        } else if (action.equals(BroadCastActionConstants.WISH_LIST_MESSAGE_TIP)) {
            if (!BaseApplication.isShowPersonTip) {
                messageTipView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 修改后缓存图片获取
     *
     * @return
     */
    public Bitmap getCutHeaderPic() {
        // Reads the fixed file name in the app's own external pictures folder, where the cropped
        // avatar is expected.
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "head_pic.jpg");
        return NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
