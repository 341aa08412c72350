/*
 * Presents an invite-friends screen whose five buttons share the app. Four of them build a
 * ShareBaseItem with the fixed title, text, download link and app icon, then pass it to
 * ShareHelper.doShare with their own share type. The Sina button only shows a toast. When doShare
 * does not report success, a MyDialog is built for the not-installed or failed result and shown,
 * and its confirm button destroys it.
 */
package com.synerel.vszd.ui.usercenter.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.connection.MyDialog;

public class InvitePage extends BaseActivity implements View.OnClickListener {

	private static final String TITLE = "邀请好友";
	/**
	 * Kept as a field so the anonymous dialog listeners can reach the dialog they destroy; each
	 * unsuccessful share replaces it with a new instance.
	 */
	private MyDialog myDialog;
	private static final String SHARE_CONTENT = "#最搭·你的随身造型师#我发现了一个特别有范儿的应用，名字叫“最搭”,你也试试吧~下载地址：share.example/download.html";
	private static final String SHARE_TITLE = "#最搭·你的随身造型师#";
	private static final String SHARE_URL = "share.example/download.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_friends);
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		CpPage page = new CpPage(CpPageDefine.PageInviteFriends);
		CpPage.enter(page);
	}

	private void init() {
		initHeader();
		setListener();
	}

	private void initHeader() {
		View rl = findViewById(R.id.rl_invite_friends_header);
		TextView title = (TextView) rl.findViewById(R.id.title);
		title.setText(TITLE);
	}

	private void setListener() {
		findViewById(R.id.invite_phone_contacs).setOnClickListener(this);
		findViewById(R.id.invite_qq_friends).setOnClickListener(this);
		findViewById(R.id.invite_wechat_friends).setOnClickListener(this);
		findViewById(R.id.to_wechat_friends_zone).setOnClickListener(this);
		findViewById(R.id.to_sina_blog).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.invite_phone_contacs:
			shareApp(ShareHelper.ShareType.SHARE_TYPE_SMS);
			break;
		case R.id.invite_qq_friends:
			shareApp(ShareHelper.ShareType.SHARE_TYPE_QQ);
			break;
		case R.id.invite_wechat_friends:
			shareApp(ShareHelper.ShareType.SHARE_TYPE_WX_FREIND);
			break;
		case R.id.to_wechat_friends_zone:
			shareApp(ShareHelper.ShareType.SHARE_TYPE_WX_ZONE);
			break;
		case R.id.to_sina_blog:
			Toast.makeText(this, "等待功能接入", Toast.LENGTH_SHORT).show();
			break;

		}

	}

	private void shareApp(ShareHelper.ShareType type) {
		ShareBaseItem item = new ShareBaseItem();
		item.type = type;
		item.url = SHARE_URL;
		item.title = SHARE_TITLE;
		item.content = SHARE_CONTENT;
		item.shareImage = ShareHelper.getDefaultShareImage(
				getApplicationContext(), R.drawable.app_icon);

		// WeChat friend shares put the full invite text in the title field; every other type keeps
		// SHARE_TITLE as the title.
		if (type == ShareHelper.ShareType.SHARE_TYPE_WX_FREIND) {
			item.title = SHARE_CONTENT;
		}
		// doShare returns a status code that is compared with ShareHelper's SHARE_RET constants;
		// on SHARE_RET_SUCCESS this method does nothing more.
		int tempState = ShareHelper.doShare(InvitePage.this, item);
		if (tempState != ShareHelper.SHARE_RET_SUCCESS) {
			myDialog = new MyDialog(InvitePage.this);
			if (tempState == ShareHelper.SHARE_RET_NOT_INSTALL) {
				// The not-installed message comes from the notInstallWeiXin string whichever share
				// type was chosen, with a confirm button and no cancel button.
				myDialog.setDialogInfo("温馨提示",
						getString(R.string.notInstallWeiXin), null, "确定",
						new MyDialog.MyDialogOnClickListener() {
							@Override
							public void positiveClick() {
								myDialog.destroyDialog();
							}

							@Override
							public void negativeClick() {

							}
						});
			} else if (tempState == ShareHelper.SHARE_RET_FAIL) {
				// On failure the shareFaile string is used as the dialog's first text, with the
				// second text null and only a confirm button.
				myDialog.setDialogInfo(getString(R.string.shareFaile), null,
						null, "确定", new MyDialog.MyDialogOnClickListener() {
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

}
