/*
 * Checks for and announces app updates. check fetches version info from the DataService singleton
 * and returns null if that call throws. showUpdateDialog turns the model into a prompt shown
 * through PromptManager. installApk hands a local package file to the system installer. All
 * members are static.
 */
package com.synerel.vszd.manage.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.VersionModel;
import com.synerel.vszd.utils.LogUtils;
import com.synerel.vszd.utils.PromptManager;

import java.io.File;

public class AppUpdate {

    private static String versionName;

    /**
     * On each broadcast it receives, it logs and polls the download status.
     */
    static private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.debug("update download status");
            queryDownloadStatus();
        }
    };

    public static VersionModel check(Context context) {
        VersionModel info = null;
        // 检查版本
        try {
            DataService dataService = DataService.getInstance(context);
            info = dataService.getVersionInfo();
        } catch (Exception e) {
        }

        return info;
    }

    public static boolean isUpdate(Context context, VersionModel info) {
        if (info != null) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                int versionCode = pi.versionCode;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * info must be non-null, since both messages read info.version. A URL longer than five
     * characters, for example one of 20, selects the text saying OK starts the download. A null or
     * shorter URL selects the text saying OK opens the matching page.
     */
    public static void showUpdateDialog(final Context context, final VersionModel info) {
        String content;
        if (info != null && info.url != null && info.url.length() > 5) {
            content = "可升级至 " + info.version + " 版本，点击确定即开始下载！";
        } else {
            content = "可升级至 " + info.version + " 版本，点击确定即打开对应页面！";
        }
        PromptManager.getInstance(context).showDialog(content, new PromptManager.OnClickBtnCallback() {
            @Override
            public void positiveClick() {
            }

            @Override
            public void negativeClick() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://download.app.example/download.html"));
                // NEW_TASK is required when context is not an Activity, because startActivity from
                // a non-Activity context otherwise throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    public static void doDownload(String url) {
    }

    private static boolean queryDownloadStatus() {
        return false;
    }

    /**
     * Returns after logging if the file is absent. Otherwise it opens the file as an APK through
     * an ACTION_VIEW intent, and any exception from startActivity is logged instead of thrown.
     */
    private static void installApk(Context context, String path) {

        File apkfile = new File(path);
        if (!apkfile.exists()) {
            LogUtils.error("安装包 " + path + " 不存在");
            return;
        }

        LogUtils.info("正在安装 " + path);

        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
            context.startActivity(i);
        } catch (Exception e) {
            LogUtils.error("安装失败，" + e.getMessage());
        }
    }

}
