/*
 * Hosts the app's bottom tab bar and swaps the tab fragments inside one content frame. initView
 * builds the bar items from a list of bar types and uses each type constant as the item's view id.
 * onClick and onNewIntent both route through selectFragment, which detaches every tagged tab
 * fragment and then attaches or creates the chosen one. onCreate queues the start-info and
 * version-check actions, which onConnection and onProcessData handle. The personal-center message
 * dot follows BaseApplication.isShowMainTip through a local receiver and onResume, and a second
 * back press within two seconds exits the app.
 */
package com.synerel.vszd.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.vszd.R;
import com.synerel.vszd.common.BaseApplication;
import com.synerel.vszd.cp.CpAppStart;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.VersionModel;
import com.synerel.vszd.data.update.AppUpdate;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.add.AddNewsActivity;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.dailycollocation.DailyCollocationFragment;
import com.synerel.vszd.ui.discover.DiscoverFragment;
import com.synerel.vszd.ui.hotproducts.HotProductsFragment;
import com.synerel.vszd.ui.usercenter.PersonalCenterWeFragment;
import com.synerel.vszd.utils.LogUtils;
import com.synerel.vszd.utils.SharedPreferencesUtil;
import com.synerel.vszd.utils.TimeUtils;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Action codes passed to async and switched on in onConnection and onProcessData.
     */
    private static final int CONNECTION_LOAD_APPSTARTINFO = 101;
    private static final int CHECK_NEW_VERSION = 7;
    /**
     * BAR_EDITE_CONTENT is a bar item that opens the editor activity instead of showing a tab.
     */
    private static final int BAR_EDITE_CONTENT = 8;
    /**
     * Each BAR_ value is used as the view id of its bar item and, as a string, as the tag of its
     * tab fragment.
     */
    private static final int BAR_DAILY_COLLOCATION = 1;
    private static final int BAR_PERSONAL_CENTER = 2;
    private static final int BAR_FAVOR = 3;
    private static final int BAR_RECOMMENDATION = 4;
    private static final int BAR_SHOPPING_CART = 5;
    private static final int BAR_HOT_PRODUCTS = 6;
    private static final int BAR_DISCOVER = 7;
    /**
     * Assigned in getBarView for the personal-center item. It stays null until initView has built
     * the bar, and onResume and tipReceiver depend on that having happened.
     */
    protected View messageTipView = null;//消息提示标记

    /**
     * Id of the highlighted bar item; setSelectView compares each item's id against it.
     */
    private int mCurrentBar = BAR_DAILY_COLLOCATION;
    private boolean isLoadingStartInfo = false;
    private FrameLayout fragmentFL;
    private Fragment currentFragment = null;
    public static final String SET_TARGET = "SET_TARGET";
    private LinearLayout barLL;
    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private long exitTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true).start(this);
        setContentView(R.layout.activity_main);
        // Both views must be found before initView, which fills barLL and shows fragmentFL.
        barLL = (LinearLayout) findViewById(R.id.rg_menu);
        fragmentFL = (FrameLayout) findViewById(R.id.fl_content);
        initView();

        //启动信息未在加载时才加载
        if (!isLoadingStartInfo) {
            async(CONNECTION_LOAD_APPSTARTINFO);
        }
        // 检查当前版本更新信息
        async(CHECK_NEW_VERSION);

        // Unread messages and user info are queried only for a logged-in user.
        if (AccountHelper.getInstance().isLogin()) {
            // 查询未读信息
            QueryUnreadMessageIntentService.queryUnreadMessage(this);
            //根据用户id获取用户信息
            QueryUserInfoIntentService.queryUserInfo(this);
        }
        // Paired with the unregister call in onDestroy.
        LocalBroadcasts.registerLocalReceiver(tipReceiver, BroadCastActionConstants.WISH_LIST_MESSAGE_TIP);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void goHome() {
        selectFragment(BAR_DAILY_COLLOCATION);
    }

    /**
     * Items appear in list order: daily, discover, edit, hot products, personal center. Each item
     * has width 0 and weight 1, so the five items share the bar width equally.
     */
    private void initView() {
        barLL.setVisibility(View.VISIBLE);
        fragmentFL.setVisibility(View.VISIBLE);

        List<FragmentBarModel> barList = new ArrayList<FragmentBarModel>();

        FragmentBarModel model = new FragmentBarModel();
        model.type = BAR_DAILY_COLLOCATION;
        barList.add(model);

        model = new FragmentBarModel();
        model.type = BAR_DISCOVER;
        barList.add(model);
        
        model = new FragmentBarModel();
        model.type = BAR_EDITE_CONTENT;
        barList.add(model);

        model = new FragmentBarModel();
        model.type = BAR_HOT_PRODUCTS;
        barList.add(model);

        model = new FragmentBarModel();
        model.type = BAR_PERSONAL_CENTER;
        barList.add(model);

        int s = barList.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        // setSelectView runs before the item is added and highlights the one whose type equals
        // mCurrentBar.
        for (int i = 0; i < s; i++) {
            model = barList.get(i);
            View view = getBarView(model);
            view.setId(model.type);
            view.setOnClickListener(this);
            setSelectView(view);
            barLL.addView(view, i, params);
        }

        // goHome runs after the loop so resetAllButtons finds the items. The tip dot is set last
        // because messageTipView is assigned only when the personal-center item is inflated.
        goHome();
        if(BaseApplication.isShowMainTip){
            messageTipView.setVisibility(View.VISIBLE);
        }else{
            messageTipView.setVisibility(View.GONE);
        }

    }
    /**
     * Reads the global flag again on each broadcast rather than taking a value from the intent.
     */
    public BroadcastReceiver tipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(BaseApplication.isShowMainTip){
                messageTipView.setVisibility(View.VISIBLE);
            }else{
                messageTipView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcasts.unregisterLocalReceiver(tipReceiver);
    }

    /**
     * Picks icon and label by type. The edit type has neither, so it hides both and shows the edit
     * image instead. For the personal-center type it also keeps a reference to the message tip
     * view.
     */
    public View getBarView(FragmentBarModel model) {
        View view = LayoutInflater.from(this).inflate(R.layout.main_fragment_bar, null);
        ImageView iv = (ImageView) view.findViewById(R.id.image);
        TextView tv = (TextView) view.findViewById(R.id.text);
        int iconResId = 0;
        String tvText = null;
        switch (model.type) {
            case BAR_DAILY_COLLOCATION:
                iconResId = R.drawable.tab_daily_collocation;
                tvText = getString(R.string.daily_collocation);
                break;

            case BAR_HOT_PRODUCTS:
                iconResId = R.drawable.tab_hot_products;
                tvText = getString(R.string.hot_products);
                break;
            
            case BAR_PERSONAL_CENTER:
                iconResId = R.drawable.tab_personal_center;
                messageTipView = view.findViewById(R.id.message_tip);
                tvText = getString(R.string.personal_center);
                break;
            case BAR_DISCOVER:
                iconResId = R.drawable.tab_discover;
                tvText = getString(R.string.discover);
                break;
            default:
                break;
        }
        iv.setImageResource(iconResId);
        tv.setText(tvText);
        if (BAR_EDITE_CONTENT == model.type) {
            iv.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            view.findViewById(R.id.edite_iv).setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Selected state is set on both image and text, so both reflect whether this item is current.
     */
    private void setSelectView(View viewBar) {
        if (viewBar.getId() == mCurrentBar) {
            viewBar.findViewById(R.id.image).setSelected(true);
            viewBar.findViewById(R.id.text).setSelected(true);
        } else {
            viewBar.findViewById(R.id.image).setSelected(false);
            viewBar.findViewById(R.id.text).setSelected(false);
        }
    }

    /**
     * Records the new selection first, then restyles every item so only the one with that id is
     * selected.
     */
    private void resetAllButtons(int newBar) {
        mCurrentBar = newBar;
        int count = barLL.getChildCount();
        for (int i = 0; i < count; i++) {
            View viewbar = barLL.getChildAt(i);
            setSelectView(viewbar);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Taps on the already selected item do nothing. Edit never becomes current because its
        // case does not call selectFragment, so it can be tapped again at any time.
        if (mCurrentBar != v.getId()) {
            switch (v.getId()) {
                case BAR_DAILY_COLLOCATION:
                    selectFragment(v.getId());
                    break;
                case BAR_DISCOVER:
                    selectFragment(v.getId());
                    break;
                case BAR_HOT_PRODUCTS:
                    selectFragment(v.getId());
                    break;
                case BAR_PERSONAL_CENTER:
                    selectFragment(v.getId());
                    break;
                case BAR_EDITE_CONTENT:

                    SharedPreferencesUtil.saveStringData(this, "CurrentSubjectName", "");
                    Intent intent = new Intent(this, AddNewsActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_activity_bottom_to_top, R.anim.anim_activity_none);
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Repeated here so the dot reflects changes to the flag made while this activity was in
        // the background.
        if(BaseApplication.isShowMainTip){
            messageTipView.setVisibility(View.VISIBLE);
        }else{
            messageTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps one fragment instance per tab, tagged with its bar constant. Example: opening hot
     * products for the first time from the daily tab detaches the daily fragment and adds a new
     * HotProductsFragment tagged 6. A value outside the four tabs leaves all tab fragments
     * detached and returns the previous currentFragment.
     */
    private Fragment selectFragment(int newBar) {
        resetAllButtons(newBar);

        FragmentManager manager = getSupportFragmentManager();
        Fragment dailyCollocationFragment = manager.findFragmentByTag(String.valueOf(BAR_DAILY_COLLOCATION));
        Fragment hotProductsFragment = manager.findFragmentByTag(String.valueOf(BAR_HOT_PRODUCTS));
        Fragment personalCenterFragment = manager.findFragmentByTag(String.valueOf(BAR_PERSONAL_CENTER));
        Fragment discoverFragment = manager.findFragmentByTag(String.valueOf(BAR_DISCOVER));
        FragmentTransaction ft = manager.beginTransaction();

        if (null != dailyCollocationFragment) {
            ft.detach(dailyCollocationFragment);
        }

        if (null != hotProductsFragment) {
            ft.detach(hotProductsFragment);
        }

        if (null != personalCenterFragment) {
            ft.detach(personalCenterFragment);
        }

        if (null != discoverFragment) {
            ft.detach(discoverFragment);
        }

        switch (newBar) {
            case BAR_DAILY_COLLOCATION:
                if (null == dailyCollocationFragment) {
                    dailyCollocationFragment = new DailyCollocationFragment();// 最搭穿搭
                    LogUtils.info("new dailyFragment = " + dailyCollocationFragment);
                    ft.add(R.id.fl_content, dailyCollocationFragment, String.valueOf(BAR_DAILY_COLLOCATION));// 最搭穿搭
                } else {
                    LogUtils.info("old dailyFragment = " + dailyCollocationFragment);
                    ft.attach(dailyCollocationFragment);
                }
                currentFragment = dailyCollocationFragment;
                break;

            case BAR_DISCOVER:
                if (null == discoverFragment) {
                    discoverFragment = new DiscoverFragment();// 发现
                    ft.add(R.id.fl_content, discoverFragment, String.valueOf(BAR_DISCOVER));// 发现
                } else {
                    ft.attach(discoverFragment);
                }
                currentFragment = discoverFragment;
                break;
            case BAR_HOT_PRODUCTS:
                if (null == hotProductsFragment) {
                    hotProductsFragment = new HotProductsFragment();// 热门单品
                    ft.add(R.id.fl_content, hotProductsFragment, String.valueOf(BAR_HOT_PRODUCTS));// 热门单品
                } else {
                    ft.attach(hotProductsFragment);
                }
                currentFragment = hotProductsFragment;
                break;

            case BAR_PERSONAL_CENTER:
                if (null == personalCenterFragment) {
                    personalCenterFragment = new PersonalCenterWeFragment();// 个人中心
                    ft.add(R.id.fl_content, personalCenterFragment, String.valueOf(BAR_PERSONAL_CENTER));// 个人中心
                } else {
                    ft.attach(personalCenterFragment);
                }
                currentFragment = personalCenterFragment;
                break;

            default:
                break;

        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, for
        // example when onNewIntent runs. The cost is that the change can be lost if the activity
        // is recreated.
        ft.commitAllowingStateLoss();
        return currentFragment;
    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        Object obj = null;
        switch (action) {
            case CONNECTION_LOAD_APPSTARTINFO:
                isLoadingStartInfo = true;
                obj = loadAppStartInfo();
                break;
            case CHECK_NEW_VERSION:
                obj = AppUpdate.check(this);
                break;
        }
        return obj;
    }

    @Override
    public void onProcessData(int action, Object data, Object... params) {
        switch (action) {
            case CHECK_NEW_VERSION:
                if (!Utils.isNull(data)) {
                    VersionModel versionModel = (VersionModel) data;
                    AppUpdate.showUpdateDialog(this, versionModel);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int action, Exception exception,Object... params) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: the first press compares against exitTime 0, so the difference exceeds 2000
            // ms, and it shows the toast and stores the time. A second press 1500 ms later exits,
            // while one 2500 ms later shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showToast(" 再按一次退出最搭 ");
                exitTime = System.currentTimeMillis();
            } else {
                // Returning true marks the back key as consumed, so default back handling does not
                // run as well.
                BaseApplication.getInstance().exitApp();
                finish();
                flag = true;
            }

        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * The bar code reads only type, which holds one of the BAR_ constants.
     */
    public class FragmentBarModel {
        public String name;// Bar名称
        public int type;// Bar类型
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            // -1 means no tab target was sent, and only then is isRefresh considered. The daily
            // tab goes through goHome and any other value through selectFragment.
            int target = intent.getIntExtra(SET_TARGET, -1);
            boolean isRefresh = intent.getBooleanExtra("isRefresh",false);
            if (target != -1) {
                if (target == BAR_DAILY_COLLOCATION) {
                    goHome();
                } else {
                    selectFragment(target);
                }
            }else{
                if(isRefresh){
                    refreshFragment();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the server time, stores it in BaseApplication and records the offset between server
     * and local clocks. Returns the raw string, or the exception if fetching or parsing fails.
     */
    private Object loadAppStartInfo() {

        Object obj = null;
        try {
            String result = DataService.getInstance(this).getAppInfo();
            obj = result;

            if (!Utils.isNull(result)) {
                // The result must be a plain decimal count of milliseconds. Anything else makes
                // parseLong throw, which lands in the catch below.
                BaseApplication.getInstance().SERVIER_TIME = Long.parseLong(result);
                long local = System.currentTimeMillis();
                // 获取服务器与本地时间差值
                long deviationTime = BaseApplication.getInstance().SERVIER_TIME - local;
                // Example: server 10500 and local 10000 give a deviation of 500, meaning the
                // server clock is 500 ms ahead.
                CpAppStart.setTimeDeviation(deviationTime);
                TimeUtils.setServerTime(BaseApplication.getInstance().SERVIER_TIME);
            }
        } catch (Exception e) {
            obj = e;
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * Removes every tab fragment and rebuilds the bar and the daily tab, so the tabs start with
     * fresh fragments.
     */
    private void refreshFragment(){
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment1 = manager.findFragmentByTag(String.valueOf(BAR_DAILY_COLLOCATION));
        Fragment fragment2 = manager.findFragmentByTag(String.valueOf(BAR_DISCOVER));
        Fragment fragment3 = manager.findFragmentByTag(String.valueOf(BAR_HOT_PRODUCTS));
        Fragment fragment4 = manager.findFragmentByTag(String.valueOf(BAR_PERSONAL_CENTER));
        FragmentTransaction ft = manager.beginTransaction();
        if(null != fragment1){
            ft.remove(fragment1);
        }
        if(null != fragment2){
            ft.remove(fragment2);
        }
        if(null != fragment3){
            ft.remove(fragment3);
        }
        if(null != fragment4){
            ft.remove(fragment4);
        }
        ft.commitAllowingStateLoss();
        // Runs the removal now, so the old fragments are gone before initView adds a new daily
        // fragment under the same tag. Otherwise findFragmentByTag could still return the old one.
        manager.executePendingTransactions();
        fragmentFL.removeAllViews();
        // Reset before initView so setSelectView highlights the daily item while the bar is
        // rebuilt.
        mCurrentBar = BAR_DAILY_COLLOCATION;
        // All tab views are removed and then rebuilt by initView, which also selects the daily
        // tab.
        barLL.removeAllViews();
        initView();
    }
}
