/*
 * Presents a grid of share targets and runs the chosen share. startShare stores the item in a
 * static field and then starts this activity. onCreate lists the shareable apps from ShareHelper,
 * and closes with a toast if there are none or if the stored item is not a ShareHelper.ShareInfo.
 * A tap on a target copies that app's type onto the item, refreshes the item in ShareTask off the
 * main thread, and then passes it to ShareHelper.doShare.
 */
package com.synerel.sdk.share_sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.customui.dialog.SimpleProgressDialog;
import com.synerel.sdk.share_sdk.R;
import com.synerel.sdk.share_sdk.ShareHelper;

import java.util.List;

/**
 * 第三方分享的桥梁界面
 * 
 */
public class ShareAgentActivity extends Activity {
	/** 需要分享的数据 */
	private static ShareBaseItem shareItem;
	/** 标题 */
	private static String INTENT_TITLE = "INTENT_TITLE";

	/**
	 * 启动分享界面
	 * @param context
	 * @param item 要分享的数据
	 * @param title 标题
	 */
	public static void startShare(Context context,ShareBaseItem item,String title) {
		// The item travels through this static field rather than the intent. It must be set before
		// the activity starts, and the next startShare call replaces it.
		shareItem = item;
		Intent intent = new Intent(context,ShareAgentActivity.class);
		if(title!=null && title.length() > 0)
			intent.putExtra(INTENT_TITLE, title);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//  1. 获得所有的可以分享的app.
		apps = ShareHelper.getShareApps(this);
		if (apps == null || apps.size() == 0) {
			Toast.makeText(this, "未安装app", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			setContentView(R.layout.share_sdk_test_share_agent);
			String title = getIntent().getStringExtra(INTENT_TITLE);

			// A null shareItem also fails this check, so the screen closes with the toast.
			if (shareItem instanceof ShareHelper.ShareInfo) {

				initUI();
			} else {
				Toast.makeText(this, "啊, 这页面暂时还不能分享.", Toast.LENGTH_SHORT).show();
				finish();
			}

		}
	}

	/**
	 * Filled in onCreate. initUI reads it, and the item click listener indexes it by each view's
	 * tag.
	 */
	List<ShareHelper.ShareApp> apps;

	/**
	 * 初始化界面. 
	 */
	private void initUI() {
		//  0. 取消分享
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		View dialog_frame = findViewById(R.id.dialog_frame);
		dialog_frame.setVisibility(View.VISIBLE);
		LinearLayout shareTargetList_V = (LinearLayout) findViewById(R.id.share_target_list);
		//  1. 每行显示的item的个数.
		int num_one_line = 4;
		if (apps.size() < num_one_line) {
			num_one_line = apps.size();
		}
		//  2. 显示的行数.
		int line = (apps.size() + (num_one_line - 1)) / num_one_line;
		LayoutInflater inflater = LayoutInflater.from(this);
		this.getPackageManager();
		// Each cell gets an equal share of the display width, so fewer than four apps make wider
		// cells.
		int width = AndroidUtils.getDisplayWidth()/num_one_line;
		for (int i=0,count=0; i < line; i++) {
			LinearLayout layout1 = new LinearLayout(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			layout1.setLayoutParams(params);
			layout1.setOrientation(LinearLayout.HORIZONTAL);
			// count carries across rows and ends the last row early, so a partial row holds only
			// the apps left over.
			for (int j = 0; j < num_one_line && count < apps.size(); count++,j++) {
				ShareHelper.ShareApp info = apps.get(count);
				CharSequence name = info.label;
				Drawable icon = info.icon;
				//  3.1 获取view.
				LinearLayout convertView = (LinearLayout) inflater.inflate(R.layout.share_sdk_share_item, null);
	            ViewGroup.LayoutParams converParams = new ViewGroup.LayoutParams(
	            		ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
	            converParams.width = width;
				convertView.setLayoutParams(converParams);
				//  3.2 设置显示的信息.
				TextView tv = (TextView) convertView.findViewById(R.id.share_item_text);
				tv.setText(name);
				ImageView iv = (ImageView) convertView.findViewById(R.id.share_item_icon);
				iv.setImageDrawable(icon);
				// The tag is the app's index in apps, which the click listener reads back.
				convertView.setTag(count);
				
				convertView.setOnClickListener(onItemClickListener);
				layout1.addView(convertView);
			}
			shareTargetList_V.addView(layout1);
		}
	}
	
	/*
	 * Share the item.
	 */
	View.OnClickListener onItemClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			ShareHelper.ShareApp item = apps.get(position);
			
			shareItem.type = item.type;
			SimpleProgressDialog.show(ShareAgentActivity.this);
			new ShareTask(0,0,ShareAgentActivity.this).execute();
		}
	};
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is handled on key-up and consumed, closing the screen without passing the event on.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
				event.getAction() == KeyEvent.ACTION_UP) {
			finish();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
	
	/*
	 * 分享前，再次去请求主管分享的信息.  如主动购的文案.  
	 */
	private class ShareTask extends AsyncTask<Void, Void, Object> {
		int action;
		Object sharer;
		Context context;

		public ShareTask(int action,Object params,Context context) {
			this.action = action;
			this.context = context;
			sharer = params;
			
		}
		@Override
		protected Object doInBackground(Void... params) {
			try {
				// If updateInfo throws, the stack trace is printed and the share still goes ahead
				// with the item unchanged.
				shareItem.updateInfo();
					return null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			SimpleProgressDialog.dismiss();
			// onPostExecute runs on the main thread after the background step, so the progress
			// dialog shown at click time closes before the share starts.
			ShareHelper.doShare(ShareAgentActivity.this, shareItem);
			super.onPostExecute(result);
		}
	};
	
}
