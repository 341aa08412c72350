/*
 * Shows the payment methods offered for an order as a list of selectable rows and records the
 * user's choice in a shared PayTypeSelectModel. initData resets the model, reads the last used pay
 * type from preferences and asks the pay controller for the supported types. fillPayTypeView then
 * adds one row per enabled method. Each row carries an integer tag that onClick uses to update the
 * model. Non-wallet rows behave as a single choice tracked by mCurrentView, and the wallet row
 * toggles on its own. The bank row opens a card picker, and the picker's result comes back through
 * onActivityResult into onPayChangeCard.
 */
package com.synerel.sdk.pay.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.PreferenceUtils;
import com.synerel.sdk.custom.PayCreator;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.pay.common.PayConstants;
import com.synerel.sdk.pay.common.PayUtils;
import com.synerel.sdk.pay.model.entity.OrderModelForPay;
import com.synerel.sdk.pay.model.entity.PayTypeSelectCacheBean;
import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;
import com.synerel.sdk.pay.model.entity.PayTypeSupportModel;
import com.synerel.sdk.pay.otherpay.alipay.AlipayUtil;
import com.synerel.sdk.pay.ui.activity.ChangeBankCardActivity;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;

public class PayTypeSelectFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Passed when starting the card picker; onActivityResult does not compare it and relies on the
     * returned intent's action instead.
     */
    protected static final int REQUEST_SELECT_BANK_CAR = 101;

    protected TextView changeBankBtn;
    protected TextView mBankNameText;
    protected View rootview;
    /**
     * mCurrentView is the row currently shown as the single selection; bankPayView is the bank
     * card row, kept so a picker result can select it.
     */
    protected View mCurrentView, bankPayView;
    protected LinearLayout mPayTypeContainer;
    protected FrameLayout mLoadingLayout;
    protected OrderModelForPay order_info;
    /**
     * When still null at picker time, startBankCardSelectForResult falls back to
     * ChangeBankCardActivity.
     */
    protected Class<?> mBankCardSelectActivityClass;

    protected PayTypeSelectModel mSelectModel;
    /**
     * Set only when the supported-types request succeeds; checkHasLoadPayTypes uses it to decide
     * whether to reload.
     */
    protected boolean hasLoadPayTypes;
    /**
     * Read from preferences in initData; each row whose tag equals this value starts selected.
     */
    protected int lastPayType = -1; //上次选中的支付方式

    @Override
    protected int provideLayoutResId() {
        return R.layout.paytype_container_layout;
    }

    @Override
    protected void initView(View rootView) {
        mLoadingLayout = (FrameLayout) rootView.findViewById(R.id.loading_layout);
        mPayTypeContainer = (LinearLayout) rootView.findViewById(R.id.pay_type_container);

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        Bundle bun = getArguments();
        if (bun != null) {
            // order_info stays null when no arguments were given, and it is passed to the
            // controller as is.
            order_info = (OrderModelForPay) bun.getSerializable("order_info");
        }
        // The model comes from a shared cache bean. Resetting selectPayType to PAY_TYPE_NONE keeps
        // a choice from an earlier order from carrying over. A row only becomes selected again if
        // it matches the saved lastPayType.
        mSelectModel = PayTypeSelectCacheBean.getInstance().payTypeSelectModel;
        mSelectModel.selectPayType = PayConstants.PAY_TYPE.PAY_TYPE_NONE;
        // Defaults to PAY_TYPE_NONE, so on a first visit no row is preselected.
        lastPayType = PreferenceUtils.getValue(getActivity(), PayConstants.PAY_SHARE_KEY, PayConstants.PAY_TYPE.PAY_TYPE_KEY, PayConstants.PAY_TYPE.PAY_TYPE_NONE);

        // Uses mPayTypeContainer and mLoadingLayout, so it depends on initView having found them.
        requestPayTypes();
    }

    @Override
    protected boolean hasSDKTitleBar() {
        return false;
    }


    @Override
    public void onStart() {
        super.onStart();
        cpPage();
    }

	protected void cpPage() {
		// 父页面为NewCheckoutMainFragment时不发送统计
		if (getParentFragment() != null && !getParentFragment().getClass().getSimpleName().equals("NewCheckoutMainFragment")) {
			CpPage cpPage = new CpPage(CpConfig.page_prefix + "pay_type");
			CpPage.enter(cpPage);
		}
	}

    /**
     * Takes effect on the next picker launch; it must be set before the user opens the bank card
     * picker.
     */
    public void setChangeBankCardActivityClass(Class<?> cls) {
        mBankCardSelectActivityClass = cls;
    }

    public void requestPayTypes() {
        hasLoadPayTypes = false;
        // Clears any old rows and the loaded flag first, so a reload never shows stale methods
        // next to the spinner.
        mPayTypeContainer.removeAllViews();
        mLoadingLayout.setVisibility(View.VISIBLE);
        PayCreator.getPayController().getPayTypes(getActivity(), order_info, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                hasLoadPayTypes = true;
                mLoadingLayout.setVisibility(View.GONE);
                final PayTypeSupportModel model = (PayTypeSupportModel) data;
                fillPayTypeView(model);
            }

            @Override
            public void onFailed(final VipAPIStatus exception) {
                hasLoadPayTypes = false;
                // Keeping this callback lets Retry repeat the same request with the same success
                // and failure handling, including this dialog again on another failure.
                final VipAPICallback callback = this;
                new CustomDialogBuilder(getActivity())
                        .text(BaseApplication.getAppContext().getString(R.string.pay_ali_pay_choose_fail))
                        .leftBtn(BaseApplication.getAppContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Cancel only hides the spinner; hasLoadPayTypes stays false, so a
                                // later checkHasLoadPayTypes call requests again.
                                mLoadingLayout.setVisibility(View.GONE);
                            }
                        }).rightBtn(BaseApplication.getAppContext().getString(R.string.retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mLoadingLayout.setVisibility(View.VISIBLE);
                        PayCreator.getPayController().getPayTypes(getActivity(), order_info, callback);
                    }
                }).build().show();
            }
        });
    }

    public void onPayChangeCard(Intent intent) {
        // The intent is null when the picker closes without data, and only the
        // "action_pay_change_card" action selects the card. The code then relies on
        // addBankPayTypeView having created changeBankBtn, mBankNameText and bankPayView.
        if (intent != null && intent.getAction().equals("action_pay_change_card")) {
            mSelectModel.selectPayType = PayConstants.PAY_TYPE.PAY_TYPE_CARD;
            changeBankBtn.setVisibility(View.VISIBLE);
            mBankNameText.setText(mSelectModel.bank.bankName);
            refreshCheckState(bankPayView, 7);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The tag set here is what onClick reads back. Example: COD cash is added with type 2; if
     * lastPayType is 2, the model's selectPayType becomes 2 and this row starts selected.
     */
    protected View addOnePayTypeView(int payType, String payTypeName, int payTypeResource) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.paytype_item_layout, mPayTypeContainer, false);
        setTextValue(view, R.id.paytype_title_tv, payTypeName);
        ImageView img = (ImageView) view.findViewById(R.id.paytype_iv);
        img.setImageResource(payTypeResource);
        view.setTag(Integer.valueOf(payType));
        mPayTypeContainer.addView(view);
        view.setOnClickListener(this);
        if (lastPayType == payType) {
            mSelectModel.selectPayType = payType;
            mCurrentView = view;
            view.setSelected(true);
        }
        return view;
    }

    /**
     * The wallet row always gets tag 8, which onClick and refreshCheckState treat as a toggle
     * outside the single choice. When the wallet is bound, the row becomes mCurrentView and shows
     * its bind button, but it is not marked selected.
     */
    protected void addWalletPayTypeView(boolean isVipWalletBind) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.paytype_wallet_item_layout, mPayTypeContainer, false);
        TextView bindBtn = (TextView) view.findViewById(R.id.paytyp_wallet_bt);
        view.setTag(Integer.valueOf(8));
        mPayTypeContainer.addView(view);
        view.setOnClickListener(this);
        if (isVipWalletBind) {
            mCurrentView = view;
            bindBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only client state 2 makes the row clickable and eligible for preselection. Other states
     * leave it disabled with no listener, even if lastPayType is 1. State 0 shows the
     * not-installed label, while state 1 sets the unsupported label but keeps it hidden.
     */
    protected View addWeiXinPayTypeView() {
        int payType = 1;
        String payTypeName = getString(R.string.pay_type_weixin);
        int payTypeResource = R.drawable.icon_pay_weixin_selector;
        int clientState = PayUtils.checkWeixinPayClientState(getActivity());
        boolean clientSupport = clientState == 2;
        View view = getActivity().getLayoutInflater().inflate(R.layout.paytype_item_layout, mPayTypeContainer, false);
        setTextValue(view, R.id.paytype_title_tv, payTypeName);
        ImageView img = (ImageView) view.findViewById(R.id.paytype_iv);
        img.setImageResource(payTypeResource);
        view.setTag(Integer.valueOf(payType));
        mPayTypeContainer.addView(view);
        if (clientSupport) {
            view.setEnabled(true);
            view.setOnClickListener(this);
            if (lastPayType == payType) {
                mSelectModel.selectPayType = payType;
                mCurrentView = view;
                view.setSelected(true);
            }
        } else {
            TextView stateText = (TextView) view.findViewById(R.id.paytype_discribe_tv);
            if (clientState == 0) {
                stateText.setVisibility(View.VISIBLE);
                stateText.setText(R.string.pay_wx_pay_client_unexist_label);
            } else if (clientState == 1) {
                stateText.setVisibility(View.GONE);
                stateText.setText(R.string.pay_wx_pay_client_unsupport_label);
            }
            view.setEnabled(false);
            view.setOnClickListener(null);
        }
        return view;
    }

    /**
     * Any client state other than 0 enables the row under tag 4; state 0 disables it and shows the
     * not-installed label.
     */
    protected View addAliPayTypeView() {
        int payType = 4;
        String payTypeName = getString(R.string.pay_type_alipay);
        int payTypeResource = R.drawable.icon_pay_alipay_selector;
        int clientState = AlipayUtil.checkAliPayClientState(getActivity());
        boolean clientSupport = clientState != 0;
        View view = getActivity().getLayoutInflater().inflate(R.layout.paytype_item_layout, mPayTypeContainer, false);
        setTextValue(view, R.id.paytype_title_tv, payTypeName);
        ImageView img = (ImageView) view.findViewById(R.id.paytype_iv);
        img.setImageResource(payTypeResource);
        view.setTag(Integer.valueOf(payType));
        mPayTypeContainer.addView(view);
        if (clientSupport) {
            view.setEnabled(true);
            view.setOnClickListener(this);
            if (lastPayType == payType) {
                mSelectModel.selectPayType = payType;
                mCurrentView = view;
                view.setSelected(true);
            }
        } else {
            TextView stateText = (TextView) view.findViewById(R.id.paytype_discribe_tv);
            if (clientState == 0) {
                stateText.setVisibility(View.VISIBLE);
                stateText.setText(R.string.pay_alipay_client_unexist_label);
            }
            view.setEnabled(false);
            view.setOnClickListener(null);
        }
        return view;
    }

    /**
     * Always enabled under tag 5, without checking for a client.
     */
    protected View addAliPaySDKTypeView() {
        int payType = 5;
        String payTypeName = getString(R.string.pay_type_alipay);
        int payTypeResource = R.drawable.icon_pay_alipay_selector;
        View view = getActivity().getLayoutInflater().inflate(R.layout.paytype_item_layout, mPayTypeContainer, false);
        setTextValue(view, R.id.paytype_title_tv, payTypeName);
        ImageView img = (ImageView) view.findViewById(R.id.paytype_iv);
        img.setImageResource(payTypeResource);
        view.setTag(Integer.valueOf(payType));
        mPayTypeContainer.addView(view);
        view.setEnabled(true);
        view.setOnClickListener(this);
        if (lastPayType == payType) {
            mSelectModel.selectPayType = payType;
            mCurrentView = view;
            view.setSelected(true);
        }
        return view;
    }

    protected void addBankPayTypeView(int payType, String payTypeName, int payTypeResource) {
        // Adding the row through addOnePayTypeView means a lastPayType of 7 preselects it like any
        // other row.
        bankPayView = addOnePayTypeView(payType, payTypeName, payTypeResource);
        mBankNameText = (TextView) bankPayView.findViewById(R.id.paytype_discribe_tv);
        mBankNameText.setVisibility(View.VISIBLE);
        mBankNameText.setText(getString(R.string.pay_type_card_desc));
        changeBankBtn = (TextView) bankPayView.findViewById(R.id.paytyp_bt);
        changeBankBtn.setVisibility(View.VISIBLE);
        changeBankBtn.setOnClickListener(this);
        // Fills mSelectModel.bank with the last used card; the checks below read the bank name
        // that this call leaves behind.
        PayCreator.getPayController().loadLastBankPayInfo(getActivity(), mSelectModel.bank);

        // With no remembered bank name, the change button is hidden and the row keeps its generic
        // description.
        if (TextUtils.isEmpty(mSelectModel.bank.bankName)) {
            changeBankBtn.setVisibility(View.GONE);
        } else {
            changeBankBtn.setVisibility(View.VISIBLE);
            mBankNameText.setText(mSelectModel.bank.bankName);
        }
    }

    protected void fillPayTypeView(PayTypeSupportModel model) {
        // Rows are added in a fixed order: wallet, Alipay SDK, WeChat, COD card (3), COD cash (2),
        // bank card (7). When several are preselected, the last one added becomes mCurrentView.
        mPayTypeContainer.removeAllViews();
        if (model.isVipWalletEnable) {
            addWalletPayTypeView(model.isVipWalletBind);
        }
        if (model.isAliPayEnable || model.isAliPaySDKEnable) {
            // Either Alipay flag leads to the SDK row (tag 5), never to addAliPayTypeView.
            addAliPaySDKTypeView();
        }
        if (model.isWeiXinEnable) {
            addWeiXinPayTypeView();
        }
        if (model.isCODEnable) {
            if (model.isCODPosEnable) {
                addOnePayTypeView(3, getString(R.string.pay_type_cod_card), R.drawable.icon_pay_cod_card);
            }
            if (model.isCODCashEnable) {
                addOnePayTypeView(2, getString(R.string.pay_type_cod_cash), R.drawable.icon_pay_cod_cash);
            }
        }
        if (model.isCardEnable) {
            addBankPayTypeView(7, getString(R.string.pay_type_card), R.drawable.icon_pay_bank);
        }

        // Listeners learn through a local broadcast that the rows and any preselection are in
        // place.
        Intent it = new Intent("action_paytype_load_complete");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(it);
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        Integer i = (Integer) view.getTag();
        // The change button sits inside the bank row and is checked first, so tapping it opens the
        // picker without changing the selection.
        if (view.getId() == R.id.paytyp_bt) {//银行卡更改
            startBankCardSelectForResult(getActivity());
            return;
        }

        if (i == 7) {//银行卡
            if (mSelectModel.bank == null || TextUtils.isEmpty(mSelectModel.bank.bankName)) {//刚进来
                // With no card yet, the tap opens the picker instead of selecting. Selection
                // happens later in onPayChangeCard if the picker returns the change-card action.
                startBankCardSelectForResult(getActivity());
                return;
            } else {//已选择银行卡
                mSelectModel.selectPayType = PayConstants.PAY_TYPE.PAY_TYPE_CARD;
            }
        } else if (i == 8) {//钱包
            // The wallet flag flips on each tap and does not touch selectPayType, so it can
            // combine with another method.
            mSelectModel.isUseWallet = !mSelectModel.isUseWallet;
        } else {
            mSelectModel.selectPayType = i;
        }
        refreshCheckState(view, i);
    }

    /**
     * Tapping an unselected non-wallet row clears the previous row and selects the new one;
     * tapping the already selected row changes nothing. Example: with WeChat (1) selected, a tap
     * on COD cash (2) deselects WeChat, selects COD cash and makes it mCurrentView. The wallet row
     * instead mirrors isUseWallet.
     */
    protected void refreshCheckState(View view, Integer i) {
        if (i != 8) {
            if (!view.isSelected()) {
                if (mCurrentView != null) {
                    mCurrentView.setSelected(false);
                }
                view.setSelected(true);
                mCurrentView = view;
            }
        } else {
            view.setSelected(mSelectModel.isUseWallet);
        }
    }

    private void setTextValue(View root, int id, String text) {
        TextView textview = (TextView) root.findViewById(id);
        textview.setText(text);
    }

    public PayTypeSelectModel getPayTypeSelectModel() {
        return mSelectModel;
    }

    /**
     * A false result also starts a fresh request, so callers can retry simply by calling this
     * again later.
     */
    public boolean checkHasLoadPayTypes() {
        if (hasLoadPayTypes) {
            return true;
        } else {
            requestPayTypes();
            return false;
        }
    }

    protected void startBankCardSelectForResult(Context context) {
        if (mBankCardSelectActivityClass == null) {
            mBankCardSelectActivityClass = ChangeBankCardActivity.class;
        }
        Intent it = new Intent(context, mBankCardSelectActivityClass);
        startActivityForResult(it, REQUEST_SELECT_BANK_CAR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request or result code; onPayChangeCard filters
        // by the intent's action.
        onPayChangeCard(data);
    }
}
