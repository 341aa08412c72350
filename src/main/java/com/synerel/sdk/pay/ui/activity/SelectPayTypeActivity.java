/*
 * Hosts the pay-type selection fragment and reports the user's choice to the pay controller
 * whenever the screen closes. `initView` reuses a fragment restored under the tag "content`;
 * otherwise it creates one with the controller's order model as its "order_info" argument.
 * `finish` is overridden so any close passes on the fragment's current selection. Back and the
 * title-bar left button pass null instead. Each path calls `superFinish`, so the controller hears
 * exactly once per close.
 */
package com.synerel.sdk.pay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.custom.PayCreator;
import com.synerel.sdk.custom.PayFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.pay.ui.fragment.SelectPayTypeFragment;

public class SelectPayTypeActivity extends BaseActivity {

    protected SelectPayTypeFragment mFragment;

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, SelectPayTypeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_select_paytype;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A fragment already restored by the fragment manager is reused, with its arguments.
        mFragment = (SelectPayTypeFragment) getSupportFragmentManager().findFragmentByTag("content");
        if (mFragment != null) {
            return;
        }
        // The tag "content" is what lets the lookup above find this fragment after the Activity is
        // recreated.
        mFragment = (SelectPayTypeFragment) PayFragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_SelectPayTypeFragment);
        Bundle bun = new Bundle();
        bun.putSerializable("order_info",
                PayCreator.getPayController().getSelectPayTypeOrderModelForPay());
        mFragment.setArguments(bun);
        getSupportFragmentManager().beginTransaction().add(R.id.sdk_activity_fragment_container, mFragment, "content").commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean canFragmentControlSDKTitleBar() {
        return false;
    }

    @Override
    public void onLeftClicked() {
        dispatchUserCancel();
    }

    @Override
    public void onBackPressed() {
        onLeftClicked();
    }

    @Override
    public void finish() {
        // Every `finish` call, including ones from base classes, dispatches the current selection
        // before closing.
        checkAndDispatchSelectPayType();
    }

    protected void superFinish() {
        super.finish();
    }

    /**
     * Null tells the controller the user cancelled. `superFinish` skips the overridden `finish`,
     * so no selection is dispatched as well.
     */
    protected void dispatchUserCancel() {
        PayCreator.getPayController().dispatchSelectPayType(null);
        superFinish();
    }

    protected void checkAndDispatchSelectPayType() {
        // Relies on `mFragment` being set in `initView`.
        PayCreator.getPayController().dispatchSelectPayType(mFragment.getPayTypeSelectModel());
        superFinish();
    }

}
