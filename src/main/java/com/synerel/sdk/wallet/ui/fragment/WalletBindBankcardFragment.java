/*
 * Runs a form for binding a withdrawal bank card: the holder name, a chain of bank type, province,
 * city and branch picked from server lists, and a typed card number. The current picks live in the
 * mTemp* fields. Choosing one level clears the levels below it and opens the next picker. Asking
 * for a lower level before its parent falls back to the parent's picker. Every change to the name,
 * the number or a selection re-runs checkSubmitEnabled, and submit re-validates, copies everything
 * into a reusable verify parameter and hands it to the wallet controller.
 */
package com.synerel.sdk.wallet.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.custom.PaySupport;
import com.synerel.sdk.custom.WalletCreator;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.pay.ui.adapter.PayAdapterCreator;
import com.synerel.sdk.session.common.utils.StringHelper;
import com.synerel.sdk.wallet.control.WalletController;
import com.synerel.sdk.wallet.control.callback.BindWithdrawCardVerifyParam;
import com.synerel.sdk.wallet.model.entity.WalletBaseInfo;
import com.synerel.sdk.wallet.ui.adapter.WalletBankCityAdapter;
import com.synerel.sdk.wallet.ui.adapter.WalletBankProvinceAdapter;
import com.synerel.sdk.wallet.ui.adapter.WalletBankTypeAdapter;
import com.synerel.sdk.wallet.ui.adapter.WalletBranchBankAdapter;
import com.synerel.sdk.wallet.ui.adapter.WalletCandidateUserAdapter;
import com.synerel.sdk.wallet.withdrawals.entity.AreaListResultInfo;
import com.synerel.sdk.wallet.withdrawals.entity.BankCandidateUserNameResultInfo;
import com.synerel.sdk.wallet.withdrawals.entity.BankListResultInfo;
import com.synerel.sdk.wallet.withdrawals.entity.BranchBankListResultInfo;
import com.synerel.sdk.wallet.withdrawals.entity.CheckBankCardResultInfo;
import com.synerel.sdk.wallet.withdrawals.entity.CityListResultInfo;

import java.util.List;

/**
 * description: 绑定银行卡 Fragment
 */
public class WalletBindBankcardFragment extends BaseFragment implements View.OnClickListener {
    // 请求参数：
    protected BindWithdrawCardVerifyParam mBindWithdrawCardVerifyParam = new BindWithdrawCardVerifyParam();
    /**
     * Current picks in the type, province, city and branch chain; null means not chosen yet, and
     * both checkSubmitEnabled and validateInput require all four to be non-null before the form
     * can proceed.
     */
    protected BankListResultInfo mTempBankTypeInfo;
    protected AreaListResultInfo mTempBankProvinceInfo;
    protected CityListResultInfo mTempBankCityInfo;
    protected BranchBankListResultInfo mTempBranchBankInfo;

    // from controller
    protected WalletController mWalletController;
    /**
     * Read once in initData; when it is null the activity is closed and initDataToUI never runs,
     * so the later methods can dereference it without a check.
     */
    protected WalletBaseInfo mWalletBaseInfo;
    /**
     * Starts from the controller's cached value and is read again from the controller after
     * getBankCardInfo succeeds; when present, its userName fills the name field and locks it.
     */
    protected CheckBankCardResultInfo mBoundBankCardInfo; // 当前已绑定的提现银行卡

    // UI变量：
    protected EditText mName_ET;
    /**
     * These three fields act as click targets that open picker dialogs; their text is written by
     * the code from the selected entries.
     */
    protected EditText mType_ET;
    protected EditText mProvince_ET;
    protected EditText mSubbank_ET;
    protected EditText mNumber_ET;
    /**
     * Opens the candidate holder picker; it is made visible only when the candidate list returned
     * by the server is non-empty.
     */
    protected View mSelName_V;
    /**
     * Clear button for the card number; the number watcher keeps its visibility in step with
     * whether the field has text.
     */
    protected View mClearNumber_V;
    protected View mSubmit_V;

    // Adapter变量：
    protected WalletCandidateUserAdapter mWalletCandidateUserAdapter;
    protected WalletBankTypeAdapter mWalletBankTypeAdapter;
    protected WalletBankProvinceAdapter mWalletBankProvinceAdapter;
    protected WalletBankCityAdapter mWalletBankCityAdapter;
    protected WalletBranchBankAdapter mWalletBranchBankAdapter;

