/*
 * Shows an information screen filled once when it opens: the user's id and name, or a
 * not-logged-in placeholder, the app version name, the Android release, the device model and a
 * fixed channel label. The title bar's left button closes it.
 */
package com.synerel.vszd.ui.usercenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.ui.common.BaseActivity;

public class EggsActivity extends BaseActivity implements View.OnClickListener {

    private TextView userId;
    private TextView userName;
    private TextView appVer;
    private TextView sysVer;
    private TextView phoneModel;
    private TextView channelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eggs);
        initView();
    }

    private void initView() {
        initTitleBar(getString(R.string.eggsinfo));
        userId = (TextView) findViewById(R.id.user_id);
        userName = (TextView) findViewById(R.id.user_name);
        appVer = (TextView) findViewById(R.id.app_version);
        sysVer = (TextView) findViewById(R.id.sys_version);
        phoneModel = (TextView) findViewById(R.id.phone_model);
        channelId = (TextView) findViewById(R.id.channel_id);
        AccountHelper ah = AccountHelper.getInstance();
        // User fields are read from AccountHelper only when logged in; otherwise both rows show
        // the same fixed placeholder text.
        if (ah.isLogin()) {
            userId.setText(ah.getUserInfo().userId);
            userName.setText(ah.getUserInfo().userName);
        } else {
            userId.setText("无（未登录）");
            userName.setText("无（未登录）");
        }
        // getVersion does not throw, because it falls back to a string resource when the package
        // info cannot be read.
        appVer.setText(getVersion());
        sysVer.setText(Build.VERSION.RELEASE);
        phoneModel.setText(Build.MODEL);
        // The channel row is a literal label set here in code.
        channelId.setText("应用宝");

    }

    private void initTitleBar(String text) {

        TextView tv_top_title = (TextView) findViewById(R.id.title);
        ImageView iv_top_back_key = (ImageView) findViewById(R.id.left);
        iv_top_back_key.setOnClickListener(this);
        tv_top_title.setText(text);

    }

    @Override
    public void onClick(View view) {
        // The click is passed to the event-trace library first. Only the title's left button has a
        // branch, and it closes the screen.
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Looks up this app's own package with no extra flags and returns its versionName. Any
     * exception, such as the package name not being found, returns the can_not_find_version_name
     * string instead.
     */
    private String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return this.getString(R.string.can_not_find_version_name);
        }
    }
}
