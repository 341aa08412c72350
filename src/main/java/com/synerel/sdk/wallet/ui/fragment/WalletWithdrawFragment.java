/*
 * Drives a withdrawal request screen: it shows the card that receives the funds, takes an amount
 * capped by the card's or wallet's limit, asks for a password in a dialog, and has the wallet
 * controller submit the request. initData reads wallet and card info from the controller, asks the
 * server for card detail and fills the views. Refresh broadcasts re-read that info and redraw.
 * Input flows from the amount field through a text watcher that cuts it to two decimals, through
 * validateInputMoney into mResultMoney, then through the password dialog into mResultPassword, and
 * doSubmit sends both.
 */
package com.synerel.sdk.wallet.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.custom.PaySupport;
import com.synerel.sdk.custom.WalletCreator;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.customui.dialog.CustomDialogOnClickListener;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.wallet.WalletConfig;
import com.synerel.sdk.wallet.control.WalletActionConstants;
import com.synerel.sdk.wallet.control.WalletController;
import com.synerel.sdk.wallet.control.callback.WalletWithdrawDetailParam;
import com.synerel.sdk.wallet.model.entity.WalletBaseInfo;
import com.synerel.sdk.wallet.withdrawals.entity.CheckBankCardResultInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提现页面-提现申请
 */
public class WalletWithdrawFragment extends BaseFragment implements View.OnClickListener{

    protected View wallet_withdraw_change_card_v;
    protected TextView wallet_withdraw_card_tv;
    protected View wallet_withdraw_card_layout;
    protected EditText txt_withdraw_amount;
    protected View del_withdraw_amount;
    protected View tips_withdraw_amount;
    protected View withdraw_desc;
    protected View btn_submit_amount;

    /**
     * Format strings loaded in initView: the card label takes the bank name and masked card code,
     * and the hint takes the maximum amount.
     */
    protected String mWithdrawCardLabelFormat;
    protected String mWithdrawAmountMaxHintFormat;

    protected WalletController mWalletController;

    protected WalletBaseInfo mWalletBaseInfo;
    /**
     * May be null. When it is null or its maxMoney is not positive, getMaxMoney falls back to the
     * wallet balance and the daily limit.
     */
    protected CheckBankCardResultInfo mBankCardInfo;

    /**
     * Two-decimal amount set only when validateInputMoney passes and reset to null at the start of
     * each check. It is shown in the password dialog, sent by doSubmit and passed to the success
     * page.
     */
    protected String mResultMoney;

