/*
 * Adapts the SDK current-phone check screen to the app's layout and header. After the superclass
 * sets up the view, the header is titled "bind phone". Its action text becomes a visible "next
 * step" button that calls onSubmitCheckBind, and the right-side view is hidden.
 */
package com.synerel.vszd.ui.sdk.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.wallet.ui.activity.WalletCheckCurrentPhoneActivity;
import com.synerel.vszd.R;

public class ZuidaWalletCheckCurrentPhoneActivity extends WalletCheckCurrentPhoneActivity {
    @Override
    protected int provideLayoutResId () {
        return R.layout.activity_checkphone_layout;
    }

    @Override
    protected void initView (Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // initHeader must run after super.initView, because it looks up views in the layout the
        // superclass has set up.
        initHeader();
    }

    private void initHeader() {
        View mHeader = this.findViewById(R.id.rl_checkphone_header);
        TextView mTitle = (TextView) mHeader.findViewById(R.id.title);
        TextView mAction = (TextView) mHeader.findViewById(R.id.head_action);
        mTitle.setText("绑定手机");
        mAction.setText("下一步");
        mAction.setVisibility(View.VISIBLE);
        mAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitCheckBind();
            }
        });
        View mBack = mHeader.findViewById(R.id.right);
        // INVISIBLE hides the right view but keeps its space, so the header layout does not shift.
        mBack.setVisibility(View.INVISIBLE);

    }
}
