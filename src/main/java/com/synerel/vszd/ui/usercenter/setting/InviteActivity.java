/*
 * An invite screen whose buttons share a fixed app message by SMS or by one of two WX share types
 * through ShareHelper. shareApp builds a ShareBaseItem with the share URL, title, text and app
 * icon, then adjusts the title or content for the chosen type. When doShare does not report
 * success, it shows a MyDialog. A touch above the ll_all panel or the back key closes the screen
 * with the invite exit animation.
 */
package com.synerel.vszd.ui.usercenter.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.ShareHelper.ShareType;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.connection.MyDialog;

public class InviteActivity extends BaseActivity implements View.OnClickListener {
    private static final String SHARE_TITLE = "#最搭·你的随身造型师#";
    private static final String SHARE_CONTENT = "#最搭·你的随身造型师#我发现了一个特别有范儿的应用，名字叫“最搭”,你也试试吧~";
    private static final String SHARE_URL = "app-download.example/download.html";
    /**
     * Rebuilt for each failed share. The dialog callbacks read this field to close that dialog.
     */
    private MyDialog myDialog;
    private View mShareView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareView = View.inflate(this, R.layout.invite_friends, null);
        setContentView(mShareView);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        CpPage page = new CpPage(CpPageDefine.PageInviteFriends);
        CpPage.enter(page);
    }

    private void init() {
        setListener();
    }

    private void setListener() {
        findViewById(R.id.invite_phone_contacs).setOnClickListener(this);
        findViewById(R.id.invite_wechat_friends).setOnClickListener(this);
        findViewById(R.id.to_wechat_friends_zone).setOnClickListener(this);
        mShareView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NBSEventTrace.onTouchEvent(v, event);
                // getTop is measured in the coordinates of ll_all's parent, while y is measured
                // relative to mShareView.
                final int height = mShareView.findViewById(R.id.ll_all).getTop();
                int y = (int) event.getY();
                // Only a finger lift above the panel's top edge closes the screen. For example,
                // with the top at 600, a lift at y = 400 closes it and a lift at y = 700 does not.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        closeActivity();
                    }
                }
                // The listener consumes every event, ACTION_DOWN included, which is what lets this
                // view receive the later ACTION_UP.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.invite_phone_contacs:
                shareApp(ShareType.SHARE_TYPE_SMS);
                break;
            case R.id.to_wechat_friends_zone:
                shareApp(ShareType.SHARE_TYPE_WX_ZONE);
                break;
            case R.id.invite_wechat_friends:
                shareApp(ShareType.SHARE_TYPE_WX_FREIND);
                break;
            default:
                break;

        }
    }

    private void shareApp(ShareType shareType) {
        ShareBaseItem shareBaseItem = new ShareBaseItem();
        shareBaseItem.type = shareType;
        shareBaseItem.url =  SHARE_URL;
        shareBaseItem.title = SHARE_TITLE;
        shareBaseItem.content = SHARE_CONTENT;
        shareBaseItem.shareImage = ShareHelper.getDefaultShareImage(getApplicationContext(), R.drawable.app_icon);

        // Both WX types send the full invite text as the title and leave content unchanged.
        if (shareType == ShareType.SHARE_TYPE_WX_FREIND || shareType == ShareType.SHARE_TYPE_WX_ZONE) {
            shareBaseItem.title = "#最搭·你的随身造型师#我发现了一个特别有范儿的应用，名字叫“最搭”,你也试试吧~";
        }
        if (shareType == ShareType.SHARE_TYPE_SMS) {
            // An SMS carries only the text, so the download address is appended to content.
            shareBaseItem.content = shareBaseItem.content + "下载地址：" + "app-download.example/download.html";
        }

        int tempState = ShareHelper.doShare(this, shareBaseItem);
        // Only NOT_INSTALL and FAIL get dialog text here. Any other non-success code shows the
        // dialog with nothing set in this method.
        if (tempState != ShareHelper.SHARE_RET_SUCCESS) {
            myDialog = new MyDialog(this);
            if (tempState == ShareHelper.SHARE_RET_NOT_INSTALL) {
                myDialog.setDialogInfo("温馨提示", getString(R.string.notInstallWeiXin), null, "确定",
                        new MyDialog.MyDialogOnClickListener() {
                            @Override
                            public void positiveClick() {
                                // The OK button maps to positiveClick, which closes the dialog;
                                // negativeClick does nothing.
                                myDialog.destroyDialog();
                            }

                            @Override
                            public void negativeClick() {

                            }
                        });
            } else if (tempState == ShareHelper.SHARE_RET_FAIL) {
                myDialog.setDialogInfo(getString(R.string.shareFaile), null, null, "确定", new MyDialog.MyDialogOnClickListener() {
                    @Override
                    public void positiveClick() {
                        myDialog.destroyDialog();
                    }

                    @Override
                    public void negativeClick() {

                    }
                });
            }
            myDialog.showDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            closeActivity();
        // Back still reaches super.onKeyDown after closeActivity, so the default back handling
        // runs as well.
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        finish();
        // Must follow finish to take effect. It uses no enter animation (0) and plays
        // anim_window_out_invite as this screen exits.
        overridePendingTransition(0, R.anim.anim_window_out_invite);
    }
}
