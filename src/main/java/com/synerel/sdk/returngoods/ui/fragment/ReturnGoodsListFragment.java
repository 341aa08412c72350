/*
 * Lists the goods of an order that can be returned and submits the ones the user picks. initView
 * creates the adapter and hides both the list and empty layouts. initListener then attaches the
 * submit click and a data observer to that adapter, so it depends on initView having run first.
 * initData calls requestReturnGoodsList, whose result goes to the adapter; updateDataToUI then
 * chooses the list or empty layout and enables submit. Submitting runs validateSubmitReturn, which
 * stores the adapter's selection in mResultReturnGoodsList, and then commitReturn, which sends
 * that string and on success shows the success flow and closes the activity.
 */
package com.synerel.sdk.returngoods.ui.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.model.entity.cart.GoodsModel;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.returngoods.Return;
import com.synerel.sdk.returngoods.ReturnCreator;
import com.synerel.sdk.returngoods.model.entity.ReturnGoodsList;
import com.synerel.sdk.returngoods.ui.adapter.ReturnGoodsListAdapter;
import com.synerel.sdk.returngoods.ui.adapter.ReturnGoodsListData;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsListFragment extends BaseFragment {

	protected View return_goodslist__sdk_list_layout;
	protected View return_goodslist__sdk_empty_layout;
	protected ListView return_goodslist__sdk_lv;
	protected View return_goodslist_submit_v;
    protected ReturnGoodsListAdapter mReturnGoodsListAdapter;
    /**
     * Selection string taken from the adapter by validateSubmitReturn and sent by commitReturn; it
     * is reset to null at the start of every validation.
     */
    protected String mResultReturnGoodsList;


    @Override
    protected String getStatisticsPageName() {
        return "order_return";
    }

    /**
     * 布局Id
     */
    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_fragment_return_goodslist;
    }

    /**
     * 初始化UI控件
     */
    @Override
    protected void initView(View rootView) {
    	return_goodslist__sdk_list_layout = rootView.findViewById(R.id.return_goodslist__sdk_list_layout);
    	return_goodslist__sdk_empty_layout = rootView.findViewById(R.id.return_goodslist__sdk_empty_layout);
    	return_goodslist__sdk_lv = (ListView) rootView.findViewById(R.id.return_goodslist__sdk_lv);
    	return_goodslist_submit_v = rootView.findViewById(R.id.return_goodslist_submit_v);

        // The cast assumes the creator returns a ReturnGoodsListAdapter for this type. The same
        // adapter also handles row clicks.
        mReturnGoodsListAdapter = (ReturnGoodsListAdapter) CartAdapterCreator.getInstance().createAdapter(getActivity(), ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_RETURN_GOODS_LIST);
        return_goodslist__sdk_lv.setAdapter(mReturnGoodsListAdapter);
        return_goodslist__sdk_lv.setOnItemClickListener(mReturnGoodsListAdapter);

        // Both layouts stay hidden until the first data arrives, so during loading neither the
        // list nor the empty state shows.
        return_goodslist__sdk_list_layout.setVisibility(View.GONE);
        return_goodslist__sdk_empty_layout.setVisibility(View.GONE);
    }

    /**
     * 初始化点击事件
     */
    @Override
    protected void initListener() {
    	return_goodslist_submit_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
            	onSubmitReturn();
            }
        });

        // Whenever the adapter calls notifyDataSetChanged or notifyDataSetInvalidated, the layouts
        // and the submit button's enabled state are recomputed.
        mReturnGoodsListAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                updateDataToUI();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();

                updateDataToUI();
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        requestReturnGoodsList();
    }
    
    /**
     * Exactly one of the two layouts ends up visible, depending on whether the adapter has rows.
     */
    protected void updateDataToUI() {
        if (mReturnGoodsListAdapter.isEmpty()) {
            return_goodslist__sdk_list_layout.setVisibility(View.GONE);
            return_goodslist__sdk_empty_layout.setVisibility(View.VISIBLE);
        } else {
            return_goodslist__sdk_list_layout.setVisibility(View.VISIBLE);
            return_goodslist__sdk_empty_layout.setVisibility(View.GONE);
        }

        // Submit is enabled only when the adapter reports returnable goods. A list holding only
        // non-returnable rows is shown, but its button stays disabled.
        return_goodslist_submit_v.setEnabled(mReturnGoodsListAdapter.hasReturnableGoods());
    }

    protected void requestReturnGoodsList() {
    	final Context context = getActivity();
        
        // The progress shown here is hidden on every path: by each callback, or at the end of
        // initTestData in debug mode.
        CartSupport.showProgress(context);
        if (Return.DEBUG) {
            initTestData();
        } else {
            ReturnCreator.getReturnController().requestReturnGoodsList(context, new VipAPICallback() {
                @Override
                public void onSuccess(Object data) {
                	CartSupport.hideProgress(context);
                    onReturnGoodsListDataLoaded(context, data);
                }

                @Override
                public void onFailed(VipAPIStatus apiStatus) {
                	CartSupport.hideProgress(context);
                    onReturnGoodsListDataLoadFailed(context, apiStatus);
                }
            });
        }
    }

    protected void onReturnGoodsListDataLoaded(final Context context, Object data) {
        // The controller's result is expected to be a ReturnGoodsList; any other type throws
        // ClassCastException here.
        ReturnGoodsList returnGoodsList = (ReturnGoodsList)data;

        mReturnGoodsListAdapter.setData(returnGoodsList);
        updateDataToUI();
    }
    
    protected void onReturnGoodsListDataLoadFailed(final Context context, VipAPIStatus vipAPIStatus) {
        // A failed load reports the message and closes the activity. A failed submit, in contrast,
        // leaves the screen open.
        CartSupport.showError(context, vipAPIStatus.getMessage());
        finish();
    }

    @Override
    public void onLeftClicked() {
        finish();
    }

    @Override
    public void onRightClicked() {
        onFlowDescClicked();
    }

    /**
     * The return is committed only after validation has stored a non-empty selection.
     */
    protected void onSubmitReturn() {
        if (validateSubmitReturn()) {
            commitReturn();
        }
    }

    protected boolean validateSubmitReturn() {
        // Cleared first so that a failed validation never leaves the selection from an earlier
        // attempt for commitReturn to send.
        mResultReturnGoodsList = null;
        String returnGoodsList = mReturnGoodsListAdapter.getReturnGoodsList();
        // TextUtils.isEmpty is true for both null and "". In either case the user gets a tip and
        // nothing is sent.
        if (TextUtils.isEmpty(returnGoodsList)) {
        	CartSupport.showTip(getActivity(), getActivity().getString(R.string.return_goodslist_tip_no_sel_goods));
        	return false;
        }
        mResultReturnGoodsList = returnGoodsList;
        return true;
    }

    protected void commitReturn() {
    	final Context context = getActivity();
        
        CartSupport.showProgress(context);

        // In debug mode no request is made, and the submit is treated as successful with null
        // data.
        if (Return.DEBUG) {
        	CartSupport.hideProgress(context);
            onSubmitReturnSuccess(context, null);
        } else {
            // Sends mResultReturnGoodsList, which validateSubmitReturn set just before this call.
            ReturnCreator.getReturnController().commitReturn(getActivity(), mResultReturnGoodsList, new VipAPICallback() {
                @Override
                public void onSuccess(Object data) {
                	CartSupport.hideProgress(context);
                    onSubmitReturnSuccess(context, data);
                }

                @Override
                public void onFailed(VipAPIStatus apiStatus) {
                	CartSupport.hideProgress(context);
                    onSubmitReturnFailed(context, apiStatus);
                }
            });
        }
    }

    /**
     * After the success screen is launched through the return flow, this activity is closed.
     */
    protected void onSubmitReturnSuccess(final Context context, Object data) {
        ReturnCreator.getReturnFlow().showReturnSuccess(context);

        finish();
    }

    /**
     * Unlike a failed load, the screen stays open here, so the user can submit again.
     */
    protected void onSubmitReturnFailed(final Context context, VipAPIStatus vipAPIStatus) {
        CartSupport.showError(context, vipAPIStatus.getMessage());
    }

    protected void onFlowDescClicked() {
    	ReturnCreator.getReturnFlow().showReturnExplain(getActivity());
    }

    /**
     * getActivity returns null once the fragment is detached, for example when a callback arrives
     * after the screen has gone. In that case nothing is finished.
     */
    public void finish() {
        if(getActivity() != null)
            getActivity().finish();
    }

    /**
     * Builds the rows locally: a type 0 header, seven type 3 returnable rows with seven reasons
     * each, a type 2 header, then two type 4 non-returnable rows. That gives 1 + 7 + 1 + 2 = 11
     * rows.
     */
    protected void initTestData() {
    	List<ReturnGoodsListData> dataList = new ArrayList<ReturnGoodsListData>();

    	dataList.add(new ReturnGoodsListData(0, new ReturnGoodsListData.SectionData("111")));

    	for (int i = 0; i < 7; i++) {
	    	GoodsModel goodsModel = new GoodsModel();
	    	goodsModel.brandName = "阿玛尼";
	    	goodsModel.name = "2014阿玛尼新款西装 拽到爆 哈哈哈哈哈";
	    	goodsModel.sizeName = "均码";
	    	goodsModel.vipshopPrice = "100";
	    	SizeInfo sizeInfo = new SizeInfo();
	    	sizeInfo.productInfo = goodsModel;
	    	// Quantities count down: i = 0 gives "7", and i = 6 gives "1".
	    	sizeInfo.num = String.valueOf(7 - i);
	        ReturnGoodsListData data = new ReturnGoodsListData();
	        data.type = 3;
	        List<ReturnGoodsList.ReturnReason> reasonList = new ArrayList<ReturnGoodsList.ReturnReason>();
	        for (int j = 0; j < 7; j++) {
		        ReturnGoodsList.ReturnReason reason = new ReturnGoodsList.ReturnReason();
		        reason.reasonInfo = "太垃圾了";
	        	reasonList.add(reason);
	        }
	        data.data = new ReturnGoodsListData.ReturnableGoodsItemData(sizeInfo, reasonList);
	        dataList.add(data);
    	}

        dataList.add(new ReturnGoodsListData(2, new ReturnGoodsListData.SectionData("222")));

        for (int i = 0; i < 2; i++) {
	    	GoodsModel goodsModel = new GoodsModel();
	    	goodsModel.brandName = "阿玛尼";
	    	goodsModel.name = "2014阿玛尼新款西装 拽到爆 哈哈哈哈哈";
	    	goodsModel.sizeName = "均码";
	    	goodsModel.vipshopPrice = "100";
	    	SizeInfo sizeInfo = new SizeInfo();
	    	sizeInfo.productInfo = goodsModel;
	    	sizeInfo.num = "2";
	        ReturnGoodsListData data = new ReturnGoodsListData();
	        data.type = 4;
	        ReturnGoodsListData.UnReturnableGoodsItemData returnableGoodsItemData = new ReturnGoodsListData.UnReturnableGoodsItemData();
	        returnableGoodsItemData.productSizeInfo = sizeInfo;
	        data.data = returnableGoodsItemData;
	        dataList.add(data);
        }

    	// Hides the progress shown in requestReturnGoodsList, since this path has no callback to
    	// do it.
    	CartSupport.hideProgress(getActivity());

        // Here the adapter takes a prepared row list, while the loaded path passes the whole
        // ReturnGoodsList.
        mReturnGoodsListAdapter.setData(dataList);
        updateDataToUI();
    }
}
