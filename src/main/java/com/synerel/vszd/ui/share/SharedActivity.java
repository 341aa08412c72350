/*
 * Shows a share panel where the user picks SMS, WeChat friend or WeChat moments. startShare stores
 * the item, and optionally three statistics values, in static fields, then launches the activity.
 * onCreate builds the panel and initView sends the three channel rows and the cancel button to
 * submitRequest. submitRequest writes the chosen channel into the shared item, calls
 * ShareHelper.doShare and records the channel and its outcome as a CpEvent.
 */
package com.synerel.vszd.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpBaseDefine;

/**
 * Share panel shown as its own activity. Its inputs arrive through static fields set by
 * startShare, not through the intent, so they are lost if the process is recreated, and the
 * panel then closes at once.
 */
public class SharedActivity extends Activity implements View.OnClickListener {
	
	private static ShareBaseItem mShareItem;
	private View mShareView;
	/**
	 * pageSource, id and goodID are set only by the five-argument startShare; the two-argument
	 * overload leaves whatever values an earlier call stored.
	 */
	protected static int pageSource;  
	protected static int id;
	protected static int goodID;
	
	public static void startShare(Context from, ShareBaseItem shareItem){
		mShareItem = shareItem;
		Intent intent = new Intent(from, SharedActivity.class);
		from.startActivity(intent);
	}
	
	public static void startShare(Context from, ShareBaseItem shareItem,int pageSourceParm,int idParm,int goodIDParm){
		mShareItem = shareItem;
		Intent intent = new Intent(from, SharedActivity.class);
		from.startActivity(intent);
		// These are assigned after startActivity returns, which is fine because they are read only
		// in submitRequest, after the user has tapped a row.
		pageSource = pageSourceParm;
		id=idParm;
		goodID = goodIDParm;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mShareItem == null) {
			finish();
			return;
		}
		mShareView = View.inflate(this, R.layout.share_panel, null);
		setContentView(mShareView);
		initView();
	}

	private void initView() {
		Button btnCancel = (Button) findViewById(R.id.cancel);
		LinearLayout rbShareSMS = (LinearLayout) findViewById(R.id.rb_share_sms);
		LinearLayout rbShareWX = (LinearLayout) findViewById(R.id.rb_share_wx);
		LinearLayout rbSharePyq = (LinearLayout) findViewById(R.id.rb_share_pyq);
		mShareView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int resId = R.id.ll_all;
				View llAll = mShareView.findViewById(resId);
				// A release above the top of ll_all closes the panel, so tapping the dimmed area
				// dismisses it; getTop is measured in ll_all's parent, and the comparison assumes
				// that parent is mShareView. Every touch returns true, so it is consumed either
				// way.
				int height = llAll.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						finish();
					}
				}
				return true;
			}
		});
		btnCancel.setOnClickListener(this);
		rbShareSMS.setOnClickListener(this);
		rbShareWX.setOnClickListener(this);
		rbSharePyq.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		submitRequest(v.getId());
	}

	
	protected void submitRequest(int viewId) {
		CpEvent cpEvent = new CpEvent(CpBaseDefine.ActionMonShareTo);
		CpEvent.start(cpEvent);		
		String prop = "";
		switch (viewId) {
		case R.id.cancel:
			finish();
			return;
		case R.id.rb_share_sms:
			mShareItem.type = ShareHelper.ShareType.SHARE_TYPE_SMS;
			prop = "短信";
			break;
		case R.id.rb_share_wx:
			mShareItem.type = ShareHelper.ShareType.SHARE_TYPE_WX_FREIND;
			prop = "微信好友";
			break;
		case R.id.rb_share_pyq:
			mShareItem.type = ShareHelper.ShareType.SHARE_TYPE_WX_ZONE;
			prop = "朋友圈";
			break;
		// An unknown view id is recorded under the moments label but leaves mShareItem.type
		// unchanged.
		default:
			prop = "朋友圈";
			break;
		}
		mShareItem.updateInfo();
		int result = ShareHelper.doShare(this, mShareItem);
		// With pageSource 1, id 20 and goodID 300, tapping SMS records "1_20_300_" followed by the
		// SMS label.
		CpEvent.property(cpEvent, String.format("%d_%d_%d_%s", pageSource,id,goodID,prop));
		// describe stays null for any result code other than the three checked below.
		String describe=null;
		// Only success closes the panel; on failure or a missing app a toast is shown and the
		// panel stays open for another choice.
		if(result == ShareHelper.SHARE_RET_SUCCESS){
			finish();
			describe="请求成功";
		}else if(result == ShareHelper.SHARE_RET_FAIL){
			Toast.makeText(this, "分享失败！", Toast.LENGTH_SHORT).show();
			describe="请求失败";
		}else if(result == ShareHelper.SHARE_RET_NOT_INSTALL){
			Toast.makeText(this, "应用未安装！", Toast.LENGTH_SHORT).show();
			describe="应用未安装";
		}
		
		if(result == ShareHelper.SHARE_RET_SUCCESS){
			CpEvent.status(cpEvent, true);
		}else{
			CpEvent.status(cpEvent,false);
		}
		CpEvent.describe(cpEvent, describe);
		CpEvent.end(cpEvent);
	}
}
