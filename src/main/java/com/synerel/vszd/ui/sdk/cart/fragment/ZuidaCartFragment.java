/*
 * Cart screen that extends the shared cart fragment with a login prompt for the empty state. After
 * a refresh or a failed load, the empty-state text and the login button are set from the login
 * state. onResume reloads the list while that button is showing, so the cart updates after a
 * login. The latest created instance is kept in a static field from onCreate to onDestroy, and
 * isVisibleToUser is true between onStart and onStop.
 */
package com.synerel.vszd.ui.sdk.cart.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.ui.fragment.CartFragment;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.vszd.R;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.utils.Utils;

/**
 * 购物车界面
 */
public class ZuidaCartFragment extends CartFragment implements View.OnClickListener {

    /**
     * 和页面TextView提示文字相关联
     */
    protected TextView mCartEmptyTV;
    protected ImageButton mCartLogin;

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that span. If
     * two instances overlap, destroying either one clears it.
     */
    private static ZuidaCartFragment instance = null;
    public boolean isVisibleToUser = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void loadCartHistoryGoodsList() {
        super.loadCartHistoryGoodsList();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // mGoHome_TV is rebound to the empty-state text view, and mCartEmptyTV aliases the same
        // view.
        mGoHome_TV = (TextView) view.findViewById(R.id.tv_cart_main_empty);
        mCartLogin = (ImageButton) view.findViewById(R.id.ib_cart_main_login);
        mCartEmptyTV = mGoHome_TV;

        // A ColorDrawable of 0 is fully transparent, so list items show no highlight when pressed.
        mGoods_LV.setSelector(new ColorDrawable(0));
        // 列表顶部没有间距时，留出5dp的上边距
        if (mGoods_LV != null) {
            // The cast assumes the list sits in a RelativeLayout. A top margin already set in the
            // layout is kept.
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mGoods_LV.getLayoutParams();
            int marginTop = rlp.topMargin;
            if (marginTop == 0) {
                int topMarginDp = Utils.dip2px(fragmentActivity, 5);
                rlp.setMargins(rlp.leftMargin, topMarginDp, rlp.rightMargin, rlp.bottomMargin);
                mGoods_LV.setLayoutParams(rlp);
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mCartLogin.setOnClickListener(this);
    }

    @Override
    protected void initData(View view, Bundle bundle) {
        super.initData(view, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shown code makes the login button visible only for the logged-out empty state, so
        // this reloads the cart when the screen returns, for example from the login screen.
        if (mCartLogin != null && mCartLogin.getVisibility() == View.VISIBLE) {
            loadCartGoodsList();
        }
    }

    @Override
    protected void onCartRefreshed() {
        super.onCartRefreshed();
        // Only the empty state is adjusted here; a non-empty cart keeps what the parent displayed.
        if (cartController.isCartEmpty()) {
            if (!AccountHelper.getInstance().isLogin()) {
                mCartEmptyTV.setText(R.string.cart_not_login_tip);
                mCartLogin.setVisibility(View.VISIBLE);
            } else {
                mCartEmptyTV.setText(R.string.cart_empty);
                mCartLogin.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onLoadCartGoodsListFailed(Context context, VipAPIStatus error) {
        int code = error.getCode();
        // Code -102 shows the empty panel in either login state. Code 90001 does so only when
        // logged out, so a 90001 while logged in, like any other code, goes to the parent's
        // handling.
        if (code == -102) {
            mCartEmpty_RL.setVisibility(View.VISIBLE);
            mCartInfo_RL.setVisibility(View.GONE);

            if (!AccountHelper.getInstance().isLogin()) {
                mCartEmptyTV.setText(R.string.cart_not_login_tip);
                mCartLogin.setVisibility(View.VISIBLE);
            } else {
                mCartEmptyTV.setText(R.string.cart_empty);
                mCartLogin.setVisibility(View.GONE);
            }
        } else if (code == 90001 && !AccountHelper.getInstance().isLogin()) {
            mCartEmpty_RL.setVisibility(View.VISIBLE);
            mCartInfo_RL.setVisibility(View.GONE);

            mCartEmptyTV.setText(R.string.cart_not_login_tip);
            mCartLogin.setVisibility(View.VISIBLE);
        } else {
            super.onLoadCartGoodsListFailed(context, error);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.ib_cart_main_login:
                SessionCreator.getSessionFlow().enterNormalLogin(getActivity());
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isVisibleToUser = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisibleToUser = false;
    }

    public static ZuidaCartFragment getInstance() {
        return instance;
    }

}
