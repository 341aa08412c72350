/*
 * Runs the wallet home screen, which shows the wallet balances and shows or hides the phone and
 * password entries according to the wallet base info. initData resets the controller's wallet
 * data, draws the empty state and requests the base info with a loading indicator. A
 * WALLET_BASE_REFRESH broadcast copies the controller's info into mWalletBaseInfo and redraws the
 * screen. Phone and password broadcasts request the info again at once if the screen is resumed;
 * otherwise they set mShouldRefresh, and onResume makes the request. Clicks go to the wallet flow
 * or controller, and withdrawing first checks the phone, the password and the bank card in that
 * order.
 */
package com.synerel.sdk.wallet.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.custom.PaySupport;
import com.synerel.sdk.custom.WalletCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.wallet.WalletConfig;
import com.synerel.sdk.wallet.control.WalletActionConstants;
import com.synerel.sdk.wallet.control.WalletController;
import com.synerel.sdk.wallet.model.entity.WalletBaseInfo;

/**
 * 唯品钱包主页面
 */
public class WalletMainActivity extends BaseActivity implements View.OnClickListener {
    /**余额数额*/
    protected TextView mWalletTotal;
    /**可用余额*/
    protected TextView mUseableMoney;
    /**冻结余额*/
    protected TextView mWithDrawMoney;
    
    /**钱包明细按钮*/
    protected View mDetailButton;
    /**绑定手机按钮*/
    protected View mSetPhoneButton;
    /**修改手机按钮*/
    protected View mChangePhoneButton;
    /**设置支付密码按钮*/
    protected View mSetPasswordButton;
    /**修改支付密码按钮*/
    protected View mChangePasswordButton;
    /**余额提现*/
    protected View mWithdrawButton;
    /**钱包暂不支持余额提现 */
    protected View mWalletUnsupportWithDraw_V;

    protected Button mAboutWallet;//唯品钱包介绍入口

    /**
     * Assigned in initData; requestBaseInfo, checkAndEnterWithdraw and onWalletBaseInfoRefresh
     * dereference it, so they rely on initData having run first.
     */
    protected WalletController mWalletController;

    /**
     * Assigned only in onWalletBaseInfoRefresh from the controller's cache. It stays null until
     * the first WALLET_BASE_REFRESH broadcast, and while null the amounts are blank and a withdraw
     * click shows the bind-phone tip.
     */
    protected WalletBaseInfo mWalletBaseInfo;//钱包基本信息

    /**
     * Set true in onResume and false in onPause; changeShouldRefreshState reads it to choose
     * between requesting now and deferring.
     */
    protected boolean mIsResumed;//activity是否处于onResume状态
    /**
     * Records a deferred refresh, and checkShouldRefreshState consumes it on the next onResume.
     */
    protected boolean mShouldRefresh;//页面是否应该刷新