    /**
     * Formatted with the province's areaName and then the city's cityName, in that order, to show
     * the chosen area in a single field.
     */
    protected String mSelectedAreaFormat;
    /**
     * Minimum trimmed length of the card number, read from an integer resource; a shorter number
     * keeps submit disabled and fails validation. For example, with a value of 16, a 15-character
     * entry is rejected.
     */
    protected int mMinBankNumberLen;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_wallet_bind_bankcard;
    }

    @Override
    protected void initView(View contentView) {
        mName_ET = (EditText) contentView.findViewById(R.id.wallet_bind_bankcard_name_tv);
        mType_ET = (EditText) contentView.findViewById(R.id.wallet_bind_bankcard_type_tv);
        mProvince_ET = (EditText) contentView.findViewById(R.id.wallet_bind_bankcard_province_tv);
        mSubbank_ET = (EditText) contentView.findViewById(R.id.wallet_bind_bankcard_subbank_tv);
        mNumber_ET = (EditText) contentView.findViewById(R.id.wallet_bind_bankcard_number_tv);
        mSelName_V = contentView.findViewById(R.id.wallet_bind_bankcard_sel_name_v);
        mClearNumber_V = contentView.findViewById(R.id.wallet_bind_bankcard_number_clear_v);

        // Each adapter comes from a shared creator keyed by an adapter type and is cast to a
        // concrete class, so the creator must return exactly these classes for these keys or the
        // casts throw.
        mWalletCandidateUserAdapter = (WalletCandidateUserAdapter) PayAdapterCreator.getInstance().createAdapter(getActivity(), ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_WALLET_BANK_HOLDER);
        mWalletBankTypeAdapter = (WalletBankTypeAdapter) PayAdapterCreator.getInstance().createAdapter(getActivity(), ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_WALLET_BANK_TYPE);
        mWalletBankProvinceAdapter = (WalletBankProvinceAdapter) PayAdapterCreator.getInstance().createAdapter(getActivity(), ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_WALLET_BANK_PROVINCE);
        mWalletBankCityAdapter = (WalletBankCityAdapter) PayAdapterCreator.getInstance().createAdapter(getActivity(), ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_WALLET_BANK_CITY);
        mWalletBranchBankAdapter = (WalletBranchBankAdapter) PayAdapterCreator.getInstance().createAdapter(getActivity(), ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_WALLET_BANK_BRANCH);

        mSubmit_V = contentView.findViewById(R.id.wallet_bind_bankcard_submit_v);
        mSelectedAreaFormat = contentView.getContext().getString(R.string.wallet_bind_bankcard_area_label);
        mMinBankNumberLen = contentView.getContext().getResources().getInteger(R.integer.wallet_bind_bankcard_input_min_len);

    }

    @Override
    protected void initListener() {
        // The fragment handles every click itself, and onClick tells the views apart by identity;
        // the name field gets no click listener because it is typed into or filled from the
        // candidate picker.
        mType_ET.setOnClickListener(this);
        mProvince_ET.setOnClickListener(this);
        mSubbank_ET.setOnClickListener(this);
        mNumber_ET.setOnClickListener(this);
        mSubmit_V.setOnClickListener(this);
        mSelName_V.setOnClickListener(this);
        mClearNumber_V.setOnClickListener(this);

        // A TextWatcher fires for programmatic setText calls as well as typing, so filling the
        // name from the server or from the picker also re-evaluates the submit button.
        mName_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkSubmitEnabled();
            }
        });

        mNumber_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while there is text to clear; INVISIBLE rather
                // than GONE keeps its layout space, so the field does not shift as it appears and
                // disappears.
                if (TextUtils.isEmpty(mNumber_ET.getText())) {
                    mClearNumber_V.setVisibility(View.INVISIBLE);
                } else {
                    mClearNumber_V.setVisibility(View.VISIBLE);
                }
                checkSubmitEnabled();
            }
        });
    }

    @Override
    protected void initData(View renderView, Bundle savedInstanceState) {
        // The controller comes from a global creator and supplies the cached wallet data; it must
        // be assigned here before any request method below runs.
        mWalletController = WalletCreator.getWalletController();
        // 视图相关
        mWalletBaseInfo = mWalletController.getWalletBaseInfo();
        // 当前是否以及绑定了提现银行卡
        mBoundBankCardInfo = mWalletController.getWithdrawBindBankCard();
        // Without base wallet info the page cannot decide how to fill the holder name, so it
        // closes instead; initCandidateUserName would otherwise dereference a null
        // mWalletBaseInfo.
        if (mWalletBaseInfo == null) {
            finish();
        } else {
            initDataToUI();
        }
    }

    /**
     * 初始化数据到 UI
     */
    protected void initDataToUI() {
        // Resets the form: hides the name picker and the clear button, empties both text fields,
        // and rewrites the selection fields from the mTemp* state, which also recomputes the
        // submit state.
        mSelName_V.setVisibility(View.INVISIBLE);
        mClearNumber_V.setVisibility(View.INVISIBLE);
        mName_ET.setText(null);
        mNumber_ET.setText(null);
        updateSelectedBankInfoToUI();
        // 默认开户人不可修改
        mName_ET.setEnabled(false);
        // Every path through initCandidateUserName, including the request callbacks, later sets
        // the name field's enabled state explicitly.
        initCandidateUserName();
    }

    /**
     * 初始化默认用户名
     */
    protected void initCandidateUserName() {
        // Three cases. A card is bound and cached, so its holder name is shown directly. A card is
        // bound but not cached, so it is fetched first. No card is bound, so candidate names are
        // requested and the field becomes editable.
        if (mWalletBaseInfo.hasBindBankCard()) {
            if (mBoundBankCardInfo != null) {
                updateUiByBoundBankCardHolderName();
            } else {
                requestBoundCardHolderName();
            }
        } else {
            requestCandidateUserName();
        }
    }

    /**
     * A known bound card fixes the holder name and locks the field; without one the field is
     * cleared and opened for manual input.
     */
    protected void updateUiByBoundBankCardHolderName() {
        if (mBoundBankCardInfo == null) {
            mName_ET.setText(null);
            mName_ET.setEnabled(true);
        } else {
            mName_ET.setText(mBoundBankCardInfo.userName);
            mName_ET.setEnabled(false);
        }
    }

    /**
     * 更新 UI 上相关银行信息的内容
     */
    protected void updateSelectedBankInfoToUI() {
        // 银行类型
        if (mTempBankTypeInfo == null) {
            mType_ET.setText(null);
        } else {
            mType_ET.setText(mTempBankTypeInfo.bankName);
        }

        // 开户地点
        if (mTempBankProvinceInfo == null || mTempBankCityInfo == null) {
            // A province without a city leaves the area field blank; this overwrites the province
            // name that onPronvinceSelected writes just before calling here.
            mProvince_ET.setText(null);
        } else {
            mProvince_ET.setText(String.format(mSelectedAreaFormat, mTempBankProvinceInfo.areaName, mTempBankCityInfo.cityName));
        }

        // 开户支行
        if (mTempBranchBankInfo == null) {
            mSubbank_ET.setText(null);
        } else {
            mSubbank_ET.setText(mTempBranchBankInfo.branchName);
        }
        // Every selection change in this class ends by calling this method, so the submit button
        // tracks the latest picks.
        checkSubmitEnabled();
    }

    /**
     * 请求已经绑定提现卡的开户人姓名
     */
    protected void requestBoundCardHolderName() {
        // The activity is captured once, so the progress dialog is hidden on the same context it
        // was shown on, whichever callback fires.
        final Context context = this.getActivity();
        PaySupport.showProgress(context);
        mWalletController.getBankCardInfo(context, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                PaySupport.hideProgress(context);
                onRequestBoundCardHolderNameSuccess(context, data);
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                PaySupport.hideProgress(context);
                onRequestBoundCardHolderNameFailed(context, error);
            }
        });
    }

    protected void onRequestBoundCardHolderNameSuccess(Context context, Object data) {
        // Reads the bound card from the controller rather than from data; if the controller still
        // holds none, updateUiByBoundBankCardHolderName clears the name field and unlocks it.
        mBoundBankCardInfo = mWalletController.getWithdrawBindBankCard();
        updateUiByBoundBankCardHolderName();
    }

    protected void onRequestBoundCardHolderNameFailed(Context context, VipAPIStatus error) {
        // On failure the holder name stays editable so the user can type it by hand, and the error
        // message is shown as it was returned.
        mName_ET.setEnabled(true);
        PaySupport.showError(context, error.getMessage());
    }

    /**
     * 请求候选的开户人列表<br>
     */
    protected void requestCandidateUserName() {
        // No progress dialog is shown for this request, unlike the bound-card request, so the form
        // stays usable while candidates load.
        final Context context = this.getActivity();
        mWalletController.getCandidateUserName(new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                onRequestCandidateUserNameSuccess(context, data);
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                onRequestCandidateUserNameFailed(context, error);
            }
        });
    }

    protected void onRequestCandidateUserNameSuccess(Context context, Object data) {
        mName_ET.setEnabled(true);
        // The response is cast directly; its users list feeds the picker, and defaultUser may
        // prefill the field.
        BankCandidateUserNameResultInfo candidateUserNameResultInfo = (BankCandidateUserNameResultInfo) data;
        mWalletCandidateUserAdapter.setData(candidateUserNameResultInfo.users);
        // 是否开启选择用户名称
        if (mWalletCandidateUserAdapter.isEmpty()) {
            mSelName_V.setVisibility(View.INVISIBLE);
        } else {
            mSelName_V.setVisibility(View.VISIBLE);
        }
        // 设置默认候选名称
        if (TextUtils.isEmpty(mName_ET.getText()) && !TextUtils.isEmpty(candidateUserNameResultInfo.defaultUser)) {
            // The default is applied only while the field is still empty, so a name the user typed
            // during the request is kept.
            mName_ET.setText(candidateUserNameResultInfo.defaultUser);
        }
    }

    protected void onRequestCandidateUserNameFailed(Context context, VipAPIStatus error) {
        mName_ET.setEnabled(true);
    }

    protected void onChooseCandidateUserNameClicked() {
        chooseCandidateUserName();
    }

    /**
     * 选择开户人<br>
     */
    protected void chooseCandidateUserName() {
        Context context = getActivity();
        String title = context.getString(R.string.wallet_bind_bankcard_select_name_title);
        // No cancel handler is passed, so dismissing this picker runs no code here and the current
        // name stays as it is.
        PaySupport.showSelect(context, title, mWalletCandidateUserAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCandidateUserNameSelected(mWalletCandidateUserAdapter.getItem(position));
            }
        }, null);
    }

    protected void onCandidateUserNameSelected(String bankCandidateUserName) {
        mName_ET.setText(bankCandidateUserName);
        // Moves the cursor to the end of the chosen name so further typing appends; it is skipped
        // for an empty or null name.
        if (!TextUtils.isEmpty(bankCandidateUserName)) {
            mName_ET.setSelection(bankCandidateUserName.length());
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // Dispatch compares the clicked view with the stored views by reference; a view that
        // matches none of them falls through with no action.
        if (view == mType_ET) {
            onBankTypeClicked();
        } else if (view == mProvince_ET) {
            onPronvinceClicked();
        } else if (view == mSubbank_ET) {
            onBranchBankClicked();
        } else if (view == mSubmit_V) {
            onSubmitClicked();
        } else if (view == mSelName_V) {
            onChooseCandidateUserNameClicked();
        } else if (view == mClearNumber_V) {
            onClearNumberViewClicked();
        }
    }

    protected void onClearNumberViewClicked() {
        // Clearing the text fires the number watcher, which hides this button and disables submit.
        mNumber_ET.setText(null);
    }

    protected void checkSubmitEnabled() {
        // Checks run in form order and stop at the first gap. Only a non-empty name, all four
        // selections and a trimmed number at least mMinBankNumberLen long enable submit. For
        // example, with a minimum of 16, " 1234567890123456 " trims to 16 characters and passes.
        String name = mName_ET.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            mSubmit_V.setEnabled(false);
            return;
        }
        if (mTempBankTypeInfo == null) {
            mSubmit_V.setEnabled(false);
            return;
        }
        if (mTempBankProvinceInfo == null || mTempBankCityInfo == null) {
            mSubmit_V.setEnabled(false);
            return;
        }
        if (mTempBranchBankInfo == null) {
            mSubmit_V.setEnabled(false);
            return;
        }
        String number = mNumber_ET.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            mSubmit_V.setEnabled(false);
        } else if (number.length() < mMinBankNumberLen) {
            mSubmit_V.setEnabled(false);
        } else {
            mSubmit_V.setEnabled(true);
        }
    }

    /**
     * 选择银行类型
     */
    protected void onBankTypeClicked() {
        final Context context = getActivity();
        // An empty adapter means the list was never loaded or came back empty, and either case
        // triggers a new request; once the adapter is filled, the picker opens without a network
        // call.
        if (mWalletBankTypeAdapter.isEmpty()) {
            PaySupport.showProgress(context);
            mWalletController.getBankList(new VipAPICallback() {
                @Override
                public void onSuccess(Object data) {
                    PaySupport.hideProgress(context);
                    onBankTypeRequestSuccess(context, data);
                }

                @Override
                public void onFailed(VipAPIStatus error) {
                    PaySupport.hideProgress(context);
                    onBankTypeRequestFailed(context, error);
                }
            });
        } else {
            chooseBankType(context);
        }
    }

    protected void onBankTypeRequestSuccess(Context context, Object data) {
        mWalletBankTypeAdapter.setData((List<BankListResultInfo>) data);
        // An empty result shows a tip and opens no picker; the adapter stays empty, so the next
        // tap requests the list again.
        if (mWalletBankTypeAdapter.isEmpty()) {
            PaySupport.showTip(context, context.getString(R.string.wallet_bind_bankcard_type_empty_tip));
        } else {
            chooseBankType(context);
        }
    }

    protected void onBankTypeRequestFailed(Context context, VipAPIStatus error) {
        PaySupport.showError(context, error.getMessage());
    }

    protected void chooseBankType(Context context) {
        String title = context.getString(R.string.wallet_bind_bankcard_select_type_title);
        PaySupport.showSelect(context, title, mWalletBankTypeAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onBankTypeSelected(mWalletBankTypeAdapter.getItem(position));
            }
        }, null);
    }

    protected void onBankTypeSelected(BankListResultInfo item) {
        mTempBankTypeInfo = item;
        // The entry is kept on the view as a tag as well as in mTempBankTypeInfo; validation and
        // the branch request read the field, not the tag.
        mType_ET.setTag(item);
        mType_ET.setText(item.bankName);
        // 选择省级
        mTempBankProvinceInfo = null;
        mTempBankCityInfo = null;
        mTempBranchBankInfo = null;
        updateSelectedBankInfoToUI();
        onPronvinceClicked();
    }

    /**
     * 选择省级
     */
    protected void onPronvinceClicked() {
        // Without a bank type the request is sent to the bank type picker, whose selection then
        // chains back here through onBankTypeSelected.
        if (mTempBankTypeInfo == null) {
            onBankTypeClicked();
        } else {
            final Context context = getActivity();
            // The province list is not keyed by any earlier choice, so once it is loaded it is
            // reused for later picks.
            if (mWalletBankProvinceAdapter.isEmpty()) {
                PaySupport.showProgress(context);
                mWalletController.getAreaList(new VipAPICallback() {
                    @Override
                    public void onSuccess(Object data) {
                        PaySupport.hideProgress(context);
                        onGetPronvinceSuccess(context, data);
                    }

                    @Override
                    public void onFailed(VipAPIStatus error) {
                        PaySupport.hideProgress(context);
                        onGetPronvinceFailed(context, error);
                    }
                });
            } else {
                chooseProvince(context);
            }
        }
    }

    protected void onGetPronvinceSuccess(Context context, Object data) {
        mWalletBankProvinceAdapter.setData((List<AreaListResultInfo>) data);
        // An empty list shows a tip and leaves the adapter empty, so the next attempt requests it
        // again.
        if (mWalletBankProvinceAdapter.isEmpty()) {
            PaySupport.showTip(context, context.getString(R.string.wallet_bind_bankcard_province_empty_tip));
        } else {
            chooseProvince(context);
        }
    }

    protected void onGetPronvinceFailed(Context context, VipAPIStatus error) {
        PaySupport.showError(context, error.getMessage());
    }

    protected void chooseProvince(Context context) {
        String title = context.getString(R.string.wallet_bind_bankcard_select_province_title);
        PaySupport.showSelect(context, title, mWalletBankProvinceAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPronvinceSelected(mWalletBankProvinceAdapter.getItem(position));
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onChooseAreaCanceled();
            }
        });
    }

    protected void onPronvinceSelected(AreaListResultInfo item) {
        mTempBankProvinceInfo = item;
        mProvince_ET.setTag(item);
        mProvince_ET.setText(item.areaName);
        // 选择城市
        mTempBankCityInfo = null;
        mTempBranchBankInfo = null;
        updateSelectedBankInfoToUI();
        onCityClicked();
    }

    /**
     * Shared cancel handler of the province and city pickers; the bank type is kept, so the user
     * restarts from the province step.
     */
    protected void onChooseAreaCanceled() {
        mTempBankProvinceInfo = null;
        mTempBankCityInfo = null;
        mTempBranchBankInfo = null;
        updateSelectedBankInfoToUI();
    }

    /**
     * 选择城市
     */
    protected void onCityClicked() {
        // A missing province sends the request up the chain. Otherwise the city list is requested
        // on each call, keyed by the province's areaCode, because a list cached earlier could
        // belong to another province.
        if (mTempBankProvinceInfo == null) {
            onPronvinceClicked();
        } else {
            final Context context = getActivity();
            PaySupport.showProgress(context);
            mWalletController.getCityList(mTempBankProvinceInfo.areaCode, new VipAPICallback() {
                @Override
                public void onSuccess(Object data) {
                    PaySupport.hideProgress(context);
                    onGetCitySuccess(context, data);
                }

                @Override
                public void onFailed(VipAPIStatus error) {
                    PaySupport.hideProgress(context);
                    onGetCityFailed(context, error);
                }
            });

        }
    }

    protected void onGetCitySuccess(Context context, Object data) {
        mWalletBankCityAdapter.setData((List<CityListResultInfo>) data);
        // An empty list shows a tip and opens no picker, so the city stays unset and submit stays
        // disabled.
        if (mWalletBankCityAdapter.isEmpty()) {
            PaySupport.showTip(context, context.getString(R.string.wallet_bind_bankcard_city_empty_tip));
        } else {
            chooseCity(context);
        }
    }

    protected void onGetCityFailed(Context context, VipAPIStatus error) {
        PaySupport.showError(context, error.getMessage());
    }

    protected void chooseCity(Context context) {
        String title = context.getString(R.string.wallet_bind_bankcard_select_city_title);
        PaySupport.showSelect(context, title, mWalletBankCityAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCitySelected(mWalletBankCityAdapter.getItem(position));
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onChooseAreaCanceled();
            }
        });
    }

    protected void onCitySelected(CityListResultInfo item) {
        // Only the branch depends on the city, so it alone is cleared before the branch list is
        // requested.
        mTempBankCityInfo = item;
        mTempBranchBankInfo = null;
        updateSelectedBankInfoToUI();
        onBranchBankClicked();
    }

    /**
     * 选择支行
     */
    protected void onBranchBankClicked() {
        // A missing city sends the request to the city step, which may in turn fall back to the
        // province or bank type step. A city is set only after a bank type, and picking a new type
        // clears the city, so mTempBankTypeInfo is non-null in the else branch.
        if (mTempBankCityInfo == null) {
            onCityClicked();
        } else {
            final Context context = getActivity();
            PaySupport.showProgress(context);
            // The branch list is keyed by both the city code and the bank code and is requested on
            // every call.
            mWalletController.getBranchBankList(mTempBankCityInfo.cityCode, mTempBankTypeInfo.bankCode, new VipAPICallback() {
                @Override
                public void onSuccess(Object data) {
                    PaySupport.hideProgress(context);
                    onGetBranchBankListSuccess(context, data);
                }

                @Override
                public void onFailed(VipAPIStatus error) {
                    PaySupport.hideProgress(context);
                    onGetBranchBankListFailed(context, error);
                }
            });
        }
    }

    protected void onGetBranchBankListSuccess(Context context, Object data) {
        mWalletBranchBankAdapter.setData((List<BranchBankListResultInfo>) data);
        // An empty list shows a tip, leaving the branch unset, so submit stays disabled until
        // another city or bank is tried.
        if (mWalletBranchBankAdapter.isEmpty()) {
            PaySupport.showTip(context, context.getString(R.string.wallet_bind_bankcard_subbank_empty_tip));
        } else {
            chooseBranchBank(context);
        }
    }

    protected void onGetBranchBankListFailed(Context context, VipAPIStatus error) {
        PaySupport.showError(context, error.getMessage());
    }

    protected void chooseBranchBank(Context context) {
        String title = context.getString(R.string.wallet_bind_bankcard_select_subbank_title);
        PaySupport.showSelect(context, title, mWalletBranchBankAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onBranchBankSelected(mWalletBranchBankAdapter.getItem(position));
            }
        }, null);
    }

    protected void onBranchBankSelected(BranchBankListResultInfo item) {
        // Completes the chain; the refresh may enable submit if the name and number already pass.
        mTempBranchBankInfo = item;
        updateSelectedBankInfoToUI();
    }


    /**
     * 下一步(验证其他信息)
     */
    protected void onSubmitClicked() {
        // The controller is called only after validateInput has filled the shared parameter
        // object; when validation fails, nothing leaves this page.
        if (validateInput()) {
            Context context = getActivity();
            mWalletController.enterBindWithdrawCardVerify(context, mBindWithdrawCardVerifyParam);
        }
    }

    /**
     * 校验输入的数据
     */
    protected boolean validateInput() {
        // The reset runs before any check, so it happens even when validation stops partway
        // through.
        mBindWithdrawCardVerifyParam.reset();
        String name = mName_ET.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            PaySupport.showTip(getActivity(), getActivity().getString(R.string.wallet_bind_bankcard_input_tip_no_user));
            return false;
        }

        // 校验是否为中文名字
        if (!StringHelper.isChinese(name)) {
            // Validation also requires StringHelper.isChinese to accept the name, a check that
            // checkSubmitEnabled does not make, so an enabled button can still end in this tip.
            PaySupport.showTip(getActivity(), getActivity().getString(R.string.wallet_bind_bankcard_input_tip_user_format_err));
            return false;
        }


        if (mTempBankTypeInfo == null) {
            PaySupport.showTip(getActivity(), getActivity().getString(R.string.wallet_bind_bankcard_input_tip_no_bank_type));
            return false;
        }

        if (mTempBankProvinceInfo == null || mTempBankCityInfo == null) {
            PaySupport.showTip(getActivity(), getActivity().getString(R.string.wallet_bind_bankcard_input_tip_no_province));
            return false;
        }

        if (mTempBranchBankInfo == null) {
            PaySupport.showTip(getActivity(), getActivity().getString(R.string.wallet_bind_bankcard_input_tip_no_branch));
            return false;
        }

        // Applies the same length rule as checkSubmitEnabled, but here each failure shows its own
        // tip at click time.
        String number = mNumber_ET.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            PaySupport.showTip(getActivity(), getActivity().getString(R.string.wallet_bind_bankcard_input_tip_no_number));
            return false;
        } else if (number.length() < mMinBankNumberLen) {
            PaySupport.showTip(getActivity(), getActivity().getString(R.string.wallet_bind_bankcard_input_tip_invalid_number));
            return false;
        }

        // The parameter is filled only after every check passes; the selection objects are
        // assigned by reference.
        mBindWithdrawCardVerifyParam.userName = name;
        mBindWithdrawCardVerifyParam.bankType = mTempBankTypeInfo;
        mBindWithdrawCardVerifyParam.province = mTempBankProvinceInfo;
        mBindWithdrawCardVerifyParam.city = mTempBankCityInfo;
        mBindWithdrawCardVerifyParam.branchBank = mTempBranchBankInfo;
        mBindWithdrawCardVerifyParam.cardNum = String.valueOf(number);
        return true;
    }

    @Override
    public void onLeftClicked() {
        // After the base handling, a confirmation dialog asks before the page is left.
        super.onLeftClicked();
        checkFinish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than RESULT_OK, including a cancel, leaves the form open with its
        // values in place.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) { // 返回成功时直接关闭页面
            finish();
        }
    }

    protected void checkFinish() {
        Context context = this.getActivity();
        // The right button confirms and finishes the activity; the left button has no listener, so
        // choosing it runs no code here.
        new CustomDialogBuilder(context)
                .text(R.string.wallet_bind_bankcard_usercancel_tip)
                .rightBtn(R.string.wallet_bind_bankcard_usercancel_tip_yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).leftBtn(R.string.wallet_bind_bankcard_usercancel_tip_no, null)
                .build().show();
    }

    protected void finish() {
        // getActivity returns null once the fragment is detached, for example when a late callback
        // calls here, so the guard avoids a null dereference.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

}
