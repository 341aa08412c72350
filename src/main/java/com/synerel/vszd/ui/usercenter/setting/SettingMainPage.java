/*
 * Settings screen of the user center. On creation it reads whether it was opened from the login
 * page and hides the account-only rows in that case. It then sets the title, measures the image
 * loader's disk cache and wires row clicks to onClick. onClick dispatches by view id to address
 * and account management, invite, about, a store rating intent, cache clearing and logout. Cache
 * clearing and logout both confirm through a ClearCacheWindow popup. The byte total in cacheSize,
 * refreshed by initCaheSize, decides whether the clear-cache popup appears at all.
 */
package com.synerel.vszd.ui.usercenter.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.synerel.sdk.address.Address;
import com.synerel.sdk.checkout.ui.CheckoutMainActivity;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.usercenter.accountmanager.AccountManagerPage;
import com.synerel.vszd.utils.ToastManager;
import com.synerel.vszd.view.ClearCacheWindow;

import java.io.File;
import java.text.DecimalFormat;

/**
 * @Title: SettingMainPage
 * @Description: 设置主页
 * 
 */
public class SettingMainPage extends BaseActivity implements OnClickListener {

    /**  标题 */
    private static final String TITLE = "设置";

    /** Intent 参数，是否来自登录页面 */
    public static final String IS_FROM_LOGIN_PAGE = "is_from_login_page";

    /** 缓存大小 */
    private long cacheSize = 0;

    /** 清理缓存弹出框 **/
    private ClearCacheWindow clearPopWindow;

    /** 缓存显示大小 **/
    private TextView tvCacheSize;

    /** 格式化单位 **/
    private DecimalFormat df = new DecimalFormat("#0.00");

    /** imageload实例 **/
    private ImageLoader mImageLoader;

    /** 磁盘缓存文件 */
    private File cacheFile;

    /**是否来自登录页面**/
    private boolean isFromLoginPage = false;

    /*
     * (non-Javadoc)
     * 
     * @see com.synerel.vszd.ui.common.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalcenter_setting_main);
        // Defaults to false when the extra is absent, so a plain launch shows every row.
        isFromLoginPage = getIntent().getBooleanExtra(IS_FROM_LOGIN_PAGE, false);
        // For this entry the logoff button and the address and account rows are hidden.
        // setListener still attaches their listeners, but hidden views receive no clicks.
        if (isFromLoginPage) {
            findViewById(R.id.btn_setting_logoff).setVisibility(View.GONE);
            findViewById(R.id.rl_setting_manage_address).setVisibility(View.GONE);
            findViewById(R.id.rl_setting_manage_account).setVisibility(View.GONE);
        }
        // Runs after setContentView because every helper it calls looks up views in this layout.
        init();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // A page-view event is recorded on every start, including each return from a screen opened
        // here, not only on first creation.
        CpPage page=new CpPage(CpPageDefine.PageUserSetting);
        CpPage.enter(page);
    }

    /**
     * 初始化
     */
    private void init() {
        // The shared singleton is kept so that measuring and clearing act on the same disk cache
        // directory.
        mImageLoader = ImageLoader.getInstance();
        initHead();
        initCaheSize();
        setListener();
    }

    // 标题栏
    private void initHead() {
        TextView headTitle = (TextView) findViewById(R.id.title);
        headTitle.setText(TITLE);
    }

    //初始化缓存
    private void initCaheSize() {
        // The view lookup is cached on the first call, because initCaheSize runs again after each
        // cache clear.
        if (tvCacheSize == null) {
            tvCacheSize = (TextView) findViewById(R.id.tv_setting_cache_size);
        }

        cacheFile = mImageLoader.getDiskCache().getDirectory();

        // Kept in a field because clearCache tests it to choose between the popup and the "no
        // cache" toast.
        cacheSize = getCaheSize(cacheFile);
        // Integer division by 1024 first drops the byte remainder, then dividing by 1024.0 gives
        // megabytes. For example, 3,145,728 bytes becomes 3072 and then 3.0, shown as "3.00M  ",
        // while 1,536 bytes becomes 1 and then about 0.001, shown as "0.00M  ".
        tvCacheSize.setText(df.format((cacheSize / 1024 / 1024.0)) + "M  ");
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        findViewById(R.id.btn_setting_logoff).setOnClickListener(this);
        findViewById(R.id.rl_setting_about_us).setOnClickListener(this);
        findViewById(R.id.rl_setting_clear_cache).setOnClickListener(this);
        findViewById(R.id.rl_setting_good_comment).setOnClickListener(this);
        findViewById(R.id.rl_setting_manage_address).setOnClickListener(this);
        findViewById(R.id.rl_setting_invite_friends).setOnClickListener(this);
        findViewById(R.id.rl_setting_manage_account).setOnClickListener(this);
        
        // These two rows are hidden and get no click listener here.
        findViewById(R.id.rl_setting_message_setting).setVisibility(View.GONE);
        findViewById(R.id.rl_setting_advise_feedback).setVisibility(View.GONE);
    }