    @Override
    protected int provideLayoutResId() {
        return R.layout.wallet_main_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mWalletTotal = (TextView) findViewById(R.id.wallet_total);
        mUseableMoney = (TextView) findViewById(R.id.usable_money);
        mWithDrawMoney = (TextView) findViewById(R.id.withdraw_money);

        mDetailButton = findViewById(R.id.wallet_detail);
        mSetPhoneButton = findViewById(R.id.add_phone);
        mChangePhoneButton = findViewById(R.id.change_phone);
        mSetPasswordButton = findViewById(R.id.set_password);
        mChangePasswordButton = findViewById(R.id.change_password);
        mWithdrawButton = findViewById(R.id.withdraw_layout);
        mWalletUnsupportWithDraw_V = findViewById(R.id.wallet_tips_tv);

        // 默认不显示，根据钱包信息判断是否显示
        mSetPhoneButton.setVisibility(View.GONE);
        mChangePhoneButton.setVisibility(View.GONE);
        mSetPasswordButton.setVisibility(View.GONE);
        mChangePasswordButton.setVisibility(View.GONE);
        mWithdrawButton.setVisibility(View.GONE);//默认不显示，判断是否能够提现后再显示
        mWalletUnsupportWithDraw_V.setVisibility(View.GONE);//默认不显示，判断是否能够提现后再显示

        mAboutWallet = (Button)findViewById(R.id.aboutWallet);
        // ORs the underline flag into the existing paint flags, so any flags already set on the
        // text are kept.
        mAboutWallet.setPaintFlags(mAboutWallet.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initListener() {
        // This activity is the single listener for all seven views, and onClick tells them apart.
        mDetailButton.setOnClickListener(this);
        mSetPhoneButton.setOnClickListener(this);
        mChangePhoneButton.setOnClickListener(this);
        mSetPasswordButton.setOnClickListener(this);
        mChangePasswordButton.setOnClickListener(this);
        mWithdrawButton.setOnClickListener(this);
        mAboutWallet.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mWalletController = WalletCreator.getWalletController();
        // Clears the controller's wallet data before drawing; mWalletBaseInfo is still null here,
        // so updateDataToUI blanks the amounts and hides the four phone and password entries.
        mWalletController.resetWalletData();
        updateDataToUI();
        // true shows the loading indicator, and the result callbacks hide it again.
        requestBaseInfo(true);
    }

    @Override
    protected String[] provideBroadcastActions() {
        // The three actions this screen asks the base class to deliver to onReceiveBroadcast; any
        // other action is ignored there.
        return new String[]{WalletActionConstants.WALLET_BASE_REFRESH,
                WalletActionConstants.WALLET_PHONE_BIND_REFRESH,
                WalletActionConstants.WALLET_PASSWORD_BIND_REFRESH};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        // A base refresh applies the controller's cached info straight away, while phone and
        // password changes only lead to a new request.
        if (WalletActionConstants.WALLET_BASE_REFRESH.equals(action)) {
            onWalletBaseInfoRefresh();
        }
        else if (WalletActionConstants.WALLET_PHONE_BIND_REFRESH.equals(action)) {
            onBindPhoneChanged();
        }
        else if (WalletActionConstants.WALLET_PASSWORD_BIND_REFRESH.equals(action)) {
            onPasswordChanged();
        }
    }

    @Override
    protected String getStatisticsPageName() {
        return "user_center_wallet";
    }

    /**
     * 请求钱包基本信息
     * @param showProgress 是否显示loading
     */
    protected void requestBaseInfo(final boolean showProgress) {
        if (showProgress) {
            PaySupport.showProgress(this);
        }

        // Keeps the activity as a Context so the anonymous callback can pass it to the result
        // handlers.
        final Context activity = this;
        mWalletController.requestWalletBaseInfo(this, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                onReqBaseInfoSuccess(activity, showProgress, data);
            }

            @Override
            public void onFailed(VipAPIStatus apiStatus) {
                onReqBaseInfoFailed(activity, showProgress, apiStatus);
            }
        });
    }

    /**
     * Only closes the loading indicator opened by requestBaseInfo when showProgress was true; the
     * displayed values change in onWalletBaseInfoRefresh.
     */
    protected void onReqBaseInfoSuccess(Context context, boolean showProgress, Object data) {
        if (showProgress) {
            PaySupport.hideProgress(context);
        }
    }

    /**
     * Hides the indicator first, then shows the error message from the API status.
     */
    protected void onReqBaseInfoFailed(Context context, boolean showProgress, VipAPIStatus apiStatus) {
        if (showProgress) {
            PaySupport.hideProgress(context);
        }
        PaySupport.showError(context, apiStatus.getMessage());
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The first six targets are matched by view id and the withdraw layout by reference.
        int id = v.getId();
        if (id == R.id.wallet_detail) {
            WalletCreator.getWalletFlow().enterWalletDetail(this);
        }
        else if (id == R.id.change_password) {
            WalletCreator.getWalletFlow().enterChangePassword(this);
        }
        else if (id == R.id.set_password) {
            WalletCreator.getWalletFlow().enterSetPassword(this);
        }
        else if (id == R.id.change_phone) {
            WalletCreator.getWalletFlow().enterRebindPhone(this);
        }
        else if (id == R.id.add_phone) {
            WalletCreator.getWalletFlow().enterBindPhone(this);
        }
        else if (id == R.id.aboutWallet) {
            onAboutWalletClicked();
        }else if(v == mWithdrawButton){
            onWithdrawLayoutClicked();
        }
    }

