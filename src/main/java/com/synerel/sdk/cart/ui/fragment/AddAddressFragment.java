/*
 * Drives a form for adding a shipping address. The form has a consignee name or a real-name ID
 * verification block, a mobile number, a delivery day, a default flag, a four-level region picker
 * (province, city, district, street) and a free-text detail line. initData fetches the controller
 * and its parameters, creates the working AddressInfo, and copies it into the views. Each region
 * tap runs a chain of controller requests: choosing a level clears every level below it and asks
 * for the next list, and an empty list completes the chain with a placeholder. A right title-bar
 * click validates the contact fields and then the region fields, copies them into AddressInfo and
 * sends the add request. A success result or, on destroy, a cancel notice is then reported back to
 * the controller.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.address.AddressCreator;
import com.synerel.sdk.address.control.AddAddressParam;
import com.synerel.sdk.address.control.AddressController;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.address.model.entity.AreaLevelDetailInfo;
import com.synerel.sdk.address.model.entity.AreaLevelInfo;
import com.synerel.sdk.address.model.entity.AreaLevelItem;
import com.synerel.sdk.address.ui.view.VerifyIdCardView;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ViewUtils;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.adapter.AreaAdapter;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.cart.ui.adapter.TransportDayAdapter;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.session.common.utils.StringHelper;

/**
 * Nearly every step is a protected method, and some are empty or trivial (onDeleteBtnClicked,
 * doSubmit, generateAddressInfo). An override changes one step without touching the validation and
 * request flow around it.
 */
public class AddAddressFragment extends BaseFragment implements View.OnClickListener{
    /**
     * 收货人联系人
     */
    protected VerifyIdCardView mVerifyIdCardView;
    /**
     * Label for the plain name field; it is shown and hidden together with mContactName_ET and
     * never at the same time as mVerifyIdCardView.
     */
    protected View mContactNameHint_V;
    protected EditText mContactName_ET;

    /**
     * 手机
     */
    protected EditText mContactMobile_ET;

    /**
     * Clear button for the mobile field; it is hidden in initView and later shown only while the
     * field holds text.
     */
    protected View mContactMobileClear_V;

    /**
     * 配送日期
     */
    protected TextView mTransportDay_TV;

    /**
     * 删除按钮
     */
    protected View mDelete_BT;

    /**
     * 设置默认收货地址
     */
    protected CheckBox mDefaultAddress_CB;

    /**
     * Working record for the address being added. It is created in initData, filled field by field
     * during submit, and passed as a whole to requestAddAddress.
     */
    protected AddressInfo mAddressInfo;
    /**
     * Comes from the controller, or is a fresh default object when the controller has none, so
     * needVerifyIdCard can read it without a null check.
     */
    protected AddAddressParam mAddAddressParam;
    /**
     * Maximum consignee length, read from an integer resource and compared with the trimmed name
     * in onTitlebarSubmit.
     */
    protected int mNameLenThreshold;
    /**
     * Created on the first delivery-day tap and reused for later pickers.
     */
    protected TransportDayAdapter mTransportDayAdapter;
    protected String mSelectTransportDayTitle;
    /**
     * Shared by the add request and all five region lookups; initData must set it before any of
     * them run.
     */
    protected AddressController mAddressController;

