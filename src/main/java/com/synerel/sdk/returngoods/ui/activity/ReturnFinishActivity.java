/*
 * Shows the last screen of a return: a notice rendered from an HTML string resource, plus the
 * return address held by the shared return controller. BaseActivity supplies the layout through
 * provideLayoutResId and drives initView, initListener and initData. The last two use the views
 * that initView looks up, so initView has to run first. The go-home button hands off to
 * CartSupport, the help view opens the return-flow explanation, and both title-bar buttons just
 * close the screen.
 */
package com.synerel.sdk.returngoods.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.returngoods.ReturnCreator;
import com.synerel.sdk.returngoods.model.entity.ReturnAddress;

/**
 * 完成界面
 * 
 */
public class ReturnFinishActivity extends BaseActivity {

	/** 完成界面提示信息 */
	protected TextView return_notice_tips_TV;

	/** 寄件人姓名 */
	protected TextView return_info_consignee_TV;

	/** 寄件人地址 */
	protected TextView return_info_address_TV;

	/** 寄件人邮编 */
	protected TextView return_info_postcode_TV;

	/** 寄件人手机号 */
	protected TextView return_info_phone_TV;

	/** 返回首页 */
	protected View go_home_btn;

	/** 帮助-阅读说明 */
	protected View return_info_des;

	@Override
	protected int provideLayoutResId() {
		return R.layout.return_success_layout;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		return_notice_tips_TV = (TextView)findViewById(R.id.return_notice_tips);
		return_info_consignee_TV = (TextView)findViewById(R.id.return_info_consignee);
		return_info_address_TV = (TextView)findViewById(R.id.return_info_address);
		return_info_postcode_TV = (TextView)findViewById(R.id.return_info_postcode);
		return_info_phone_TV = (TextView)findViewById(R.id.return_info_phone);
		go_home_btn = findViewById(R.id.go_home_btn);
		return_info_des = findViewById(R.id.return_info_des);
	}

	@Override
	protected void initListener() {
		go_home_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goHomeClick(v);
			}
		});
		return_info_des.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnInfoDesClick(v);
			}
		});
	}

	@Override
	public void onLeftClicked() {
		finish();
	}

	@Override
	public void onRightClicked() {
		finish();
	}

	/**
	 * 返回首页
	 */
	protected void goHomeClick(View v) {
		CartSupport.goHome(this);
	}

	/**
	 * 退货说明
	 */
	protected void returnInfoDesClick(View v) {
		ReturnCreator.getReturnFlow().showFlowExplain(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The address is read from a field on the shared return controller, so it holds whatever
		// an earlier step of the return stored there. If it is null, the four address views keep
		// the text from the layout.
		ReturnAddress returnAddress = ReturnCreator.getReturnController().returnAddress;

		// Html.fromHtml turns the markup inside the string resource into styled text.
		return_notice_tips_TV.setText(Html.fromHtml(getString(R.string.return_notice_content2)));

		if (returnAddress != null) {
			return_info_consignee_TV.setText(formalValue(returnAddress.consignee));
			return_info_address_TV.setText(formalValue(returnAddress.address));
			return_info_postcode_TV.setText(formalValue(returnAddress.postCode));
			return_info_phone_TV.setText(formalValue(returnAddress.telephone));
		}
	}

	/**
	 * Null or empty values become the literal "0"; for example, a missing postcode shows as 0
	 * rather than as a blank.
	 */
	protected String formalValue(String returnMsg) {
		if (TextUtils.isEmpty(returnMsg)) {
			return "0";
		}
		return returnMsg;
	}

}
