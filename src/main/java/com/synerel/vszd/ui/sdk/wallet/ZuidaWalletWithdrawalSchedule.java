/*
 * Builds a withdrawal-progress screen. It sets the title, then finds the status, bank, accepted
 * and applied icons, their time labels, and the serial-number and withdrawal-state text views.
 * onCreate inflates the layout before initView, because each findViewById lookup needs the
 * inflated views.
 */
package com.synerel.vszd.ui.sdk.wallet;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.vszd.R;
import com.synerel.vszd.ui.common.BaseActivity;

public class ZuidaWalletWithdrawalSchedule extends BaseActivity {
	private ImageView ivState;//状态
	private ImageView ivBand;//银行
	private ImageView ivAccepted;//已受理
	private ImageView ivApply;//申请
	private TextView tvState;//状态
	private TextView tvStateTime;//时间
	private TextView tvBandTime;//时间
	private TextView tvAcceptedTime;//时间
	private TextView tvApplyTime;//时间
	private TextView tvTradingNum;//流水
	private TextView tvDrawSate;//提现状态
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, or every lookup there returns null.
		setContentView(R.layout.activity_wallet_drawal_schedule);
		initView();
		initData();
	}

	private void initData() {
		
	}
	private void initView() {
		// The title is a fixed string set straight on the layout's title view.
		initTitleBar();
		
		ivState = (ImageView)findViewById(R.id.iv_state);
		ivBand = (ImageView)findViewById(R.id.iv_band);
		ivAccepted = (ImageView)findViewById(R.id.iv_accepted);
		ivApply = (ImageView)findViewById(R.id.iv_apply);
		
		tvState = (TextView)findViewById(R.id.tv_state);
		tvStateTime = (TextView)findViewById(R.id.tv_state_time);
		tvBandTime = (TextView)findViewById(R.id.tv_band_time);
		tvAcceptedTime = (TextView)findViewById(R.id.tv_accepted_time);
		tvApplyTime = (TextView)findViewById(R.id.tv_apply_time);
		
		tvTradingNum = (TextView)findViewById(R.id.tv_trading_num);
		tvDrawSate = (TextView)findViewById(R.id.tv_draw_state);
	}

	private void initTitleBar() {
		((TextView)findViewById(R.id.title)).setText("提现进度");
	}

}
