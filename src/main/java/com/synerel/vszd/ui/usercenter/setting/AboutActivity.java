/*
 * Shows the installed version name on an About screen and checks for a newer release when the
 * update row is tapped. The tap passes CHECK_NEW_VERSION to async and shows loading tips.
 * onConnection handles that id by calling AppUpdate.check, which fills versionModel and
 * hasNewVersion. onProcessData then hides the tips and shows either the update dialog or a
 * no-new-version toast.
 */
package com.synerel.vszd.ui.usercenter.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.model.VersionModel;
import com.synerel.vszd.data.update.AppUpdate;
import com.synerel.vszd.ui.common.BaseActivity;

public class AboutActivity extends BaseActivity {

    private final static int CHECK_NEW_VERSION = 101;
    private String currentVersion = "";
    /**
     * Only ever set to true, and only when AppUpdate.check returns a non-null model.
     */
    private boolean hasNewVersion = false;
    private VersionModel versionModel;
    public TextView mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalcenter_about_main);
        init();
    }

    private void init() {
        findViewById(R.id.about_rootview).setVisibility(View.VISIBLE);
        initHeader();
        getLocalVersion();
        mVersion = (TextView) findViewById(R.id.setting_about_version);
        // If the version lookup failed, currentVersion is still empty, so the label shows just the
        // trailing spaces.
        mVersion.setText(currentVersion + "  ");
        RelativeLayout updateVersion = (RelativeLayout) findViewById(R.id.rl_update_version);
        updateVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                async(CHECK_NEW_VERSION);
                // The loading tips stay up until onProcessData dismisses them.
                showLoadingTips();
            }
        });
    }

    private void initHeader() {
        View header = findViewById(R.id.rl_about_header);
        TextView title = (TextView) header.findViewById(R.id.title);
        title.setText(R.string.about_us);
    }

    private void getLocalVersion() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            // Any failure, such as NameNotFoundException, is swallowed and leaves currentVersion
            // unchanged.
            currentVersion = pi.versionName;
        } catch (Exception ex) {

        }
    }

    @Override
    public Object onConnection(int id, Object... objects) throws Exception {
        switch (id) {
            case CHECK_NEW_VERSION:
                versionModel = AppUpdate.check(this);
                if (versionModel != null) {
                    hasNewVersion = true;
                }
                break;
        }
        // The return value carries nothing; onProcessData reads the fields set here instead.
        return null;
    }

    @Override
    public void onProcessData(int id, Object o, Object... objects) {
        dismissLoadingTips();
        if (hasNewVersion) {
            AppUpdate.showUpdateDialog(this, versionModel);
        } else {
            ToastUtils.showToast(R.string.not_detected_new_version);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Records entry to the about-us statistics page on every start, including when the user
        // returns from another screen.
        CpPage page = new CpPage(CpPageDefine.PageAboutUs);
        CpPage.enter(page);
    }
}
