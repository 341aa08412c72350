/*
 * Fetches version information from the data service and shows an upgrade prompt through the shared
 * prompt manager. check wraps the service call, and showUpdateDialog turns the resulting
 * VersionModel into dialog text. The dialog's negative-button callback opens a download page in a
 * browser. A static broadcast receiver re-queries download status on every broadcast delivered to
 * it. installApk hands a local package file to the system installer.
 */
package com.synerel.vszd.data.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.synerel.vszd.R;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.VersionModel;
import com.synerel.vszd.utils.LogUtils;
import com.synerel.vszd.utils.PromptManager;

import java.io.File;

public class AppUpdate {

    private static String versionName;
    /**
     * Fires only once something registers it, and then logs and queries download status for every
     * broadcast it is given, whatever its action.
     */
    private static BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.debug("update download status");
            queryDownloadStatus();
        }

    };

    /**
     * Returns null when the service call throws. Callers must expect null, and showUpdateDialog
     * shows nothing for it.
     */
    public static VersionModel check(Context context) {
        VersionModel info = null;
        try {
            info = DataService.getInstance(context).getVersionInfo();
        } catch (Exception e) {
        }
        return info;
    }

    public static boolean isUpdate(Context context, VersionModel info) {
        if (info != null) {
            try {
                int currentCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static void showUpdateDialog(final Context context,
                                        VersionModel info) {
        // Starts empty, and feature strings are appended with no separator, e.g. features ["A",
        // "B"] give "AB".
        String content = "";
        if (info != null) {
            if (info.features != null && info.features.size() > 0) {
                for (String tmp : info.features) {
                    content += tmp;
                }
            } else {
                // Used only when features is null or empty; the message embeds info.version.
                content = "可升级至 " + info.version + " 版本，点击确定即开始下载！";
            }
            PromptManager.getInstance(context).showDialog(content, context.getString(R.string.cancel), context.getString(R.string.confirm), new PromptManager.OnClickBtnCallback() {

                @Override
                public void positiveClick() {
                }

                @Override
                public void negativeClick() {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("http://download-portal.example/download.html");
                    intent.setData(content_url);
                    // NEW_TASK lets this launch from a non-Activity context such as the
                    // application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
    }

    public static void doDownload(String url) {
    }

    private static boolean queryDownloadStatus() {
        return false;
    }

    /**
     * Logs and returns without launching when the file is missing. Exceptions from startActivity,
     * e.g. when no activity handles the intent, are logged instead of thrown.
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
            // The package-archive MIME type routes the intent to the system installer; the path is
            // wrapped as a file scheme Uri.
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
            context.startActivity(i);
        } catch (Exception e) {
            LogUtils.error("安装失败，" + e.getMessage());
        }
    }

}
