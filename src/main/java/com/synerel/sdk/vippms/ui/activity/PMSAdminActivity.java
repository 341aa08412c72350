/*
 * Screen for browsing the user's coupons and gift cards under two tabs that share one fragment
 * container. The starter methods choose the first tab through an int extra. initData reads that
 * extra, picks up any fragments the fragment manager already holds under the tags "coupon" and
 * "giftcard", and shows the chosen tab. Each show method marks its own tab selected and hides the
 * other fragment. It then creates its own fragment on first use and commits everything as one
 * transaction.
 */
package com.synerel.sdk.vippms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;

public class PMSAdminActivity extends BaseActivity {
    private final static String EXTRA_TAB = "tab";
    private final static int TAB_COUPON = 0;
    private final static int TAB_GIFTCARD = 1;

    protected View mCouponTab;
    protected View mGiftCardTab;

    protected Fragment mCouponFragment;
    protected Fragment mGiftCardFragment;

    /**
     * Starts with no tab extra, so initData shows the coupon tab. A context that is not an
     * Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void startMe(Context context) {
        context.startActivity(new Intent(context, PMSAdminActivity.class)
                .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void enterCoupon(Context context) {
        context.startActivity(new Intent(context, PMSAdminActivity.class)
                .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(EXTRA_TAB, TAB_COUPON));
    }

    public static void enterGiftCard(Context context) {
        context.startActivity(new Intent(context, PMSAdminActivity.class)
                .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(EXTRA_TAB, TAB_GIFTCARD));
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_pms;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mCouponTab = findViewById(R.id.pms_tab_coupon_v);
        mGiftCardTab = findViewById(R.id.pms_tab_giftcard_v);
    }

    @Override
    protected void initListener() {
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

    }

    @Override
    protected void initSDKTitleBar() {
        if (hasSDKTitleBar()) {
            getSDKTitleBar().setTitle(R.string.sdk_pms_admin_title);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra defaults to the coupon tab.
        int type = getIntent().getIntExtra(EXTRA_TAB, TAB_COUPON);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the manager still holds the fragments, so they are found under the tags
        // used when they were added; without this lookup a second copy would be added.
        mCouponFragment = fragmentManager.findFragmentByTag("coupon");
        mGiftCardFragment = fragmentManager.findFragmentByTag("giftcard");

        if (type == TAB_COUPON) {
            showCouponList();
        } else if (type == TAB_GIFTCARD) {
            showGiftCard();
        } else {
            // Any other tab value closes the screen.
            finish();
        }
    }

    protected void showCouponList() {
        mCouponTab.setSelected(true);
        mGiftCardTab.setSelected(false);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // This stays null until the gift card tab has been shown once.
        if (mGiftCardFragment != null) {
            transaction.hide(mGiftCardFragment);
        }

        if (mCouponFragment == null) {
            mCouponFragment = FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_PMS_CouponListFragment);

            // The tag must stay "coupon" to match the lookup in initData.
            transaction.add(R.id.pms_fragment_container, mCouponFragment, "coupon");
        }

        // Needed when the fragment already existed and was hidden by showGiftCard.
        transaction.show(mCouponFragment);

        transaction.commit();
    }

    protected void showGiftCard() {
        mCouponTab.setSelected(false);
        mGiftCardTab.setSelected(true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // This stays null until the coupon tab has been shown once.
        if (mCouponFragment != null) {
            transaction.hide(mCouponFragment);
        }

        if (mGiftCardFragment == null) {

            mGiftCardFragment = FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_PMS_GiftCardFragment);

            // The tag must stay "giftcard" to match the lookup in initData.
            transaction.add(R.id.pms_fragment_container, mGiftCardFragment, "giftcard");
        }

        // Needed when the fragment already existed and was hidden by showCouponList.
        transaction.show(mGiftCardFragment);

        transaction.commit();
    }

    @Override
    public boolean canFragmentControlSDKTitleBar() {
        // The title bar stays under this activity's control, so the admin title remains while
        // fragments switch.
        return false;
    }

    @Override
    public void onLeftClicked() {
        super.onLeftClicked();
        // Closes the screen after the base handling of the left title button.
        finish();
    }
}
