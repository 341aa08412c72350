/*
 * Reuses the SDK's address-list screen with the app's own layout. It sets the title bar caption,
 * shows a right-hand action that opens the add-address flow, and hides the header view whose id is
 * right.
 */
package com.synerel.vszd.ui.usercenter.addressmanager;

import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.cart.ui.fragment.AddressAdminFragment;
import com.synerel.vszd.R;

public class ZuidaAddressAdminFragment extends AddressAdminFragment  {
	private View mHeader;
	private TextView mRightAction;
	private TextView mTitle;

	@Override
	protected int provideLayoutResId() {
		return R.layout.address_list;
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		initTitleBar();
	}
	
	protected void initTitleBar(){
		mHeader = mRootView.findViewById(R.id.address_list_titlebar);

		mTitle = (TextView) mHeader.findViewById(R.id.title);
		mTitle.setText("地址管理");
		
		mRightAction = (TextView) mHeader.findViewById(R.id.head_action);
		mRightAction.setVisibility(View.VISIBLE);
		mRightAction.setText("新增");
		mRightAction.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				enterAddAddress();
			}
		});
		// The view with id right is stored as mHeaderLeft and made INVISIBLE rather than GONE, so
		// it keeps its space and the title stays in place.
		View mHeaderLeft = mHeader.findViewById(R.id.right);
		mHeaderLeft.setVisibility(View.INVISIBLE);
	}
}
