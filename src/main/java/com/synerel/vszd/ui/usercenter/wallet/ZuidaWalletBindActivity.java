/*
 * Adapts the wallet SDK's phone-binding screen by supplying its own layout. After the base
 * initView, it turns the header into a titled bar whose "下一步" action calls the inherited
 * onSubmitBind. The header's right-hand view is made invisible rather than gone, so it still keeps
 * its space.
 */
package com.synerel.vszd.ui.usercenter.wallet;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.synerel.sdk.wallet.ui.activity.WalletBindActivity;
import com.synerel.vszd.R;

public class ZuidaWalletBindActivity extends WalletBindActivity {

	@Override
    protected int provideLayoutResId() {
        return R.layout.activity_wallet_bind_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The base setup runs first, and header setup only adds behaviour to views found
        // afterwards.
        super.initView(savedInstanceState);
        
        initHeader();
    }
    
    //初始化标题栏
 	private void initHeader(){
 		View mHeader = findViewById(R.id.rl_bindwallet_header);
		TextView mTitle = (TextView) mHeader.findViewById(R.id.title);
		TextView mAction = (TextView) mHeader.findViewById(R.id.head_action);
		
		mTitle.setText("绑定手机");
		mAction.setText("下一步");
		mAction.setVisibility(View.VISIBLE);
		mAction.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				onSubmitBind();
			}
		});
		
		mHeader.findViewById(R.id.right).setVisibility(View.INVISIBLE);
 	}

}