    /**
     * 获得缓存大小
     * 
     * @param file 文件夹
     * @return 缓存大小
     */
    private long getCaheSize(File file) {
        // Sums lengths recursively: a directory adds the totals of its children, and a plain file
        // adds its own length.
        long size = 0;
        try {
            if (file.isDirectory()) {
                File[] fileList = file.listFiles();
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].isDirectory()) {
                        size += getCaheSize(fileList[i]);
                    } else {
                        size += fileList[i].length();
                    }
                }
            } else {
                size = file.length();
            }
        } catch (Exception e1) {
        } finally {
            // Returning from finally also discards any exception, even one thrown mid-loop, so the
            // caller gets the bytes counted before the failure rather than an error.
            return size;
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Uses the size from the last measurement. Zero, including a measurement that stopped
        // early, shows the toast instead of the popup.
        if (cacheSize > 0) {
            clearPopWindow = new ClearCacheWindow(this, R.layout.clear_cache_popwindow, new OnClickListener() {
                public void onClick(View view) {
                    int choseId = view.getId();
                    // The popup is dismissed before acting, for confirm, cancel and any other view
                    // alike.
                    clearPopWindow.dismiss();
                    switch (choseId) {
                    case R.id.confirm:
                        //清理缓存
                        mImageLoader.clearDiskCache();

                        //清理内存
                        mImageLoader.clearMemoryCache();

                        // After the loader's own clearing, any files still under the directory
                        // captured in initCaheSize are deleted one by one.
                        clearDiskCache(cacheFile);
                        // Re-measures so the label and cacheSize show what is left, and a later
                        // tap that finds zero shows the toast.
                        initCaheSize();
                        ToastManager.show(SettingMainPage.this, "缓存清理成功");
                        break;
                    case R.id.cancel:
                        break;
                    default:
                        break;

                    }
                }
            });
            // Anchored to the clear-cache label and shown at the bottom, horizontally centered.
            clearPopWindow.showAtLocation((View) findViewById(R.id.tv_setting_clear_cache), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            ToastManager.show(SettingMainPage.this, "无图片缓存");
        }
    }

    /**
     * 清理缓存
     */
    private void clearDiskCache(File file) {
        // Recurses into subdirectories but deletes only plain files, so the directories themselves
        // are kept.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                clearDiskCache(f);
            }
        } else {
            // The result of delete is ignored, so a file that cannot be removed is counted again
            // by the next measurement.
            file.delete();
        }
    }

    /**
     * 评论应用
     */
    private void comment(Context context) {
        // Tries two intents in order: a market details link aimed at one specific store activity,
        // then the same link left for the system to resolve. The toast shows only if both
        // startActivity calls throw.
        try {
            //尝试打开360应用商城
            Intent i2 = new Intent(Intent.ACTION_VIEW);
            ComponentName cn = new ComponentName("com.qihoo.appstore",
                    "com.qihoo.appstore.activities.SearchDistributionActivity");
            i2.setComponent(cn);
            i2.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            context.startActivity(i2);
        } catch (Exception enot) {
            //尝试打开其他应用商城
            try {
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                // The new-task flag lets the intent start even when the given context is not an
                // activity.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            } catch (Exception enot2) {
                //通知用户无应用商城
                ToastManager.show(context, "您没有安装应用商城");
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // Each row is dispatched by its view id, and ids without a case fall to default and do
        // nothing.
        switch (view.getId()) {
        // 地址管理
        case R.id.rl_setting_manage_address:
            Address.manageAddress(this);
            break;
        // 账户管理
        case R.id.rl_setting_manage_account:
            startActivity(new Intent(this, AccountManagerPage.class));
            break;
        // 消息设置
        case R.id.rl_setting_message_setting:
            startActivity(new Intent(this, CheckoutMainActivity.class));
            break;
        // 清楚缓存
        case R.id.rl_setting_clear_cache:
            clearCache();
            break;
        // 邀请有奖
        case R.id.rl_setting_invite_friends:
            startActivity(new Intent(this, InvitePage.class));
            break;
        // 给我好评
        case R.id.rl_setting_good_comment:
            comment(this);
            break;
        // 关于我们
        case R.id.rl_setting_about_us:
            startActivity(new Intent(this, AboutPage.class));
            break;
        // 注销按钮
        case R.id.btn_setting_logoff:
            // The listener does not check which view was clicked, so every click the popup
            // forwards logs out through AccountHelper and then calls ActivityHelper.goToHome.
            ClearCacheWindow clearCacheWindow = new ClearCacheWindow(this, R.layout.log_off_popwindow, new OnClickListener() {
                public void onClick(View view) {
                    AccountHelper.getInstance().logout(SettingMainPage.this);
                    ActivityHelper.goToHome(SettingMainPage.this);
                }
            });
            clearCacheWindow.showAtLocation((View) findViewById(R.id.btn_setting_logoff), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            break;
        default:
            break;
        }
    }

}
