/*
 * Reuses the SDK's add-address screen with the app's own layout, and sets up its title bar with a
 * caption and a visible save action. Tapping save calls the base fragment's onTitlebarSubmit.
 */
package com.synerel.vszd.ui.usercenter.addressmanager;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.sdk.cart.ui.fragment.AddAddressFragment;
import com.synerel.vszd.R;

public class ZuidaAddAddressFragment extends AddAddressFragment  {
	private TextView mRightAction;
	private TextView mTitle;
	private RelativeLayout mTitleBar;
    @Override
    protected int provideLayoutResId() {
        return R.layout.modify_address;
    }

    @Override
	protected void initView(View view) {
		// The title bar is looked up only after the base fragment has initialised the view tree,
		// because it is read through mRootView.
		super.initView(view);
		initTitleBar();
	}

	/**
	 * ZuidaUpdateAddressFragment overrides this method, so the call from initView dispatches to
	 * the subclass version when that subclass is used.
	 */
	protected void initTitleBar() {
		mTitleBar = (RelativeLayout) mRootView
				.findViewById(R.id.consignee_contact_titlebar);

		mTitle = (TextView) mTitleBar.findViewById(R.id.title);
		mTitle.setText("新增地址");
		
		mRightAction = (TextView) mTitleBar.findViewById(R.id.head_action);
		mRightAction.setVisibility(View.VISIBLE);
		mRightAction.setText(R.string.save);
		mRightAction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onTitlebarSubmit();
			}
		});
	}

}
