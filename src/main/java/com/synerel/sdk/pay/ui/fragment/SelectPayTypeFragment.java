/*
 * Closes the stand-alone pay-type page once the user picks a pay type row or completes a card
 * change. Superclass handling runs first, so the selection model is already updated when the check
 * runs.
 */
package com.synerel.sdk.pay.ui.fragment;

import android.content.Intent;
import android.view.View;

/**
 * 独立页面(SelectPayTypeActivity)中的支付方式选择：选中一种支付方式即关闭页面，
 * 页面关闭时把getPayTypeSelectModel()的结果交给PayController。
 */
public class SelectPayTypeFragment extends PayTypeSelectFragment {

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // 行的tag为支付方式，选中后即结束；更换银行卡按钮没有tag
        Object tag = view.getTag();
        // Untagged views such as the change-card button fail the instanceof check. The page closes
        // only if the tapped row's type is now the selected one.
        if (tag instanceof Integer && mSelectModel.selectPayType == (Integer) tag) {
            finishSelect();
        }
    }

    @Override
    public void onPayChangeCard(Intent intent) {
        super.onPayChangeCard(intent);
        if (intent != null && "action_pay_change_card".equals(intent.getAction())) {
            finishSelect();
        }
    }

    protected void finishSelect() {
        // getActivity() is null once the fragment is detached, and then nothing happens.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
