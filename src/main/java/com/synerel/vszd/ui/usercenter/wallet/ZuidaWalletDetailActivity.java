/*
 * Wallet detail screen built on the SDK class. initView sets up the header with a "钱包说明" action
 * that opens ZuidaWalletIntroActivity, and cpPage records the page view. initData asks the
 * inherited mWalletController for the wallet's base info. The callback writes either the returned
 * totalMoney or "查询失败" into mBalance, which is assigned in initView, so the callback needs
 * initView to have run first.
 */
package com.synerel.vszd.ui.usercenter.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.sdk.wallet.model.entity.WalletBaseInfo;
import com.synerel.sdk.wallet.ui.activity.WalletDetailActivity;
import com.synerel.vszd.R;

/**
 * 钱包详情页面
 * 
 * @Description 继承于支付SDK的钱包详情页面
 */
public class ZuidaWalletDetailActivity extends WalletDetailActivity {
	
	private View mHeader;
	private TextView mAction;
	private TextView mTitle;
	private TextView mBalance;
	
	@Override
	protected int provideLayoutResId() {
		return R.layout.wallet_detail_layout;
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		
		//初始化Header,钱包说明
		mHeader = findViewById(R.id.wallet_detail_header_rl);
		mAction = (TextView) mHeader.findViewById(R.id.head_action);
		mAction.setVisibility(View.VISIBLE);
		
		mBalance = (TextView) findViewById(R.id.wallet_detail_balance_tv);
		
		mTitle = (TextView) mHeader.findViewById(R.id.title);
		mTitle.setText("我的钱包");
		
		mAction.setText("钱包说明");
		mAction.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				startActivity(new Intent(ZuidaWalletDetailActivity.this, ZuidaWalletIntroActivity.class));
			}
		});
	}
	
	@Override
	protected void cpPage() {
		// The page name is the SDK's configured prefix followed by "my_wallet".
		CpPage page = new CpPage(CpConfig.page_prefix+"my_wallet");
		CpPage.enter(page);
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// The balance is requested again each time initData runs.
		requestBaseInfo(false);
	}
	
	private void requestBaseInfo(boolean showProgress) {
		mWalletController.requestWalletBaseInfo(this, new VipAPICallback() {

			@Override
			public void onSuccess(Object data) {
				// On success the info is read back from the controller rather than from the data
				// argument, so the controller must already hold it when onSuccess runs.
				WalletBaseInfo mBaseInfo = mWalletController.getWalletBaseInfo();
				
		        mBalance.setText(mBaseInfo.totalMoney);
			}

			@Override
			public void onFailed(VipAPIStatus status) {
				mBalance.setText("查询失败");
			}
		});
	}

}
