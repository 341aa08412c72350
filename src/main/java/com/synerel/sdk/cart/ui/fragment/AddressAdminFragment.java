/*
 * Address management screen: it lists the user's addresses, lets them add one from the title bar
 * or the empty view, and tells the address controller when the screen is destroyed. initData gets
 * the controller, reads the launch parameters, builds the list adapter, draws an initial state and
 * then requests the address list. Each ADDRESS_LIST_REFRESH broadcast redraws from the adapter
 * through updateDataToUI. Subclasses change the behaviour by overriding initExtraParam,
 * needVerifyIdCard, onItemClick and doOnDestroy.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.address.AddressActionConstants;
import com.synerel.sdk.address.AddressCreator;
import com.synerel.sdk.address.control.AddAddressParam;
import com.synerel.sdk.address.control.AddressController;
import com.synerel.sdk.address.control.ManageAddressParam;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ViewUtils;
import com.synerel.sdk.cart.CartConfig;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.adapter.AddressListAdapter;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.customui.fragment.BaseFragment;

/**
 * 地址管理界面
 */
public class AddressAdminFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	protected ListView mAddressList_LV;
	protected View mAddressNone_V;
	protected View mAddressAdd_btn;
	protected AddressController mAddressController;
	protected ManageAddressParam mManageAddressParam;
	protected AddressListAdapter mAddressListAdapter;

	@Override
	protected String getStatisticsPageName() {
		// Page name handed to the base fragment for statistics.
		return "address_manage";
	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.sdk_address_list;
	}

	@Override
	protected void initView(View contentView) {
		mAddressList_LV = (ListView) contentView.findViewById(R.id.address_list_lv);
		mAddressNone_V = contentView.findViewById(R.id.address_none_v);
		// The add button sits inside the empty view, so it can be tapped only while that view is
		// shown.
		mAddressAdd_btn = mAddressNone_V.findViewById(R.id.none_address_add_btn);

		// Both stay hidden until updateDataToUI decides which one to show.
		ViewUtils.setViewGone(mAddressList_LV);
		ViewUtils.setViewGone(mAddressNone_V);
	}

	@Override
	protected void initListener() {
		mAddressList_LV.setOnItemClickListener(this);
		mAddressAdd_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				enterAddAddress();
			}
		});
	}
	
	@Override
	protected void initSDKTitleBar() {
	    if(hasSDKTitleBar()) {
	        getSDKTitleBar().setTitle(R.string.address_admin_title);
	    }
	}

	@Override
	protected String[] provideBroadcastActions() {
		// Only this action is passed on to onReceiveBroadcast.
		return new String[] { AddressActionConstants.ADDRESS_LIST_REFRESH };
	}
	
	@Override
	protected void onReceiveBroadcast(String action, Intent data) {
		if (AddressActionConstants.ADDRESS_LIST_REFRESH.equals(action)) {
			// Passing false lets an empty list show the empty view.
			updateDataToUI(false);
		}
	}

	@Override
	protected void initData(View contentView, Bundle savedInstanceState) {
		mAddressController = AddressCreator.getAddressController();

		// 获取额外的参数
		initExtraParam();
		
		// 初始化列表适配器
		mAddressListAdapter = (AddressListAdapter) CartAdapterCreator.getInstance()
				.createAdapter(getActivity(), ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_ADDRESS_LIST);
		// needVerifyIdCard reads the parameter set by initExtraParam, so that call must come
		// first. The cast above requires the creator to return an AddressListAdapter for this
		// type.
		mAddressListAdapter.setNeedVerifyIdCard(needVerifyIdCard());
		mAddressList_LV.setAdapter(mAddressListAdapter);

		// Passing true keeps the empty view hidden on the first draw, before the request has
		// answered.
		updateDataToUI(true);

		// 请求获取地址列表
		requestAddressList();

	}

	/**
	 * 获取界面启动的额外的参数
	 */
	protected void initExtraParam() {
		// 获取收货地址管理参数
		mManageAddressParam = mAddressController.getManageAddressParam();
		// Falls back to a default parameter so needVerifyIdCard never reads null.
		if (mManageAddressParam == null) {
			mManageAddressParam = new ManageAddressParam();
		}
	}

	/**
	 * 请求获取地址列表
	 */
	protected void requestAddressList() {
		CartSupport.showProgress(getActivity());
		// Captured before the call, so both callbacks use the activity from request time instead
		// of calling getActivity again later.
		final Context context = getActivity();
		mAddressController.requestAddressList(context, new VipAPICallback() {

			@Override
			public void onSuccess(Object data) {
				CartSupport.hideProgress(context);
				// Does nothing here; subclasses override it to use the result.
				onRequestAddressListSuccess(context, data);
			}

			@Override
			public void onFailed(VipAPIStatus error) {
				CartSupport.hideProgress(context);
				onRequestAddressListFailed(context, error);
			}
		});
	}

	/**
	 * 请求获取地址列表成功
	 * 
	 * @param context
	 * @param data
	 */
	protected void onRequestAddressListSuccess(Context context, Object data) {

	}

	/**
	 * 请求获取地址列表失败
	 * 
	 * @param context
	 * @param status
	 */
	protected void onRequestAddressListFailed(Context context, VipAPIStatus status) {
		// Shows the failure's message to the user.
		CartSupport.showError(context, status.getMessage());
	}

	/**
	 * 更新数据到UI
	 * 
	 * @param init 初始化
	 */
	protected void updateDataToUI(boolean init) {
		// Makes the adapter drop its data and redraw; the isEmpty checks below then read the count
		// the adapter now reports.
		mAddressListAdapter.notifyDataSetInvalidated();
		if (mAddressListAdapter.isEmpty()) {
			// 无地址时显示“无地址”视图，初始化时不显示
			if (init) {
				ViewUtils.setViewGone(mAddressNone_V);
			} else {
				ViewUtils.setViewVisible(mAddressNone_V);
			}
			ViewUtils.setViewGone(mAddressList_LV);
		} else {
			ViewUtils.setViewVisible(mAddressList_LV);
			ViewUtils.setViewGone(mAddressNone_V);
		}

		// 地址为空或达到限制数量时，隐藏标题栏的新增按钮
		if (this.hasSDKTitleBar()) {
			// The title-bar add button is hidden when the list is empty, since the empty view has
			// its own, or when it holds maxAddressCount or more. With a limit of 20, the 20th
			// address hides it.
			if (mAddressListAdapter.isEmpty() || mAddressListAdapter.getCount() >= CartConfig.maxAddressCount) {
				getSDKTitleBar().setRightVisibility(View.GONE);
			} else {
				getSDKTitleBar().setRightVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 开始新增地址
	 */
	protected void enterAddAddress() {
		AddAddressParam addAddressParam = new AddAddressParam(needVerifyIdCard());
		mAddressController.addAddress(getActivity(), addAddressParam, null);
	}

	/**
	 * Does nothing here; AddressSelectFragment overrides it to pick an address.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	/**
	 * 是否需要填写身份证号
	 */
	protected boolean needVerifyIdCard(){
		return mManageAddressParam.needVerifyIdCard;
	}
	
	@Override
	public void onLeftClicked() {
		finish();
	}
	
	@Override
	public void onRightClicked() {
		enterAddAddress();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after the base teardown; here it tells the controller that address management has
		// ended.
		doOnDestroy();
	}
	
	protected void doOnDestroy() {
		mAddressController.dispatchManageAddress();
	}

	public void finish(){
		// getActivity returns null once the fragment is detached, and then nothing is finished.
		if(getActivity()!=null){
			getActivity().finish();
		}
	}
}