    /**
     *  进入唯品钱包介绍页面
     */
    protected void onAboutWalletClicked() {
        WalletCreator.getWalletFlow().enterAboutWallet(this);
    }

    /**
     * 点击余额提现按钮
     */
    protected void onWithdrawLayoutClicked() {
        // The checks run in a fixed order: phone, then payment password, then bank card, and the
        // first one that is missing shows its dialog and stops. For example, with a bound phone
        // but no password, the password tip appears and the card is never checked. With null info,
        // the phone tip appears.
        WalletBaseInfo baseInfo = mWalletBaseInfo;
        //提现条件：已绑定手机、已设置支付密码、已绑定银行卡
        if (baseInfo == null || !baseInfo.hasBindMobile()) {
            showNoBindMobileTip();
            return;
        }
        else if (baseInfo == null || !baseInfo.isPayPasswdSet()) {
            showNoPayPasswdTip();
            return;
        }
        else if (baseInfo == null || !baseInfo.hasBindBankCard()) {
            showNoBinBankcardTip();
            return;
        }

        // Reached only when all three conditions hold.
        checkAndEnterWithdraw();
    }

    /**
     * 显示未绑定手机的提示
     */
    protected void showNoBindMobileTip() {
        final Context activity = this;
        // The right button opens phone binding through the controller; the left button is given no
        // listener.
        new CustomDialogBuilder(this)
                .text(R.string.wallet_withdraw_tip_no_phone)
                .rightBtn(R.string.wallet_withdraw_tip_no_phone_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WalletCreator.getWalletController().enterBindPhone(activity);
                    }
                })
                .leftBtn(R.string.wallet_withdraw_tip_no_phone_cancel, null)
                .build().show();
    }

    /**
     * 显示未设置支付密码的提示
     */
    protected void showNoPayPasswdTip() {
        final Context activity = this;
        // Same dialog pattern, with the right button opening password setup through the
        // controller.
        new CustomDialogBuilder(this)
                .text(R.string.wallet_withdraw_tip_no_pwd)
                .rightBtn(R.string.wallet_withdraw_tip_no_pwd_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WalletCreator.getWalletController().enterSetPassword(activity);
                    }
                })
                .leftBtn(R.string.wallet_withdraw_tip_no_pwd_cancel, null)
                .build().show();
    }

    /**
     * 显示未绑定银行卡的提示
     */
    protected void showNoBinBankcardTip() {
        final Context activity = this;
        // Same dialog pattern, with the right button opening withdrawal card binding through the
        // controller.
        new CustomDialogBuilder(this)
                .text(R.string.wallet_withdraw_tip_no_bankcard)
                .rightBtn(R.string.wallet_withdraw_tip_no_bankcard_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WalletCreator.getWalletController().enterBindWithdrawCard(activity);
                    }
                })
                .leftBtn(R.string.wallet_withdraw_tip_no_bankcard_cancel, null)
                .build().show();
    }

    /**
     * 点击提现按钮后，进入余额提现页面
     */
    protected void checkAndEnterWithdraw() {
        // The conditions in onWithdrawLayoutClicked are checked before this is called.
        mWalletController.enterWithdraw(this);
    }

    /**
     * 更新数值到界面上
     */
    protected void updateDataToUI() {
        WalletBaseInfo info = mWalletBaseInfo;
        // With no info, the amount texts are cleared and all four phone and password entries are
        // hidden.
        if (info == null) {
            mWalletTotal.setText(null);
            mUseableMoney.setText(null);
            mWithDrawMoney.setText(null);

            mSetPhoneButton.setVisibility(View.GONE);
            mChangePhoneButton.setVisibility(View.GONE);
            mSetPasswordButton.setVisibility(View.GONE);
            mChangePasswordButton.setVisibility(View.GONE);
        }
        else {
            // Each amount is shown as the field's value with a ￥ prefix and no further formatting.
            mWalletTotal.setText("￥" + info.totalMoney);
            mUseableMoney.setText("￥" + info.normalMoney);
            mWithDrawMoney.setText("￥" + info.freezeMoney);

            // Visibility rules: a bound phone shows "change phone", otherwise "set phone". The
            // password entries need a bound phone: "set password" when no password is set and
            // "change password" when one is. Example: phone bound, password set → change phone and
            // change password are visible, and the two set entries are hidden. Phone not bound →
            // only set phone is visible.
            boolean isBind = info.hasBindMobile();
            boolean isPasswdSet = info.isPayPasswdSet();
            if (isBind) {
                mChangePhoneButton.setVisibility(View.VISIBLE);
                mSetPhoneButton.setVisibility(View.GONE);
            }
            else {
                mChangePhoneButton.setVisibility(View.GONE);
                mSetPhoneButton.setVisibility(View.VISIBLE);
            }

            if (isBind && !isPasswdSet) {
                mSetPasswordButton.setVisibility(View.VISIBLE);
            }
            else {
                mSetPasswordButton.setVisibility(View.GONE);
            }

            if (isBind && isPasswdSet) {
                mChangePasswordButton.setVisibility(View.VISIBLE);
            }
            else {
                mChangePasswordButton.setVisibility(View.GONE);
            }
        }
        // Runs in both branches because withdraw visibility depends only on WalletConfig and not
        // on the info.
        updateWithdrawBtnState();
    }

    /**
     * 根据是否支持提现的配置来更新提现按钮的可见性
     */
    protected void updateWithdrawBtnState() {
        // When withdrawing is enabled, the withdraw button is shown and the unsupported tip is
        // hidden; when it is disabled, the reverse.
        if (WalletConfig.isWithdrawEnabled) {
            mWithdrawButton.setVisibility(View.VISIBLE);
            mWalletUnsupportWithDraw_V.setVisibility(View.GONE);
        }
        else {
            mWithdrawButton.setVisibility(View.GONE);
            mWalletUnsupportWithDraw_V.setVisibility(View.VISIBLE);
        }
    }

    protected void onWalletBaseInfoRefresh() {
        // Passing false only clears any pending refresh flag and makes no request, since the fresh
        // info is already in the controller.
        changeShouldRefreshState(false);
        mWalletBaseInfo = mWalletController.getWalletBaseInfo();
        updateDataToUI();
    }

    protected void onBindPhoneChanged() {
        // A new request is needed because the phone binding changes which entries are visible.
        changeShouldRefreshState(true);
    }

    protected void onPasswordChanged() {
        changeShouldRefreshState(true);
    }

    /**
     * With true, the info is requested now if the screen is resumed, or the request is deferred
     * until onResume if it is not. With false, only the pending flag is cleared.
     */
    protected void changeShouldRefreshState(boolean shouldRefresh) {
        // 先不论是否重新请求，我们都可以确定本次页面刷新已经通知过了，
        // 之前记录的需要刷新可设置为false。
        mShouldRefresh = false;

        if (shouldRefresh) {
            if (mIsResumed) {
                // 可见时更新数值
                requestBaseInfo(true);
            }
            else {
                // 不可见时，记录下来，当可见时可以更新数值
                mShouldRefresh = shouldRefresh;
            }
        }
    }

    protected void checkShouldRefreshState() {
        // Requests with the loading indicator, then clears the flag so the same pending refresh
        // runs only once.
        if (mShouldRefresh) {
            requestBaseInfo(true);
        }
        mShouldRefresh = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResumed = true;
        // mIsResumed is set before the check so that any later broadcast also requests
        // immediately.
        checkShouldRefreshState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From now on, refresh broadcasts only set mShouldRefresh until the next onResume.
        mIsResumed = false;
    }

    @Override
    public void onLeftClicked() {
        // The title bar's left button closes the screen.
        finish();
    }

}
