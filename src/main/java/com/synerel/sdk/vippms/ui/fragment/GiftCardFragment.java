/*
 * Loads the user's gift card and shows either the card view or a tappable empty view that retries
 * the request. requestGiftCard runs from initData and from empty-view clicks, and the callback
 * hides the progress before touching the UI. A null success result and a failure both lead to the
 * empty view, and only the failure also shows an error. For a loaded card, onGiftCardLoaded fills
 * the texts and shows the locked-amount row, the unusable overlay and the expired mark as they
 * apply.
 */
package com.synerel.sdk.vippms.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.vippms.GiftCardCreator;
import com.synerel.sdk.vippms.model.GiftCardInfo;

/**
 * Gift Card Fragment.
 */
public class GiftCardFragment extends BaseFragment {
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

    @Override
    protected String getStatisticsPageName() {
    	return "gift_card_use";
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.giftcard_activity;
    }

    @Override
    protected void initView(View content) {
        giftCardView = content.findViewById(R.id.giftCardView);
        availableMoney = (TextView) content.findViewById(R.id.availableMoney);
        locked = content.findViewById(R.id.locked);
        lockedMoney = (TextView) content.findViewById(R.id.lockedMoney);
        fid = (TextView) content.findViewById(R.id.fid);
        stopTime = (TextView) content.findViewById(R.id.stopTime);
        used = (CheckBox) content.findViewById(R.id.used);

        usable_bg = content.findViewById(R.id.usable_bg);
        expired = content.findViewById(R.id.expired);
        noGiftCardView = content.findViewById(R.id.noGiftCardView);

        // Both stay hidden until the response, so nothing flashes while loading.
        giftCardView.setVisibility(View.GONE);
        noGiftCardView.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        noGiftCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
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
    protected void initData(View content, Bundle savedInstanceState) {
        requestGiftCard();
    }

    protected void requestGiftCard() {
        final Context context = getActivity();
        CartSupport.showProgress(context);
        GiftCardCreator.getGiftCardController().requestGiftCard(context, new VipAPICallback() {
            @Override
            public void onSuccess(Object result) {
                CartSupport.hideProgress(context);
                // A null result counts as having no card, not as a failure, so no error message is
                // shown.
                if (result == null) {
                    onNoGiftCard();
                } else {
                    onGiftCardLoaded((GiftCardInfo) result);
                }
            }

            @Override
            public void onFailed(VipAPIStatus apiStatus) {
                CartSupport.hideProgress(context);
                onGiftCardLoadedFailed(context, apiStatus);
            }
        });
    }

    protected void onGiftCardLoaded(GiftCardInfo giftCard) {
        giftCardView.setVisibility(View.VISIBLE);
        noGiftCardView.setVisibility(View.GONE);

        // The empty-string concatenation turns the field into text whatever its type.
        availableMoney.setText("" + giftCard.availableMoney);

        // The locked amount is parsed with 0 as the default. The locked row shows only for a value
        // above 0, so "12.5" shows it and "0" hides it.
        double lockedmoney = NumberUtils.getDouble(giftCard.lockedMoney, 0);
        if (lockedmoney > 0) {
            locked.setVisibility(View.VISIBLE);
            lockedMoney.setText("" + giftCard.lockedMoney);
        } else {
            locked.setVisibility(View.GONE);
        }

        fid.setText("" + giftCard.fid);
        stopTime.setText("" + giftCard.stopTime);
        // The overlay first follows the available money. The expiry check then runs after it and
        // can force the overlay on, so an expired card with money still gets it; swapping the two
        // blocks would change that.
        if (giftCard.hasAvailableMoney()) {
            usable_bg.setVisibility(View.GONE);
        } else {
            usable_bg.setVisibility(View.VISIBLE);
        }

        if (giftCard.isExpired()) {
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

    /**
     * The empty view stays clickable, so the user can retry after the error.
     */
    protected void onGiftCardLoadedFailed(Context context, VipAPIStatus apiStatus) {
        giftCardView.setVisibility(View.GONE);
        noGiftCardView.setVisibility(View.VISIBLE);
        CartSupport.showError(context, getString(R.string.sdk_cart_giftcard_getgiftcard_fail));
    }

    protected void onNoGiftCard_VClicked() {
        requestGiftCard();
    }
}
