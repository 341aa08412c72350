/*
 * Shows the return-goods info screen using the inherited ReturnInfoActivity logic and this app's
 * activity_return_info layout. Once the superclass initView has run, initHeader writes a fixed
 * title into the return_info_header view, so the base setup always completes before the header
 * changes.
 */
package com.synerel.vszd.ui.usercenter.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.returngoods.ui.ReturnInfoActivity;
import com.synerel.vszd.R;

public class ZuidaReturnInfoActivity extends ReturnInfoActivity {

    private static final String TITLE = "提交完成";

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_return_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initHeader();
    }

    private void initHeader(){

        View mHeader = findViewById(R.id.return_info_header);
        TextView mTitle = (TextView) mHeader.findViewById(R.id.title);
        TextView view = (TextView) mHeader.findViewById(R.id.head_action);
        mTitle.setText(TITLE);
    }
}
