/*
 * Previews the picture saved as commit_pic.jpg in the app's external Pictures folder, the same
 * file the publish page uploads. Cancel closes the preview; reset opens AddNewsActivity and leaves
 * this page open beneath it.
 */
package com.synerel.vszd.ui.add;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.Utils;

import java.io.File;

public class Reset_Pic_Activity extends BaseActivity implements View.OnClickListener{
	private ImageView ivPic;
	private TextView tvCancel,tvReset;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset__pic_);
		init();
	}
	
	private void init(){
		ivPic = (ImageView) findViewById(R.id.iv_pic);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvReset = (TextView) findViewById(R.id.tv_reset);
		tvReset.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE); 
		int width = wm.getDefaultDisplay().getWidth(); 
		// 动态修改控件高度
		ViewGroup.LayoutParams para = ivPic.getLayoutParams();
		// The picture's height follows the device width, less Utils.px2dip(this, 8).
		para.height = width - Utils.px2dip(this, 8);
		ivPic.setLayoutParams(para);
		ivPic.setImageBitmap(getCutPic());
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch(v.getId()){
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.tv_reset:
			// This page is not finished here, so it stays in the back stack.
			Intent intent = new Intent(this,AddNewsActivity.class);
			startActivity(intent);
			break;
		}
		
	}
	
	private Bitmap getCutPic(){
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),"commit_pic.jpg");
		// Reads the same file that EditPublishContentActivity.getCutPic decodes.
		return NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
	}

}