    // 是否正在执行某个过程
    protected boolean mIsAnyProcessInProgress;

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_modify_address;
    }

    @Override
    protected void initView(View rootView) {
        mContactNameHint_V = rootView
                .findViewById(R.id.consignee_contact_name_hint_tv);
        mContactName_ET = (EditText) rootView
                .findViewById(R.id.consignee_contact_name_value_et);
        mVerifyIdCardView = (VerifyIdCardView) rootView
                .findViewById(R.id.consignee_contact_verify_v);
        mContactMobile_ET = (EditText) rootView
                .findViewById(R.id.consignee_contact_mobile_value_et);
        mContactMobileClear_V = rootView
                .findViewById(R.id.consignee_contact_mobile_value_clear_iv);
        mTransportDay_TV = (TextView) rootView
                .findViewById(R.id.consignee_contact_transport_value_tv);
        mDelete_BT = rootView.findViewById(R.id.consignee_delete_btn);
        mDefaultAddress_CB = (CheckBox) rootView
                .findViewById(R.id.consignee_address_default_address_cb);
        // Length limit read once here and reused for every submit attempt.
        mNameLenThreshold = getResources()
                .getInteger(R.integer.address_name_max_len);

        // Both buttons start hidden. The watcher in initListener shows the clear button again once
        // text is typed.
        ViewUtils.setViewGone(mContactMobileClear_V);
        ViewUtils.setViewGone(mDelete_BT);

        // initAreaLevelListener dereferences the four region views bound here, so they must be
        // bound before listeners are attached.
        initAreaLevelView(rootView);
    }

    @Override
    protected void initListener() {
        // Reads the field itself rather than the callback text, and toggles the clear button on
        // every change, including programmatic setText calls.
        mContactMobile_ET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                if (TextUtils.isEmpty(mContactMobile_ET.getText())) {
                    ViewUtils.setViewGone(mContactMobileClear_V);
                } else {
                    ViewUtils.setViewVisible(mContactMobileClear_V);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // All three views share this fragment as their listener, and onClick tells them apart by
        // reference.
        mContactMobileClear_V.setOnClickListener(this);
        mTransportDay_TV.setOnClickListener(this);
        mDelete_BT.setOnClickListener(this);

        initAreaLevelListener();
    }

    @Override
    protected void initSDKTitleBar() {
        // A title is set only when the base fragment reports a title bar. Without one, back and
        // submit depend on onLeftClicked and onRightClicked being called some other way.
        if (hasSDKTitleBar()) {
            getSDKTitleBar().setTitle(R.string.address_add_title);
        }
    }

    @Override
    protected String getStatisticsPageName() {
        return "add_addressdetail";
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        mSelectTransportDayTitle = getActivity().getResources().getString(
                R.string.address_edit_choose_transportday_title);

        // Order matters here. initExtraParam needs the controller, initLoadAddressInfoToUI needs
        // mAddressInfo and the parameters, and initAreaLevelData loads the labels that later
        // region pickers format.
        mAddressController = AddressCreator.getAddressController();
        initExtraParam();
        mAddressInfo = generateAddressInfo();

        initAreaLevelData(rootView, savedInstanceState);

        // Starts every initialised view with the add request unlocked.
        clearProcessInProgress();
        initLoadAddressInfoToUI();
    }

    protected void initExtraParam() {
        mAddAddressParam = mAddressController.getAddAddressParam();
        if (mAddAddressParam == null) {
            mAddAddressParam = new AddAddressParam();
        }
    }

    /**
     * Returns an empty record. Whatever this returns is what initLoadAddressInfoToUI prefills and
     * what submit later overwrites.
     */
    protected AddressInfo generateAddressInfo() {
        return new AddressInfo();
    }

    protected boolean needVerifyIdCard() {
        return mAddAddressParam.needVerifyIdCard;
    }

    /**
     * Exactly one name input stays visible. If verification is needed and the view exists, the
     * verify block is shown; otherwise the plain name field and its label are shown.
     */
    protected void initLoadAddressInfoToUI() {
        // 收货地址需要身份实名认证时显示认证块
        if (needVerifyIdCard() && mVerifyIdCardView != null) {
            mVerifyIdCardView.setName(mAddressInfo.consignee);
            // The verify block gets the masked form of the ID from getMarkedIdCard, not the raw
            // idcard value.
            mVerifyIdCardView.setIdCard(mAddressInfo.getMarkedIdCard());
            mVerifyIdCardView.setVisibility(View.VISIBLE);

            // 与收货人输入框互斥显示
            if (mContactNameHint_V != null) {
                mContactNameHint_V.setVisibility(View.GONE);
            }
            if (mContactName_ET != null) {
                mContactName_ET.setVisibility(View.GONE);
            }
        } else {
            if (mContactNameHint_V != null) {
                mContactNameHint_V.setVisibility(View.VISIBLE);
            }
            if (mContactName_ET != null) {
                mContactName_ET.setText(mAddressInfo.consignee);
                mContactName_ET.setVisibility(View.VISIBLE);
            }

            if (mVerifyIdCardView != null) {
                mVerifyIdCardView.setVisibility(View.GONE);
            }
        }
        // 手机
        mContactMobile_ET.setText(mAddressInfo.mobile);
        // Applies the same rule as the text watcher to the prefilled mobile number.
        if (TextUtils.isEmpty(mContactMobile_ET.getText())) {
            ViewUtils.setViewGone(mContactMobileClear_V);
        } else {
            ViewUtils.setViewVisible(mContactMobileClear_V);
        }

        // 配送日期
        mTransportDay_TV.setTag(mAddressInfo.transportDay);
        mTransportDay_TV.setText(mAddressInfo.getTransportDayHintText());

        // The checkbox is optional in the layout. When it is missing, submit saves false as the
        // default flag.
        if (mDefaultAddress_CB != null) {
            mDefaultAddress_CB.setChecked(mAddressInfo.isDefault);
        }

        // Region fields load last; only the detail text is restored there.
        initLoadAddressInfoToAreaLevelUI();
    }

    protected boolean isAnyProcessInProgress() {
        return mIsAnyProcessInProgress;
    }

    protected void setProcessInProgress() {
        mIsAnyProcessInProgress = true;
    }

    protected void clearProcessInProgress() {
        mIsAnyProcessInProgress = false;
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the NBS event tracer before it is dispatched.
        NBSEventTrace.onClickEvent(view);
        if (view == mContactMobileClear_V) {
            onContactMobileClearClicked(view);
        } else if (view == mTransportDay_TV) {
            onTransportDayClicked(view);
        } else if (view == mDelete_BT) {
            onDeleteBtnClicked(view);
        }
    }

    protected void onContactMobileClearClicked(View view) {
        // Clearing the field fires the watcher, which hides this button again.
        mContactMobile_ET.setText(null);
    }

    protected void onTransportDayClicked(View view) {
        // The adapter is built lazily through the cart adapter factory. The cast assumes the
        // factory returns a TransportDayAdapter for this adapter type.
        if (mTransportDayAdapter == null) {
            mTransportDayAdapter = (TransportDayAdapter) CartAdapterCreator
                    .getInstance().createAdapter(this.getActivity(),
                    ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_TRANSPORT_DAY);
        }

        CartSupport.showSelect(getActivity(), mSelectTransportDayTitle,
                mTransportDayAdapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Takes the item string at the tapped position and sends it through the
                        // same path used for any selection.
                        String tran = mTransportDayAdapter.getItem(position);
                        onTransportDaySelected(tran);
                    }
                }, null);
    }

    /**
     * Updates the model, tag and text together. The submit path later rewrites transportDay from
     * the tag, so the two stay equal.
     */
    protected void onTransportDaySelected(String transportDay) {
        mAddressInfo.transportDay = transportDay;

        mTransportDay_TV.setTag(transportDay);
        mTransportDay_TV.setText(AddressInfo
                .getTransportDayHintText(transportDay));
    }

    /**
     * No action for the delete button here, and the button is hidden in initView.
     */
    protected void onDeleteBtnClicked(View view) {
    }

    /**
     * Silently ignores calls while a request is pending. The activity is captured once, so each
     * hideProgress pairs with the showProgress before it.
     */
    protected void requestAddAddress() {
        if (!isAnyProcessInProgress()) {
            setProcessInProgress();

            final Context context = getActivity();
            CartSupport.showProgress(context);
            mAddressController.requestAddAddress(context, mAddressInfo,
                    new VipAPICallback() {

                        @Override
                        public void onSuccess(Object retObj) {
                            // The lock is released before the result hooks run, so a hook that
                            // submits again is not blocked.
                            clearProcessInProgress();
                            CartSupport.hideProgress(context);

                            onRequestAddSuccess(context, retObj);
                        }

                        @Override
                        public void onFailed(VipAPIStatus error) {
                            clearProcessInProgress();
                            CartSupport.hideProgress(context);

                            onRequestAddFailed(context, error);
                        }

                    });
        }
    }

    /**
     * Casts the result to AddressInfo and passes it to dispatchAddressAdded. The dispatched flag
     * is set before onTitlebarBack finishes the activity, so onDestroy does not also report a
     * cancel.
     */
    protected void onRequestAddSuccess(Context context, Object retObj) {
        CartSupport.showTip(context,
                getString(R.string.address_edit_tip_add_success));

        mAddressController.dispatchAddressAdded((AddressInfo) retObj);
        mAddResultDispatched = true;

        onTitlebarBack();
    }

    /**
     * Only shows the error message; the form stays open with its input, and a later submit can try
     * again.
     */
    protected void onRequestAddFailed(Context context, VipAPIStatus error) {
        CartSupport.showError(context, error.getMessage());
    }

    /**
     * Validates in screen order and returns on the first failure with a tip. Contact data is
     * written to mAddressInfo before the region fields are checked, so a region failure still
     * leaves the new contact values in the record.
     */
    protected void onTitlebarSubmit() {
        // 联系人
        String consignee = null;
        // idcard stays null unless the verification block is in use.
        String idcard = null;
        // 收货地址需要身份实名认证
        if (needVerifyIdCard() && mVerifyIdCardView != null) {
            // 检测输入合法性，未通过则不保存地址
            if (!mVerifyIdCardView.validateVerify()) {
                // validateVerify is expected to give its own feedback, since no tip is shown on
                // this path.
                return;
            }
            consignee = mVerifyIdCardView.getName();
            idcard = mVerifyIdCardView.getIdCard();
        } else {
            if (mContactName_ET != null) {
                // When the name view is missing, consignee stays null and the empty check below
                // rejects it.
                consignee = mContactName_ET.getText().toString().trim();
            }
            if (TextUtils.isEmpty(consignee)) {
                CartSupport.showTip(getActivity(),
                        getString(R.string.address_edit_tip_no_name));
                return;
            } else if (!StringHelper.isChinese(consignee)) {
                CartSupport.showTip(getActivity(),
                        getString(R.string.address_edit_tip_name_errchar));
                return;
            }

            // Compares trimmed UTF-16 length. For example, with a threshold of 10, an 11-character
            // name is rejected and a 10-character one passes.
            if (consignee.length() > mNameLenThreshold) {
                CartSupport.showTip(getActivity(),
                        getString(R.string.address_edit_tip_name_over_length));
                return;
            }
        }

        // 手机号码
        String mobile = mContactMobile_ET.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            CartSupport.showTip(getActivity(),
                    getString(R.string.address_edit_tip_no_phone));

            return;
        } else if (!mobile.equals(mAddressInfo.mobile)
                && !StringHelper.isCellphone(mobile)) {
            CartSupport.showTip(getActivity(),
                    getString(R.string.address_edit_tip_phone_errchar));
            return;
        }

        // 配送时间
        if (TextUtils.isEmpty(mTransportDay_TV.getText())) {
            CartSupport.showTip(getActivity(),
                    getString(R.string.address_edit_tip_no_transportday));
            return;
        }

        // The delivery day saved is the tag set by initLoadAddressInfoToUI or
        // onTransportDaySelected, not the visible text.
        saveContactData(consignee, idcard, mobile,
                (String) mTransportDay_TV.getTag(), mDefaultAddress_CB != null ? mDefaultAddress_CB.isChecked() : false);

        // A false result can mean that a street-detail request was just started. The user then has
        // to submit again after it loads.
        if (validateAndSaveAreaLevelData()) {
            doSubmit();
        }
    }

    /**
     * Override point between successful validation and the network call.
     */
    protected void doSubmit() {
        requestAddAddress();
    }

    /**
     * Overwrites all five contact fields on every submit attempt.
     */
    protected void saveContactData(String consignee, String idcard,
                                   String mobile, String transportDay, Boolean isDefault) {
        mAddressInfo.consignee = consignee;
        mAddressInfo.idcard = idcard;
        mAddressInfo.mobile = mobile;
        mAddressInfo.transportDay = transportDay;
        mAddressInfo.isDefault = isDefault;
    }

    protected void onTitlebarBack() {
        // Finishing the activity leads to onDestroy, which reports a cancel unless a success was
        // already dispatched.
        getActivity().finish();
    }

    @Override
    public void onLeftClicked() {
        onTitlebarBack();
    }

    @Override
    public void onRightClicked() {
        // The right title-bar action acts as submit.
        onTitlebarSubmit();
    }

    // 用于判断新增结果是否已发送过
    protected boolean mAddResultDispatched;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Leaving without a successful add always reports a cancel to the controller.
        if (!mAddResultDispatched) {
            mAddressController.dispatchAddressAddCanceled();
        }

        // Reset after use so the next lifecycle of this instance starts unsent.
        mAddResultDispatched = false;
    }

    /**************************************************************************
     ** 以下是地址部分
     **************************************************************************/

    /**
     * 省
     */
    protected TextView mProvince_TV;

    /**
     * Chosen item per level; null means not chosen yet. Choosing a higher level nulls every level
     * below it.
     */
    protected AreaLevelItem mProvinceItem;

    /**
     * 市
     */
    protected TextView mCity_TV;

    protected AreaLevelItem mCityItem;

    /**
     * 区
     */
    protected TextView mDistrict_TV;

    protected AreaLevelItem mDistrictItem;

    /**
     * 街道
     */
    protected TextView mStreet_TV;

    protected AreaLevelItem mStreetItem;

    /**
     * 详细地址
     */
    protected EditText mAddressDetail_ET;

    /**
     * Maximum trimmed length of the detail address, read in initAreaLevelData.
     */
    protected int mDetailAddressThreshold;

    /**
     * 地区选择通用列表adapter
     */
    protected AreaAdapter mAreaAdapter;

    /**
     * Format string that takes one level label to build each picker title.
     */
    protected String mAreaLevelLabelFormat;

    protected String mProvinceLabel;
    protected String mCityLabel;
    protected String mDistrictLabel;
    protected String mStreetLabel;

    /**
     * Placeholder name used when a level returns no sub-areas.
     */
    protected String mAreaUncoveredLabel;

    /**
     * 最终地址数据
     */
    protected AreaLevelDetailInfo mFinalAreaLevelInfo;

    protected void initAreaLevelView(View rootView) {
        mProvince_TV = (TextView) rootView
                .findViewById(R.id.consignee_address_province_value_tv);
        mCity_TV = (TextView) rootView
                .findViewById(R.id.consignee_address_city_value_tv);
        mDistrict_TV = (TextView) rootView
                .findViewById(R.id.consignee_address_district_value_tv);
        mStreet_TV = (TextView) rootView
                .findViewById(R.id.consignee_address_street_value_tv);
        mAddressDetail_ET = (EditText) rootView
                .findViewById(R.id.consignee_address_detail_et);

        // One adapter serves all four pickers; each successful list response replaces its data.
        mAreaAdapter = new AreaAdapter(getActivity());
    }

    /**
     * Tapping a level requests its list. If its parent is not chosen, the request methods walk up
     * until they reach a chosen level or the province list.
     */
    protected void initAreaLevelListener() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (v == mProvince_TV) {
                    requestProvinces();
                } else if (v == mCity_TV) {
                    requestCities();
                } else if (v == mDistrict_TV) {
                    requestDistricts();
                } else if (v == mStreet_TV) {
                    requestStreets();
                }
            }

        };

        mProvince_TV.setOnClickListener(listener);
        mCity_TV.setOnClickListener(listener);
        mDistrict_TV.setOnClickListener(listener);
        mStreet_TV.setOnClickListener(listener);
    }

    /**
     * Only resources are loaded here; no region is fetched until the user taps.
     */
    protected void initAreaLevelData(View rootView, Bundle savedInstanceState) {
        mDetailAddressThreshold = getActivity().getResources().getInteger(
                R.integer.address_detail_max_len);
        mAreaLevelLabelFormat = getActivity().getResources().getString(
                R.string.address_edit_select_arealevel_label);

        mProvinceLabel = getActivity().getResources().getString(
                R.string.address_arealevel_province);
        mCityLabel = getActivity().getResources().getString(
                R.string.address_arealevel_city);
        mDistrictLabel = getActivity().getResources().getString(
                R.string.address_arealevel_district);
        mStreetLabel = getActivity().getResources().getString(
                R.string.address_arealevel_street);

        mAreaUncoveredLabel = getActivity().getResources().getString(
                R.string.address_edit_arealevel_uncovered_label);
    }

    /**
     * Only the detail text is restored. The level views stay empty because all items start null.
     */
    protected void initLoadAddressInfoToAreaLevelUI() {
        mAddressDetail_ET.setText(mAddressInfo.address);
    }

    /**
     * Writes all four names each time, so a null item clears its view, and
     * validateAndSaveAreaLevelData treats that as unset.
     */
    protected void updateAreaLevelInfoToUI() {
        String provinceName = null, cityName = null, districtName = null, streetName = null;
        if (mProvinceItem != null) {
            provinceName = mProvinceItem.name;
        }
        if (mCityItem != null) {
            cityName = mCityItem.name;
        }
        if (mDistrictItem != null) {
            districtName = mDistrictItem.name;
        }
        if (mStreetItem != null) {
            streetName = mStreetItem.name;
        }
        mProvince_TV.setText(provinceName);
        mCity_TV.setText(cityName);
        mDistrict_TV.setText(districtName);
        mStreet_TV.setText(streetName);
    }

    protected void requestProvinces() {
        final Context context = getActivity();
        CartSupport.showProgress(context);
        // A null parent id asks for the top-level list.
        mAddressController.requestAreaLevelInfo(context, null,
                new VipAPICallback() {

                    @Override
                    public void onSuccess(Object retObj) {
                        CartSupport.hideProgress(context);
                        onRequestProvincesSuccess(context, retObj);
                    }

                    @Override
                    public void onFailed(VipAPIStatus error) {
                        CartSupport.hideProgress(context);
                        onRequestProvincesFailed(context, error);
                    }

                });
    }

    /**
     * Provinces are always shown as a picker, with no empty-list fallback as the lower levels
     * have.
     */
    protected void onRequestProvincesSuccess(Context context, Object retObj) {
        AreaLevelInfo areaLevelInfo = (AreaLevelInfo) retObj;

        mAreaAdapter.setData(areaLevelInfo.list);
        CartSupport.showSelect(context, String.format(mAreaLevelLabelFormat,
                        mProvinceLabel), mAreaAdapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        onProvinceSelected(mAreaAdapter.getItem(position));
                    }
                }, null);
    }

    protected void onRequestProvincesFailed(Context context, VipAPIStatus error) {
        CartSupport.showError(context, error.getMessage());
    }

    /**
     * When isSpecCity is true, the province item also becomes the city, so the city list is
     * skipped and districts are requested with the province id.
     */
    protected void onProvinceSelected(AreaLevelItem provinceInfo) {
        mProvinceItem = provinceInfo;

        if (mProvinceItem.isSpecCity()) {
            onCitySelected(provinceInfo);
        } else {
            // Clears stale lower selections and the loaded detail before the next list arrives.
            mCityItem = null;
            mDistrictItem = null;
            mStreetItem = null;
            mFinalAreaLevelInfo = null;

            updateAreaLevelInfoToUI();

            requestCities();
        }
    }

    protected void requestCities() {
        // Without a province there is no parent id, so the chain starts over at provinces.
        if (mProvinceItem == null) {
            requestProvinces();
        } else {
            final Context context = getActivity();
            CartSupport.showProgress(context);

            mAddressController.requestAreaLevelInfo(context, mProvinceItem.id,
                    new VipAPICallback() {

                        @Override
                        public void onSuccess(Object retObj) {
                            CartSupport.hideProgress(context);
                            onRequestCitiesSuccess(context, retObj);
                        }

                        @Override
                        public void onFailed(VipAPIStatus error) {
                            CartSupport.hideProgress(context);
                            onRequestCitiesFailed(context, error);
                        }

                    });
        }
    }

    protected void onRequestCitiesSuccess(Context context, Object retObj) {
        AreaLevelInfo areaLevelInfo = (AreaLevelInfo) retObj;
        // An empty city list completes the address. For example, if province P has no cities,
        // city, district and street all become the same item with P's id and the uncovered label,
        // and the response's info becomes the final detail.
        if (areaLevelInfo.list == null || areaLevelInfo.list.isEmpty()) {
            mCityItem = new AreaLevelItem(mProvinceItem.id,
                    mAreaUncoveredLabel);
            mDistrictItem = mCityItem;
            mStreetItem = mCityItem;

            updateAreaLevelInfoToUI();

            onFinalAreaLevelInfoLoaded(areaLevelInfo.info);
        } else {
            // Otherwise the user picks a city from the returned list.
            mAreaAdapter.setData(areaLevelInfo.list);
            CartSupport.showSelect(context, String.format(
                            mAreaLevelLabelFormat, mCityLabel), mAreaAdapter,
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            onCitySelected(mAreaAdapter.getItem(position));
                        }
                    }, null);
        }
    }

    protected void onRequestCitiesFailed(Context context, VipAPIStatus error) {
        CartSupport.showError(context, error.getMessage());
    }

    protected void onCitySelected(AreaLevelItem cityInfo) {
        // Clears district, street and the loaded detail, then moves straight on to the district
        // request.
        mCityItem = cityInfo;

        mDistrictItem = null;
        mStreetItem = null;
        mFinalAreaLevelInfo = null;

        updateAreaLevelInfoToUI();

        requestDistricts();
    }

    protected void requestDistricts() {
        // Without a city, this falls back to the city request, which may itself fall back to
        // provinces.
        if (mCityItem == null) {
            requestCities();
        } else {
            final Context context = getActivity();
            CartSupport.showProgress(context);
            mAddressController.requestAreaLevelInfo(context, mCityItem.id,
                    new VipAPICallback() {

                        @Override
                        public void onSuccess(Object retObj) {
                            CartSupport.hideProgress(context);
                            onRequestDistrictsSuccess(context, retObj);
                        }

                        @Override
                        public void onFailed(VipAPIStatus error) {
                            CartSupport.hideProgress(context);
                            onRequestDistrictsFailed(context, error);
                        }

                    });
        }
    }

    protected void onRequestDistrictsSuccess(Context context, Object retObj) {
        AreaLevelInfo areaLevelInfo = (AreaLevelInfo) retObj;
        // An empty district list fills district and street with one placeholder carrying the
        // city's id, and takes the response's info as the final detail.
        if (areaLevelInfo.list == null || areaLevelInfo.list.isEmpty()) {
            mDistrictItem = new AreaLevelItem(mCityItem.id, mAreaUncoveredLabel);
            mStreetItem = mDistrictItem;

            updateAreaLevelInfoToUI();
            onFinalAreaLevelInfoLoaded(areaLevelInfo.info);
        } else {
            mAreaAdapter.setData(areaLevelInfo.list);
            CartSupport.showSelect(context, String.format(mAreaLevelLabelFormat, mDistrictLabel), mAreaAdapter, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    onDistrictSelected(mAreaAdapter.getItem(position));
                }
            }, null);
        }
    }

    protected void onRequestDistrictsFailed(Context context, VipAPIStatus error) {
        CartSupport.showError(context, error.getMessage());
    }

    protected void onDistrictSelected(AreaLevelItem districtInfo) {
        // Clears street and the loaded detail, then asks for streets under this district.
        mDistrictItem = districtInfo;

        mStreetItem = null;
        mFinalAreaLevelInfo = null;

        updateAreaLevelInfoToUI();

        requestStreets();
    }

    protected void requestStreets() {
        // Without a district, this falls back to the district request.
        if (mDistrictItem == null) {
            requestDistricts();
        } else {
            final Context context = getActivity();
            CartSupport.showProgress(context);
            mAddressController.requestAreaLevelInfo(context,
                    mDistrictItem.id, new VipAPICallback() {

                        @Override
                        public void onSuccess(Object retObj) {
                            CartSupport.hideProgress(context);
                            onRequestStreetsSuccess(context, retObj);
                        }

                        @Override
                        public void onFailed(VipAPIStatus error) {
                            CartSupport.hideProgress(context);
                            onRequestStreetsFailed(context, error);
                        }

                    });
        }
    }

    protected void onRequestStreetsSuccess(Context context, Object retObj) {
        AreaLevelInfo areaLevelInfo = (AreaLevelInfo) retObj;
        // An empty street list fills only the street with a placeholder carrying the district id;
        // the higher levels keep their picks.
        if (areaLevelInfo.list == null || areaLevelInfo.list.isEmpty()) {
            mStreetItem = new AreaLevelItem(mDistrictItem.id,
                    mAreaUncoveredLabel);

            updateAreaLevelInfoToUI();
            onFinalAreaLevelInfoLoaded(areaLevelInfo.info);
        } else {
            mAreaAdapter.setData(areaLevelInfo.list);
            CartSupport.showSelect(context, String.format(
                            mAreaLevelLabelFormat, mStreetLabel), mAreaAdapter,
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            onStreetSelected(mAreaAdapter.getItem(position));
                        }
                    }, null);
        }
    }

    protected void onRequestStreetsFailed(Context context, VipAPIStatus error) {
        CartSupport.showError(context, error.getMessage());
    }

    protected void onStreetSelected(AreaLevelItem streetInfo) {
        // A street pick completes the chain, but the final detail still has to be fetched by
        // requestStreetDetail.
        mStreetItem = streetInfo;

        mFinalAreaLevelInfo = null;

        updateAreaLevelInfoToUI();

        requestStreetDetail();
    }

    protected void requestStreetDetail() {
        // Without a street, this falls back to the street request. Otherwise it queries with the
        // street's id, which may be a placeholder id.
        if (mStreetItem == null) {
            requestStreets();
        } else {
            final Context context = getActivity();
            CartSupport.showProgress(context);
            mAddressController.requestAreaLevelInfo(context,
                    mStreetItem.id, new VipAPICallback() {

                        @Override
                        public void onSuccess(Object retObj) {
                            CartSupport.hideProgress(context);
                            onRequestStreetDetailSuccess(context, retObj);
                        }

                        @Override
                        public void onFailed(VipAPIStatus error) {
                            CartSupport.hideProgress(context);
                            onRequestStreetDetailFailed(context, error);
                        }

                    });
        }
    }

    protected void onRequestStreetDetailSuccess(Context context, Object retObj) {
        AreaLevelInfo areaLevelInfo = (AreaLevelInfo) retObj;
        // A response without detail leaves mFinalAreaLevelInfo null, so the next submit retries
        // this request.
        if (areaLevelInfo.info == null) {
            CartSupport.showError(context, context.getResources().getString(
                    R.string.address_edit_tip_getarealeveldetail_err));
        } else {
            onFinalAreaLevelInfoLoaded(areaLevelInfo.info);
        }
    }

    protected void onRequestStreetDetailFailed(Context context, VipAPIStatus error) {
        CartSupport.showError(context, error.getMessage());
    }

    /**
     * Single point where the final detail is stored; a null argument keeps the address incomplete.
     */
    protected void onFinalAreaLevelInfoLoaded(AreaLevelDetailInfo finalInfo) {
        mFinalAreaLevelInfo = finalInfo;
    }

    /**
     * Checks the four level views top-down by their text, then the loaded detail, then the detail
     * address. Only when all pass does it save the area fields and return true.
     */
    protected boolean validateAndSaveAreaLevelData() {
        Context context = getActivity();
        // 省
        if (TextUtils.isEmpty(mProvince_TV.getText())) {
            CartSupport.showTip(context,
                    context.getString(R.string.address_edit_tip_no_province));
            return false;
        }

        // 市
        if (TextUtils.isEmpty(mCity_TV.getText())) {
            CartSupport.showTip(context,
                    context.getString(R.string.address_edit_tip_no_city));
            return false;
        }
        // 区
        if (TextUtils.isEmpty(mDistrict_TV.getText())) {
            CartSupport.showTip(context,
                    context.getString(R.string.address_edit_tip_no_district));
            return false;
        }

        // 街道
        if (TextUtils.isEmpty(mStreet_TV.getText())) {
            CartSupport.showTip(context,
                    context.getString(R.string.address_edit_tip_no_street));
            return false;
        }

        // A missing detail starts a new lookup and rejects this submit without a tip; the progress
        // indicator is the only feedback.
        if (mFinalAreaLevelInfo == null) {
            requestStreetDetail();
            return false;
        }

        // 详细地址
        String addressDetail = mAddressDetail_ET.getText().toString().trim();
        if (TextUtils.isEmpty(addressDetail)) {
            CartSupport.showTip(context,
                    context.getString(R.string.address_edit_tip_no_detailaddress));
            return false;
        }
        else if (addressDetail.length() > mDetailAddressThreshold) {
            CartSupport.showTip(context,
                    context.getString(R.string.address_edit_tip_address_over_length));
            return false;
        }

        // Writes the area fields only after every region check has passed.
        saveAreaData(addressDetail);

        return true;
    }

    /**
     * The null guards mean a call without loaded detail stores null for the four area fields and
     * keeps only the detail text.
     */
    protected void saveAreaData(String addressDetail) {
        String areaId = mFinalAreaLevelInfo == null ? null
                : mFinalAreaLevelInfo.code;
        String areaName = mFinalAreaLevelInfo == null ? null
                : mFinalAreaLevelInfo.full_name;
        String postCode = mFinalAreaLevelInfo == null ? null
                : mFinalAreaLevelInfo.post_code;
        String countryId = mFinalAreaLevelInfo == null ? null
                : mFinalAreaLevelInfo.country_code;

        mAddressInfo.areaId = areaId;
        mAddressInfo.areaName = areaName;
        mAddressInfo.postCode = postCode;
        mAddressInfo.countryId = countryId;
        mAddressInfo.address = addressDetail;
    }

}