    /**
     * Password typed in the confirm dialog. It is set only when validateInputPwd passes and is
     * null otherwise.
     */
    protected String mResultPassword;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_wallet_withdraw;
    }

    @Override
    protected void initView(View rootView) {
        wallet_withdraw_card_layout = rootView.findViewById(R.id.wallet_withdraw_card_layout);
        wallet_withdraw_card_tv = (TextView)wallet_withdraw_card_layout.findViewById(R.id.wallet_withdraw_card_tv);
        wallet_withdraw_change_card_v = wallet_withdraw_card_layout.findViewById(R.id.wallet_withdraw_change_card_v);

        txt_withdraw_amount = (EditText)rootView.findViewById(R.id.txt_withdraw_amount);
        del_withdraw_amount = rootView.findViewById(R.id.del_withdraw_amount);
        tips_withdraw_amount = rootView.findViewById(R.id.tips_withdraw_amount);
        withdraw_desc = rootView.findViewById(R.id.txt_withdraw_desc);
        btn_submit_amount = rootView.findViewById(R.id.btn_submit_amount);

        // Views start blank with the clear button hidden; updateDataToUI fills in real values once
        // data is loaded.
        wallet_withdraw_card_tv.setText(null);
        txt_withdraw_amount.setText(null);
        del_withdraw_amount.setVisibility(View.GONE);

        mWithdrawCardLabelFormat = getActivity().getString(R.string.wallet_withdraw_card_label);
        mWithdrawAmountMaxHintFormat = getActivity().getString(R.string.wallet_withdraw_hint_max_money);
    }

    @Override
    protected void initListener() {
        wallet_withdraw_change_card_v.setOnClickListener(this);
        del_withdraw_amount.setOnClickListener(this);
        tips_withdraw_amount.setOnClickListener(this);
        withdraw_desc.setOnClickListener(this);
        btn_submit_amount.setOnClickListener(this);
        txt_withdraw_amount.addTextChangedListener(new TextWatcher(){

            // Group 2 captures whatever follows the digits, one optional dot and up to two
            // decimals. For "12.345" it is "5", for "1.2.3" it is ".3", and for "12a" it is "a".
            protected Pattern mInputTextPattern = Pattern.compile("^[0-9]+(\\.{0,1}[0-9]{0,2}(.*))?$");

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Matcher m = mInputTextPattern.matcher(s);
                if(m.find()){
                    try{
                        String groupOver = m.group(2);
                        if(!TextUtils.isEmpty(groupOver)){
                            // The text is cut back by the length of group 2, so "12.345" becomes
                            // "12.34". This setText fires the watcher again, but the cut text
                            // leaves group 2 empty and nothing more changes. Text not starting
                            // with a digit, such as ".5", does not match and is left as typed.
                            txt_withdraw_amount.setText(s.subSequence(0, s.length()-groupOver.length()));
                            // setText moves the cursor, so it is put back at the end of the cut
                            // text.
                            txt_withdraw_amount.setSelection(txt_withdraw_amount.getText().length());
                        }
                    }catch(Exception e){
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including cuts, so the clear and submit buttons follow
                // whether the field is empty.
                updateUIByInput();
            }
        });
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{WalletActionConstants.WALLET_BASE_REFRESH,WalletActionConstants.WALLET_WITHDRAW_BANKCARD_REFRESH};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        if(WalletActionConstants.WALLET_BASE_REFRESH.equals(action)){
            onWalletBaseInfoRefresh();
        }else if(WalletActionConstants.WALLET_WITHDRAW_BANKCARD_REFRESH.equals(action)){
            onBindBankCardRefresh();
        }
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        mWalletController = WalletCreator.getWalletController();
        mWalletBaseInfo = mWalletController.getWalletBaseInfo();
        mBankCardInfo = mWalletController.getWithdrawBindBankCard();
        // Both the card label and the fallback limit read this object, so without it the screen
        // closes before any request or drawing.
        if(mWalletBaseInfo == null){
            finish();
            return;
        }

        requestWithdrawBankCardDetail();
        updateDataToUI();
    }

    protected void updateDataToUI(){
        wallet_withdraw_card_tv.setText(String.format(mWithdrawCardLabelFormat,mWalletBaseInfo.bankName,mWalletBaseInfo.getMarkedBankCardCode()));
        txt_withdraw_amount.setHint(String.format(mWithdrawAmountMaxHintFormat, getMaxMoney()));
        // Clearing the amount means each refresh broadcast also discards what the user typed.
        txt_withdraw_amount.setText(null);
        updateUIByInput();
    }

    protected void updateUIByInput(){
        // Only emptiness is checked here; the value itself is checked by validateInputMoney on
        // submit.
        if(TextUtils.isEmpty(txt_withdraw_amount.getText())){
            del_withdraw_amount.setVisibility(View.GONE);
            btn_submit_amount.setEnabled(false);
        }else{
            del_withdraw_amount.setVisibility(View.VISIBLE);
            btn_submit_amount.setEnabled(true);
        }
    }

    /**
     * Uses the card's positive maxMoney first. Otherwise it takes the smaller of the wallet
     * balance and the daily limit: with a balance of 300 and a daily limit of 500, the result is
     * 300.
     */
    protected double getMaxMoney(){
        if(mBankCardInfo != null && mBankCardInfo.maxMoney > 0){
            return mBankCardInfo.maxMoney;
        }else{
            return Math.min(NumberUtils.getDouble(String.valueOf(mWalletBaseInfo.normalMoney)), WalletConfig.maxWithdrawMoneyOneDay);
        }
    }

    protected void requestWithdrawBankCardDetail(){
        final Context context = getActivity();
        // The progress indicator is hidden in both callbacks before they hand off to the result
        // hooks.
        PaySupport.showProgress(context);
        mWalletController.getBankCardInfo(context, new VipAPICallback(){
            @Override
            public void onSuccess(Object data) {
                PaySupport.hideProgress(context);
                onRequestWithdrawBankCardDetailSuccess(context,data);
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                PaySupport.hideProgress(context);
                onRequestWithdrawBankCardDetailFailed(context,error);
            }
        });
    }

    protected void onRequestWithdrawBankCardDetailSuccess(Context context,Object data){
    }

    protected void onRequestWithdrawBankCardDetailFailed(Context context,VipAPIStatus error){
        PaySupport.showError(context, error.getMessage());
    }

    @Override
    public void onClick(View v) {
        // Records the click with the event tracer, then dispatches by comparing view identity
        // against each listened view.
        NBSEventTrace.onClickEvent(v);
        if(v == wallet_withdraw_change_card_v){
            onChangeCardClicked();
        }else if(v == del_withdraw_amount){
            onDelWithdrawAmountClicked();
        }else if(v == tips_withdraw_amount){
            onAmountTipClicked();
        }else if(v == withdraw_desc){
            onWithdrawDescClicked();
        }else if(v == btn_submit_amount){
            onSubmitClicked();
        }
    }

    protected void onChangeCardClicked(){
        mWalletController.enterBindWithdrawCard(getActivity());
    }

    protected void onDelWithdrawAmountClicked(){
        txt_withdraw_amount.setText(null);
    }

    protected void onAmountTipClicked(){
        Context context = getActivity();
        // The tip fills in the daily and weekly limits from WalletConfig, and its single button
        // has no listener.
        new CustomDialogBuilder(context)
                .title(R.string.wallet_withdraw_amount_tip_title)
                .text(context.getString(R.string.wallet_withdraw_amount_tip_content,String.valueOf(WalletConfig.maxWithdrawMoneyOneDay),String.valueOf(WalletConfig.maxWithdrawMoneyOneWeek)))
                .leftBtn(R.string.know,null)
                .build().show();
    }

    protected void onWithdrawDescClicked(){
        mWalletController.enterWithdrawDesc(getActivity());
    }

    protected boolean validateInputMoney(){
        mResultMoney = null;
        String money = txt_withdraw_amount.getText().toString().trim();
        if(TextUtils.isEmpty(money)){
            PaySupport.showTip(getActivity(), getActivity().getString(R.string.wallet_withdraw_input_tip_empty));
            return false;
        }

        // Parsing passes -1.0 as the default, so any result below zero is reported as not a
        // number.
        double moneyAsDouble = NumberUtils.getDouble(money, -1.0);
        if(moneyAsDouble < 0){
            PaySupport.showTip(getActivity(), getActivity().getString(R.string.wallet_withdraw_input_tip_notanumber));
            return false;
        }else if(moneyAsDouble == 0){
            PaySupport.showTip(getActivity(), getActivity().getString(R.string.wallet_withdraw_input_tip_zero));
            return false;
        }
        double maxMoney = getMaxMoney();
        // Compares against the same limit shown in the hint: with a limit of 300, "300.01" is
        // rejected and "300" passes.
        if(moneyAsDouble > maxMoney){
            PaySupport.showTip(getActivity(), getActivity().getString(R.string.wallet_withdraw_input_tip_over_maxmoney));
            return false;
        }
        // Stored only after every check passes, formatted to two decimals for display and for the
        // request.
        mResultMoney = NumberUtils.format(moneyAsDouble, 2);
        return true;
    }

    protected void onSubmitClicked(){
        if(!validateInputMoney()){
            return;
        }
        // Clears any password from an earlier dialog so that only this dialog's entry can reach
        // doSubmit.
        mResultPassword = null;

        final Context context = getActivity();
        View contentView = LayoutInflater.from(context).inflate(R.layout.wallet_withdraw_submit_inputpwd, null);
        TextView labelTV = (TextView)contentView.findViewById(R.id.wallet_withdraw_inputpwd_label_tv);
        final EditText inputET = (EditText)contentView.findViewById(R.id.wallet_withdraw_inputpwd_et);

        labelTV.setText(context.getString(R.string.wallet_withdraw_submit_inputpwd_content_label,mResultMoney));
        inputET.setText(null);
        
        Dialog dialog = new CustomDialogBuilder(context)
                .title(R.string.wallet_withdraw_submit_inputpwd_title)
                .content(contentView)
                .leftBtn(R.string.wallet_withdraw_submit_inputpwd_cancel,null)
                .rightBtn(R.string.wallet_withdraw_submit_inputpwd_ok,new CustomDialogOnClickListener() {
                    @Override
                    public boolean triggerDismiss(DialogInterface dialog) {
                        // An empty password shows a tip, returns false and skips doSubmit. A
                        // non-empty one submits and returns true.
                        if(!validateInputPwd(context,inputET)){
                            return false;
                        }
                        doSubmit();
                        return true;
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).build();
        dialog.show();
    }

    protected boolean validateInputPwd(Context context,EditText inputET){
        mResultPassword = null;
        // The password is not trimmed, so spaces count as input.
        String password = inputET.getText().toString();
        if(TextUtils.isEmpty(password)){
            PaySupport.showTip(context,context.getString(R.string.wallet_withdraw_submit_inputpwd_tip_empty));
            return false;
        }
        mResultPassword = password;
        return true;
    }

    protected void doSubmit(){
        final Context context = getActivity();
        PaySupport.showProgress(context);
        // Sends the amount and password stored by the two checks; both are non-null here because
        // doSubmit runs only after both checks pass.
        mWalletController.requestWithDrawApply(context,mResultMoney, mResultPassword, new VipAPICallback(){
            @Override
            public void onSuccess(Object data) {
                PaySupport.hideProgress(context);
                onApplyWithDrawSuccess(context, data);
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                PaySupport.hideProgress(context);
                onApplyWithDrawFailed(context, error);
            }
        });
    }

    protected void onApplyWithDrawSuccess(Context context,Object result){
        // The success page gets the bank name, masked card code and submitted amount, and then
        // this screen closes.
        mWalletController.enterWithdrawSuccess(context, new WalletWithdrawDetailParam(mWalletBaseInfo.bankName, mWalletBaseInfo.getMarkedBankCardCode(), mResultMoney));
        finish();
    }

    protected void onApplyWithDrawFailed(Context context,VipAPIStatus error){
        PaySupport.showError(context, error.getMessage());
    }

    protected void onWalletBaseInfoRefresh(){
        // Re-reads the base info from the controller and redraws, which also clears the amount
        // field.
        mWalletBaseInfo = mWalletController.getWalletBaseInfo();
        updateDataToUI();
    }

    protected void onBindBankCardRefresh(){
        // A newly bound card can change getMaxMoney, so the hint is redrawn with the new limit.
        mBankCardInfo = mWalletController.getWithdrawBindBankCard();
        updateDataToUI();
    }

    @Override
    public void onLeftClicked() {
        // Back closes the whole hosting activity, not just this fragment.
        super.onLeftClicked();
        finish();
    }

    protected void finish() {
        // Callbacks and broadcasts may arrive after the fragment is detached, when getActivity()
        // returns null, so the call is guarded.
        if(getActivity() != null){
            getActivity().finish();
        }
    }
}
