/*
 * Customizes the SDK checkout screen by giving it this app's layout and re-binding the address and
 * money-detail widgets that the base fragment works with. Each init method finds a container in
 * the page, inflates a shared sub-layout into it, and then looks up the inner views, so each
 * inflate must come before the lookups that follow it. The address list gets its adapter from
 * CheckoutCreator, the title is set to a fixed text, and each start of the fragment records a
 * statistics page.
 */
package com.synerel.vszd.ui.cart.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synerel.sdk.cart.common.view.NoScrollListView;
import com.synerel.sdk.cart.common.view.TimeTickerView;
import com.synerel.sdk.checkout.CheckoutCreator;
import com.synerel.sdk.checkout.ui.NewCheckoutMainFragment;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;

public class ZuidaCheckoutMainFragment extends NewCheckoutMainFragment{
 
	/**
	 * Layout for the whole fragment; every id looked up in the init methods below must exist in it
	 * or in the sub-layouts inflated into it.
	 */
	@Override
	protected int provideLayoutResId() {
		return R.layout.fragment_checkout_main;
	}
	
	
	/**
	 * 地址相关
	 *
	 */
	 
	@Override
	protected void initAddressView(View view) {
		
		// 收货人信息
		mAddressRootView = view.findViewById(R.id.checkout_consignee_container_rlt);
		
		mAddressListContainer_Layout = (ViewGroup)mAddressRootView.findViewById(R.id.checkout_address_list_container_frt);
		// Must run before the consignee lookups below, because they search the view tree this
		// inflate adds to.
		mLayoutInflater.inflate(R.layout.checkout_address_main, mAddressListContainer_Layout);
		
		// 添加地址
		mAddAddress_V = view.findViewById(R.id.consignee_gotoadd_layout);
		
		// 当前地址
		mCurrentAddressContainer_Layout = view.findViewById(R.id.consignee_current_layout_container_llt);
		
		// The current-address row is looked up once and its text fields are read from inside it,
		// so they bind to that row alone.
		mCurrentAddress_Layout = mCurrentAddressContainer_Layout.findViewById(R.id.consignee_current_layout);
		mName_TV = (TextView) mCurrentAddress_Layout.findViewById(R.id.consignee_item_name_tv);
		mMobile_TV = (TextView) mCurrentAddress_Layout.findViewById(R.id.consignee_item_mobile_tv);
		mAddress_TV = (TextView) mCurrentAddress_Layout.findViewById(R.id.consignee_item_address_tv);
		mTransportDay_TV = (TextView) mCurrentAddress_Layout.findViewById(R.id.consignee_item_transport_tv);
		
		// 变更地址
		mExpandList_Layout = mCurrentAddressContainer_Layout.findViewById(R.id.consignee_expand_list_layout);
		// 选择状态 ， 右侧编辑按钮(隐藏)
		mCurrentAddress_Layout.findViewById(R.id.consignee_item_selstate_rb).setVisibility(View.GONE);
		mCurrentAddress_Layout.findViewById(R.id.consignee_item_edit_llt).setVisibility(View.GONE);
		
		// 收货地址列表
		mAddressList_Layout = view.findViewById(R.id.consignee_list_container_llt);
		mAddressList_LV = (NoScrollListView) mAddressList_Layout.findViewById(R.id.consignee_list_lv);
		mAddAddress_Layout = mAddressList_Layout.findViewById(R.id.consignee_gotoadd_btn_llt);
		mAddAddress_BT = mAddressList_Layout.findViewById(R.id.consignee_gotoadd_btn);
		mCollapseList_Layout = mAddressList_Layout.findViewById(R.id.consignee_collapse_list_layout);
		
		// The adapter comes from CheckoutCreator rather than being built here, and it is attached
		// to the list as soon as the list is found.
		mCheckoutAddressListAdapter = CheckoutCreator.getCheckoutAddressListAdapter(getActivity());
		mAddressList_LV.setAdapter(mCheckoutAddressListAdapter);
		
		// 设置页面标题
		initTitle(view);
	}
	
	/**
	 * 金额明细相关
	 *
	 */
	@Override
	protected void initMoneyDetailView(View view) {
		
		// Stores the format strings for plain and minus amounts; getString needs the fragment to
		// be attached to its context, which holds while its views are being set up.
		mMoneyFormat = getString(R.string.cart_money);
		mMoneyMinusFormat = getString(R.string.cart_money_minus);
		
		mMoneyDetailRootView = view.findViewById(R.id.checkout_detail_container_rlt);
		// 容器
		mMoneyDetailContainer = (ViewGroup) mMoneyDetailRootView.findViewById(R.id.checkout_detail_list_container_frt);
		
		// Inflates the SDK money-detail rows into the container; the goods, discount and gift-card
		// rows are then found under mMoneyDetailContainer, so this must come first.
		mLayoutInflater.inflate(R.layout.sdk_checkout_detail, mMoneyDetailContainer);
		
		// 商品总金额
		mGoods_total_Layout = mMoneyDetailContainer.findViewById(R.id.checkout_goods_total_layout);
		mGoods_total_value_TV = (TextView)mGoods_total_Layout.findViewById(R.id.checkout_goods_total_value_tv);
		
		//优惠总计
		mFavActive_total_layout = mMoneyDetailContainer.findViewById(R.id.checkout_favactive_total_layout);
		mFavActive_total_value_TV = (TextView) mFavActive_total_layout.findViewById(R.id.checkout_favactive_total_value_tv);
		
		//礼品卡
		mGiftCard_total_layout = mMoneyDetailContainer.findViewById(R.id.checkout_giftcard_total_layout);
		mGiftCard_total_value_TV = (TextView) mGiftCard_total_layout.findViewById(R.id.checkout_giftcard_total_value_tv);
		
		//运费
		mCheckout_detail_freight_Layout = (ViewGroup)mMoneyDetailContainer.findViewById(R.id.checkout_detail_freight_container);
		
		// 合计，节省，结算按钮
		mCheckou_sum_Layout = view.findViewById(R.id.cart_main_info_rl);
		// The total and saving texts live in the bottom bar found from the page root, outside the
		// money-detail container.
		mSum_TV = (TextView) mCheckou_sum_Layout.findViewById(R.id.cart_main_info_price_total_tv);
		mSaved_TV = (TextView) mCheckou_sum_Layout.findViewById(R.id.cart_main_info_price_save_tv);
		
		// Paymen 容器
		mSubmit_Layout = mCheckou_sum_Layout.findViewById(R.id.cart_main_account_layout);
		// The countdown shown in the submit area is a TimeTickerView.
		mSubmitCountDown_TV = (TimeTickerView)mSubmit_Layout.findViewById(R.id.cart_main_info_account_ttv);
	}

	/**
	 * Sets the title to a fixed text; it is called at the end of initAddressView and relies on the
	 * id title being present in this fragment's layout.
	 */
	private void initTitle(View view) {
		TextView  tvTitle = ((TextView) view.findViewById(R.id.title));
		tvTitle.setText("结算");
	}
	

    @Override
    public void onStart() {
    	super.onStart();
        // 注册当前的cppage
        CpPage page = new CpPage(CpPageDefine.PageMonSettleaccounts);
        // Registers the settle-accounts statistics page on every start, so coming back to checkout
        // from another screen counts as another entry.
        CpPage.enter(page);	
    }
}
