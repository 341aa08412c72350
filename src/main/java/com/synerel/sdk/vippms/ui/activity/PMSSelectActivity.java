/*
 * Screen where the user picks one coupon or gift card to pay with. It reads the pending request
 * from the controller that VipPMSCreator returns. It shows two tabs over one container and gives
 * the supplier id to the coupon fragment before that fragment is used. The choice is sent back
 * only when the screen finally closes: onDestroy reads the selected tab and passes the matching
 * fragment's selection to the controller, or reports a cancel.
 */
package com.synerel.sdk.vippms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.vippms.VipPMSCreator;
import com.synerel.sdk.vippms.control.callback.UsablePMSParam;
import com.synerel.sdk.vippms.ui.fragment.UsableCouponFragment;
import com.synerel.sdk.vippms.ui.fragment.UsableGiftCardFragment;

/**
 * Selection screen. When it is closed, the currently selected tab decides what result is
 * dispatched to the controller.
 */
public class PMSSelectActivity extends BaseActivity {
    private final static String EXTRA_TAB = "tab";
    private final static int TAB_COUPON = 0;
    private final static int TAB_GIFTCARD = 1;

    protected View mCouponTab;
    protected View mGiftCardTab;

    protected UsableCouponFragment mCouponFragment;
    protected UsableGiftCardFragment mGiftCardFragment;

    /**
     * Request read from the controller in initData; it supplies the supplier id for the coupon
     * fragment.
     */
    protected UsablePMSParam mUsablePMSParam;

    /**
     * Starts with no tab extra, so the coupon tab opens first. Non-Activity contexts need
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startMe(Context context) {
        context.startActivity(new Intent(context, PMSSelectActivity.class)
                .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void enterSelectCoupon(Context context) {
        context.startActivity(new Intent(context, PMSSelectActivity.class)
                .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(EXTRA_TAB, TAB_COUPON));
    }

    public static void enterSelectGiftCard(Context context) {
        context.startActivity(new Intent(context, PMSSelectActivity.class)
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
            getSDKTitleBar().setTitle(R.string.sdk_pms_select_title);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The request must already be stored on the controller before this screen starts.
        mUsablePMSParam = VipPMSCreator.getVipPMSController().getSelectPMSParam();

        if (mUsablePMSParam == null) {
            // Without a request the screen closes at once. Neither show method has run, so no tab
            // was selected here and onDestroy falls through to the cancel report.
            finish();
        } else {
            int type = getIntent().getIntExtra(EXTRA_TAB, TAB_COUPON);

            // Fragments restored after recreation are reused; supplierId is a plain field, so the
            // coupon fragment gets it again.
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The casts expect the fragments stored under these tags to be the usable-coupon and
            // usable-gift-card types that the show methods add.
            mCouponFragment = (UsableCouponFragment) fragmentManager.findFragmentByTag("coupon");
            mGiftCardFragment = (UsableGiftCardFragment) fragmentManager.findFragmentByTag("giftcard");
            if (mCouponFragment != null) {
                mCouponFragment.setSupplierId(mUsablePMSParam.supplierId);
            }

            if (type == TAB_COUPON) {
                showCouponList();
            } else if (type == TAB_GIFTCARD) {
                showGiftCard();
            } else {
                // An unknown tab value closes the screen the same way, also ending in a cancel
                // report.
                finish();
            }
        }
    }

    protected void showCouponList() {
        mCouponTab.setSelected(true);
        mGiftCardTab.setSelected(false);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (mGiftCardFragment != null) {
            transaction.hide(mGiftCardFragment);
        }

        // This stays null until the coupon tab is first shown, unless a restored fragment was
        // found.
        if (mCouponFragment == null) {
            mCouponFragment = (UsableCouponFragment) FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_PMS_UsableCouponFragment);
            // The supplier id is set before the add is committed, so the fragment has it when it
            // starts.
            mCouponFragment.setSupplierId(mUsablePMSParam.supplierId);

            transaction.add(R.id.pms_fragment_container, mCouponFragment, "coupon");
        }

        transaction.show(mCouponFragment);

        transaction.commit();
    }

    protected void showGiftCard() {
        mCouponTab.setSelected(false);
        mGiftCardTab.setSelected(true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (mCouponFragment != null) {
            transaction.hide(mCouponFragment);
        }

        if (mGiftCardFragment == null) {

            // The gift card fragment receives nothing from the request here.
            mGiftCardFragment = (UsableGiftCardFragment) FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_PMS_UsableGiftCardFragment);

            transaction.add(R.id.pms_fragment_container, mGiftCardFragment, "giftcard");
        }

        transaction.show(mGiftCardFragment);

        transaction.commit();
    }

    @Override
    public boolean canFragmentControlSDKTitleBar() {
        return false;
    }

    @Override
    public void onLeftClicked() {
        super.onLeftClicked();
        // Closing through the title button still dispatches the current tab's selection in
        // onDestroy, not a cancel.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isFinishing()) {
            // Destroyed to be recreated, as on a rotation: the new screen goes on with the choice.
            return;
        }

        // 选择完毕，按当前选中的标签分发结果
        if (mCouponTab.isSelected()) {
            // A tab is selected only by its show method, which also creates that tab's fragment,
            // so the fragment used here is non-null.
            VipPMSCreator.getVipPMSController().dispatchChoosePMS(this, mCouponFragment.getSelectedCouponItem());
        } else if (mGiftCardTab.isSelected()) {
            // Only the gift card fragment's selection is sent; any coupon picked on the other tab
            // is dropped.
            VipPMSCreator.getVipPMSController().dispatchChoosePMS(this, mGiftCardFragment.getSelectedGiftCardInfo());
        } else {
            // Reached when neither tab is selected, as when initData closed the screen early.
            VipPMSCreator.getVipPMSController().dispatchChoosePMSUserCanceled();
        }
    }

}
