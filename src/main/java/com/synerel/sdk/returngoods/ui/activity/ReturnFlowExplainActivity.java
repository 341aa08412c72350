/*
 * Shows the return-process explanation page and opens a dialog for each of two help items. The
 * activity is its own click handler: initListener attaches it to the three views found in
 * initView, and onClick dispatches on the view id. The goods help and the arrival-time help each
 * build a titled dialog with a single acknowledge button, and the success view closes the page.
 */
package com.synerel.sdk.returngoods.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;

/**
 * 退货流程说明
 * 
 */
public class ReturnFlowExplainActivity extends BaseActivity implements View.OnClickListener {

	/** 商品退货说明 */
	protected View return_goods_explain_V;

	/** 退款到账时间说明 */
	protected View return_arrive_time_explain_V;
	
	protected TextView return_success_TV;

	@Override
	protected int provideLayoutResId() {
		return R.layout.return_info_flow_layout;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		return_goods_explain_V = findViewById(R.id.step3_help_goods_explain);
		return_arrive_time_explain_V = findViewById(R.id.step5_help_arrive_time_explain);
		return_success_TV = (TextView)findViewById(R.id.step5_success);
	}

	@Override
	public void onClick(View v) {
		// A click from any view other than these three falls through every branch and does
		// nothing.
		int viewId = v.getId();
		if (viewId == R.id.step3_help_goods_explain) {
			showReturnGoodsExplain(v);
		} else if (viewId == R.id.step5_help_arrive_time_explain) {
			showArriveTimeExplain(v);
		} else if (viewId == R.id.step5_success) {
			clickReturnSuccess(v);
		}
	}

	@Override
	protected void initListener() {
		return_goods_explain_V.setOnClickListener(this);
		return_arrive_time_explain_V.setOnClickListener(this);
		return_success_TV.setOnClickListener(this);
	}

	/**
	 * The page has no data to load; everything it shows comes from the layout and the dialogs'
	 * string resources.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	public void onLeftClicked() {
		finish();
	}

	/**
	 * 显示商品退货说明
	 */
	protected void showReturnGoodsExplain(View v) {
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		builder.title(R.string.return_flow_explaint_goods_title)
				.text(R.string.return_flow_explain_goods_content)
				.midBtn(R.string.know, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).build().show();
	}

	/**
	 * 显示到账时间说明
	 */
	protected void showArriveTimeExplain(View v) {
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		builder.title(R.string.return_flow_explaint_arrive_time_title)
				.text(R.string.return_flow_explain_arrive_time_content)
				.midBtn(R.string.know, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).build().show();
	}
	
	/**
	 * 关闭本页面
	 */
	protected void clickReturnSuccess(View v) {
		// Tapping the success text closes the page, the same as the left title-bar button.
		finish();
	}
}
