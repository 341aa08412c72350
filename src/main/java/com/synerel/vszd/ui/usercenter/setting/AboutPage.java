/*
 * Shows an about screen with the installed version name and a row that checks for updates. Tapping
 * that row calls async with CHECK_NEW_VERSION and shows a progress dialog. onConnection handles
 * that id by running AppUpdate.check and recording the result in versionModel and hasNewVersion.
 * onProcessData then dismisses the dialog and shows either the update dialog or a toast. onStart
 * enters a statistics page each time the screen starts.
 */
package com.synerel.vszd.ui.usercenter.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.model.VersionModel;
import com.synerel.vszd.manage.service.AppUpdate;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.ToastManager;
import com.synerel.vszd.view.SimpleProgressDialog;

/**
 * 关于，关于此软件相关信息
 *
 */
public class AboutPage extends BaseActivity {
    public TextView mVersion;

    private static final String MSG = "赞！你果然领导潮流";
    private static final int CHECK_NEW_VERSION = 101;

    private VersionModel versionModel;
    /**
     * Only onConnection sets this, to true, when AppUpdate.check returns a model; this class never
     * sets it back to false.
     */
    private boolean hasNewVersion = false;

    public static final String TITLE = "关于最搭";
    private String currentVersion = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalcenter_about_main);
        init();
    }

    private void init() {
        findViewById(R.id.about_rootview).setVisibility(View.VISIBLE);
        initHeader();
        // Has to run before the label is set because it fills currentVersion. If the package
        // lookup throws, the field stays empty and the label shows only the two trailing spaces.
        getLocalVersion();
        mVersion = (TextView) findViewById(R.id.setting_about_version);
        mVersion.setText(currentVersion + "  ");
        RelativeLayout updateVersion = (RelativeLayout) findViewById(R.id.rl_update_version);

        updateVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                async(CHECK_NEW_VERSION);
                SimpleProgressDialog.show(AboutPage.this);
            }
        });
    }

    private void initHeader() {
        View rl = findViewById(R.id.rl_about_header);
        TextView title = (TextView) rl.findViewById(R.id.title);
        title.setText(TITLE);
    }

    private void getLocalVersion() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            currentVersion = pi.versionName;
        } catch (Exception e) {

        }
    }

    @Override
    public Object onConnection(int id, Object... param) throws Exception {
        switch (id) {
            case CHECK_NEW_VERSION:
                versionModel = AppUpdate.check(this);
                if (versionModel != null) {
                    hasNewVersion = true;
                }
                break;

            default:
                break;
        }
        // Returns null for every id, so onProcessData decides from hasNewVersion and not from its
        // obj argument.
        return null;
    }

    @Override
    public void onProcessData(int id, Object obj, Object... param) {
        // The progress dialog shown by the click handler is dismissed here before any result is
        // shown.
        SimpleProgressDialog.dismiss();
        if (hasNewVersion) {
            AppUpdate.showUpdateDialog(AboutPage.this, versionModel);
        } else {
            ToastManager.show(AboutPage.this, MSG);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        CpPage page = new CpPage(CpPageDefine.PageAboutUs);
        CpPage.enter(page);
    }
}
