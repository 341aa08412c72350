/*
 * Shows the SDK return-info screen in the app's activity_return_info layout. After the superclass
 * builds the view, it sets the header title to TITLE.
 */
package com.synerel.vszd.ui.sdk.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.returngoods.ui.ReturnInfoActivity;
import com.synerel.vszd.R;

public class ZuidaReturnInfoActivity extends ReturnInfoActivity {

	private final static String TITLE = "提交完成";

	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_return_info;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initHeader();
	}

	private void initHeader() {
		// The layout must contain return_info_header with a title child. Without it, findViewById
		// returns null and initHeader throws NullPointerException.
		View mHeader = this.findViewById(R.id.return_info_header);

		// title
		TextView mTitle = (TextView) mHeader.findViewById(R.id.title);
		TextView view = (TextView) mHeader.findViewById(R.id.head_action);
		mTitle.setText(TITLE);

	}

}
