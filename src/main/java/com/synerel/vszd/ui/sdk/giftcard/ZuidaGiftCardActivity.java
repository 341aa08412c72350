/*
 * Hosts two SDK fragments, gift cards and coupons, in one container and switches between them with
 * two tab views. Each switch selects one tab and hides the other fragment if it exists. It creates
 * and adds the chosen fragment on first use and shows it, all in a single committed transaction.
 */
package com.synerel.vszd.ui.sdk.giftcard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.vszd.R;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.view.BackButton;
import com.synerel.vszd.view.widget.ActionTextView;

/**
 * 卖场礼包卡列表
 */
public class ZuidaGiftCardActivity extends BaseActivity {
    private static final String TITLE = "我的礼品卡";

    protected BackButton mBackBtn;
    protected RelativeLayout mHeadView;
    protected TextView mTitle;
    protected FrameLayout mContent;

    protected View mCouponTab;
    protected View mGiftCardTab;
    protected Fragment mCouponFragment;
    protected Fragment mGiftCardFragment;
    protected FragmentManager fm;
    protected FragmentTransaction ft;
    protected ActionTextView mAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tab views must be found before showGiftCard runs, because both show methods set
        // their selected state.
        setContentView(R.layout.activity_giftcard);
        mCouponTab = findViewById(R.id.pms_tab_coupon_v);
        mGiftCardTab = findViewById(R.id.pms_tab_giftcard_v);

        // Each tab click is recorded by NBSEventTrace before the switch.
        mCouponTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                showCouponList();
            }
        });
        mGiftCardTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                showGiftCard();
            }
        });
        // The gift card tab opens first; the coupon fragment is created only when its tab is first
        // chosen. Fragments restored after recreation are reused.
        mGiftCardFragment = getSupportFragmentManager().findFragmentByTag("giftcard");
        mCouponFragment = getSupportFragmentManager().findFragmentByTag("coupon");
        // Called on every creation, so after recreation the gift card tab is selected again even
        // if coupons were showing.
        showGiftCard();

        ((TextView) findViewById(R.id.title)).setText(R.string.present);
    }

    protected void showCouponList() {
        mCouponTab.setSelected(true);
        mGiftCardTab.setSelected(false);
        // Hiding instead of removing keeps the gift card fragment and its state for the next
        // switch.
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        if (mGiftCardFragment != null) {
            tx.hide(mGiftCardFragment);
        }
        if (null == mCouponFragment) {
            // The tag "coupon" must match the lookup in onCreate, so that a restored fragment is
            // found instead of a second one being added.
            mCouponFragment = FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_PMS_CouponListFragment);
            tx.add(R.id.pms_fragment_container, mCouponFragment, "coupon");
        }
        // show runs on every call, which covers both a newly added fragment and a previously
        // hidden one.
        tx.show(mCouponFragment);
        tx.commit();
    }

    protected void showGiftCard() {
        mCouponTab.setSelected(false);
        mGiftCardTab.setSelected(true);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        if (mCouponFragment != null) {
            tx.hide(mCouponFragment);
        }
        if (null == mGiftCardFragment) {
            // Tagged "giftcard" for the same restore lookup in onCreate.
            mGiftCardFragment = FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_PMS_GiftCardFragment);
            tx.add(R.id.pms_fragment_container, mGiftCardFragment, "giftcard");
        }
        tx.show(mGiftCardFragment);
        tx.commit();
    }

}
