/*
 * Shows a bottom share panel and sends the caller's item to SMS, a WeChat friend or the WeChat
 * timeline. The static start methods store the item, the share mode and optional tracking fields
 * in static fields, then launch the activity, whose instance reads them back when a button is
 * tapped. submitRequest sets the item's type from the tapped button, picks the share route, shows
 * a toast on failure and records a statistics event with the outcome.
 */
package com.synerel.vszd.ui.sdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpBaseDefine;
import com.synerel.vszd.ui.common.BaseActivity;

public class SharedActivity extends BaseActivity implements View.OnClickListener {
	private View mShareView;

	/**
	 * Static state shared between the launch methods and the running panel; each launch overwrites
	 * the previous item and mode.
	 */
	private static ShareBaseItem mShareItem;
	protected static String pageSource, id, goodID;

	// 分享链接
	private static final int SHARE_URL = 1;
	// 分享图片
	private static final int SHARE_BITMAP = 2;
	// 分享类型
	private static int shareType = SHARE_URL;

	public static void startShare(Context context, ShareBaseItem shareBaseItem) {
		shareType = SHARE_URL;
		init(context, shareBaseItem);
	}

	public static void startShareBitmap(Context context, ShareBaseItem shareBaseItem) {
		shareType = SHARE_BITMAP;
		init(context, shareBaseItem);
	}

	/**
	 * The context is cast to Activity for the transition, so it must be an Activity or a
	 * ClassCastException is thrown.
	 */
	private static void init(Context context, ShareBaseItem shareBaseItem) {
		mShareItem = shareBaseItem;
		Intent intent = new Intent(context, SharedActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.anim_activity_bottom_to_top, R.anim.anim_activity_none);
	}

	/**
	 * The tracking fields are assigned after the launch call; only submitRequest reads them, when
	 * a button is tapped.
	 */
	public static void startShare(Context context, ShareBaseItem shareBaseItem, String pageSource, String id,
			String goodID) {
		startShare(context, shareBaseItem);
		SharedActivity.pageSource = pageSource;
		SharedActivity.id = id;
		SharedActivity.goodID = goodID;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The item is kept in a static field, so it is gone after the process was recreated; the
		// panel then closes.
		if (mShareItem == null) {
			finish();
			return;
		}
		mShareView = View.inflate(this, R.layout.share_panel, null);
		setContentView(mShareView);
		initView();
	}

	private void initView() {
		Button cancel = (Button) findViewById(R.id.cancel);
		LinearLayout sms = (LinearLayout) findViewById(R.id.rb_share_sms);
		LinearLayout wechat = (LinearLayout) findViewById(R.id.rb_share_wx);
		LinearLayout friendCircle = (LinearLayout) findViewById(R.id.rb_share_pyq);
		// 点击分享面板以外的区域时关闭
		mShareView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				NBSEventTrace.onTouchEvent(v, event);
				// A touch lifting above the top edge of the panel container closes the activity;
				// returning true consumes every touch on the root view.
				int height = mShareView.findViewById(R.id.ll_all).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						finishActivity();
					}
				}
				return true;
			}
		});
		cancel.setOnClickListener(this);
		sms.setOnClickListener(this);
		wechat.setOnClickListener(this);
		friendCircle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		submitRequest(v.getId());
	}

	protected void submitRequest(int id) {
		String shareTo = "朋友圈";// CP
		CpEvent event = new CpEvent(CpBaseDefine.ActionMonShareTo);
		CpEvent.start(event);

		// An id that matches no case leaves the item's type unchanged and shareTo at its default.
		switch (id) {
		case R.id.cancel:
			finishActivity();
			return;
		case R.id.rb_share_wx:
			mShareItem.type = ShareHelper.ShareType.SHARE_TYPE_WX_FREIND;
			 shareTo = "微信好友";
			break;
		case R.id.rb_share_pyq:
			mShareItem.type = ShareHelper.ShareType.SHARE_TYPE_WX_ZONE;
			 shareTo = "朋友圈";
			break;
		case R.id.rb_share_sms:
			mShareItem.type = ShareHelper.ShareType.SHARE_TYPE_SMS;
			 shareTo = "短信";
			break;
		}
		mShareItem.updateInfo();

		int result = ShareHelper.SHARE_RET_FAIL;
		// 如果是短信分享调全局分享方法，否则调自定义的分享方法
		if (mShareItem.type == ShareHelper.ShareType.SHARE_TYPE_SMS || shareType == SHARE_URL) {
			result = ShareHelper.doShare(this, mShareItem);
		} else {
			result = ShareManagerCustom.doShare(this, mShareItem);
		}
		// The int parameter id shadows the static String field, so this.id is needed to reach the
		// field; unset tracking fields are formatted as null.
		CpEvent.property(event, String.format("%s_%s_%s_%s", pageSource, this.id, goodID, shareTo));
		String cpDescribe = null;
		// A result code other than the three handled here leaves cpDescribe null and marks the
		// event as failed.
		if (result == ShareHelper.SHARE_RET_SUCCESS) {
			finishActivity();
			cpDescribe = "请求成功";
		} else if (result == ShareHelper.SHARE_RET_FAIL) {
			cpDescribe = "请求失败";
			Toast.makeText(this, "分享失败！", Toast.LENGTH_SHORT).show();
		} else if (result == ShareHelper.SHARE_RET_NOT_INSTALL) {
			cpDescribe = "应用未安装";
			Toast.makeText(this, "应用未安装！", Toast.LENGTH_SHORT).show();
		}
		if (result == ShareHelper.SHARE_RET_SUCCESS) {
			CpEvent.status(event, true);
		} else {
			CpEvent.status(event, false);
		}
		CpEvent.describe(event, cpDescribe);
		CpEvent.end(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishActivity();
			break;
		}
		// Back finishes with the slide-out animation and still passes the key on to the
		// superclass.
		return super.onKeyDown(keyCode, event);
	}

	private void finishActivity() {
		finish();
		overridePendingTransition(0, R.anim.anim_window_out);
	}
}
