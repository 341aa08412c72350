/*
 * Loads the user's gift card and lets the user select it by toggling a checkbox. initView hides
 * both the card panel and the empty panel, and initData then calls requestGiftCard. While that
 * request runs a progress indicator shows. On success it stores the card, shows the card panel or
 * the empty panel, and sets the checkbox from the VipPMS controller. On failure it shows the empty
 * panel and an error. Tapping the card toggles the checkbox, and tapping the empty panel requests
 * the card again. getSelectedGiftCardInfo hands the stored card to callers only while the checkbox
 * is ticked.
 */
package com.synerel.sdk.vippms.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.vippms.GiftCardCreator;
import com.synerel.sdk.vippms.VipPMSCreator;
import com.synerel.sdk.vippms.model.GiftCardInfo;

/**
 * 可用的礼品卡.
 */
public class UsableGiftCardFragment extends BaseFragment {

    // view
    protected View giftCardView;
    protected TextView availableMoney;
    protected View locked;
    protected TextView lockedMoney;
    protected TextView fid;
    protected TextView stopTime;
    protected CheckBox used;
    protected View usable_bg;
    protected View expired;
    protected View noGiftCardView;

    protected GiftCardInfo mGiftCardInfo;

    @Override
    protected String getStatisticsPageName() {
        return "gift_card_use";
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.giftcard_activity;
    }

    @Override
    protected void initView(View contentView) {
        giftCardView = contentView.findViewById(R.id.giftCardView);
        availableMoney = (TextView) contentView.findViewById(R.id.availableMoney);
        locked = contentView.findViewById(R.id.locked);
        lockedMoney = (TextView) contentView.findViewById(R.id.lockedMoney);
        fid = (TextView) contentView.findViewById(R.id.fid);
        stopTime = (TextView) contentView.findViewById(R.id.stopTime);
        used = (CheckBox) contentView.findViewById(R.id.used);
        usable_bg = contentView.findViewById(R.id.usable_bg);
        expired = contentView.findViewById(R.id.expired);
        noGiftCardView = contentView.findViewById(R.id.noGiftCardView);

        // Both panels start hidden, so neither shows before the request resolves. Each callback
        // path then makes exactly one of them visible.
        giftCardView.setVisibility(View.GONE);
        noGiftCardView.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        giftCardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onGiftCard_VClicked();
            }
        });
        noGiftCardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onNoGiftCard_VClicked();
            }
        });

    }

    @Override
    protected void initSDKTitleBar() {
        if (hasSDKTitleBar()) {

        }
    }

    @Override
    protected void initData(View contentView, Bundle savedInstanceState) {
        requestGiftCard();
    }

    protected void requestGiftCard() {
        final Context context = getActivity();
        CartSupport.showProgress(context);
        GiftCardCreator.getGiftCardController().requestGiftCard(context, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                // The field is set even when the result is null or not usable. The checkbox state
                // set below decides whether getSelectedGiftCardInfo returns it.
                mGiftCardInfo = (GiftCardInfo) data;
                CartSupport.hideProgress(context);
                if (mGiftCardInfo != null && mGiftCardInfo.isGiftCardUsable()) {
                    onGiftCardLoaded((GiftCardInfo) data);
                } else {
                    onNoGiftCard();
                }
                // This runs after either branch, so the checkbox is set from isCurrentUsed for
                // whatever card was stored, including on the empty-panel path.
                used.setChecked(VipPMSCreator.getVipPMSController().isCurrentUsed(mGiftCardInfo));
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.hideProgress(context);
                // mGiftCardInfo is left untouched here, so after a failed retry it still holds the
                // result of the previous successful request.
                onGiftCardLoadedFailed(context, status);
            }
        });
    }

    protected void onGiftCardLoaded(GiftCardInfo giftCard) {
        giftCardView.setVisibility(View.VISIBLE);
        noGiftCardView.setVisibility(View.GONE);
        // String concatenation turns a null value into the text "null" instead of throwing.
        availableMoney.setText("" + giftCard.availableMoney);
        // The value is parsed with 0 as the fallback argument. For example, "12.5" shows the
        // locked row, while "0" hides it.
        double lockedmoney = NumberUtils.getDouble(giftCard.lockedMoney, 0);
        if (lockedmoney > 0) {
            locked.setVisibility(View.VISIBLE);
            lockedMoney.setText("" + giftCard.lockedMoney);
        } else {
            locked.setVisibility(View.GONE);
        }
        fid.setText("" + giftCard.fid);
        stopTime.setText("" + giftCard.stopTime);
        // 余额大于0，可以使用
        if (giftCard.hasAvailableMoney()) {
            usable_bg.setVisibility(View.GONE);
        } else {
            usable_bg.setVisibility(View.VISIBLE);
        }

        // 已过期
        if (giftCard.isExpired()) {
            // Expiry overrides the balance check above: the overlay is forced visible even when
            // the balance is positive. This block must therefore stay after the balance block.
            usable_bg.setVisibility(View.VISIBLE);
            expired.setVisibility(View.VISIBLE);
        } else {
            expired.setVisibility(View.GONE);
        }
    }

    protected void onNoGiftCard() {
        giftCardView.setVisibility(View.GONE);
        noGiftCardView.setVisibility(View.VISIBLE);
    }

    protected void onGiftCardLoadedFailed(Context context, VipAPIStatus status) {
        giftCardView.setVisibility(View.GONE);
        noGiftCardView.setVisibility(View.VISIBLE);
        CartSupport.showError(context, getString(R.string.sdk_cart_giftcard_getgiftcard_fail));
    }

    protected void onGiftCard_VClicked() {
        // The whole card panel acts as the toggle target, so the checkbox flips no matter where on
        // the card the tap lands.
        if (used.isChecked()) {
            used.setChecked(false);
        } else {
            used.setChecked(true);
        }
    }

    protected void onNoGiftCard_VClicked() {
        // The empty panel doubles as a retry button after a failure or an unusable card.
        requestGiftCard();
    }

    public GiftCardInfo getSelectedGiftCardInfo() {
        // This returns null when the box is unticked, and also when no card was ever stored.
        return used.isChecked() ? mGiftCardInfo : null;
    }
}
