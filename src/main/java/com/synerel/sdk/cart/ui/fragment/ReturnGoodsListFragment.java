/*
 * Shows the goods of the current order that can be returned and lets the user submit a return for
 * them. On start it shows whatever the adapter holds, then shows a progress indicator and asks the
 * return controller for the list. The outcome arrives as a RETURN_GOODSLIST broadcast, which
 * either copies the controller's list into the adapter and refreshes the layout, or closes the
 * activity. The title bar's right button sends the adapter's selection as a string, together with
 * the current order number. A successful RETURN_COMMIT broadcast then marks the order locally as
 * returned, shows the finish step and closes the activity.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.synerel.sdk.api.VipAPIActionUtil;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.model.entity.cart.GoodsModel;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.cart.ui.adapter.ReturnGoodsListAdapter;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.model.entity.OrderStatus;
import com.synerel.sdk.returngoods.ReturnActionConstants;
import com.synerel.sdk.returngoods.ReturnCreator;
import com.synerel.sdk.returngoods.model.entity.ReturnGoodsList;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsListFragment extends BaseFragment {
    protected View return_goodslist__sdk_list_layout;

    protected ListView return_goodslist__sdk_lv;

    protected ReturnGoodsListAdapter adapter;

    protected View return_goodslist__sdk_empty_layout;

    protected View return_goodslist__sdk_des_v;

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_return_goodslist;
    }

    @Override
    protected void initView(View view) {
        return_goodslist__sdk_list_layout = view.findViewById(R.id.return_goodslist__sdk_list_layout);
        return_goodslist__sdk_empty_layout = view.findViewById(R.id.return_goodslist__sdk_empty_layout);
        return_goodslist__sdk_des_v = view.findViewById(R.id.return_goodslist__sdk_des_v);
        return_goodslist__sdk_lv = (ListView) view.findViewById(R.id.return_goodslist__sdk_lv);
        // The adapter comes from the shared adapter factory and is cast to ReturnGoodsListAdapter,
        // so the factory must return that type for the return-goods-list adapter type. The same
        // object also serves as the list's item click listener.
        adapter = (ReturnGoodsListAdapter) CartAdapterCreator.getInstance().createAdapter(
                getActivity(), ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_RETURN_GOODS_LIST);
        return_goodslist__sdk_lv.setAdapter(adapter);
        return_goodslist__sdk_lv.setOnItemClickListener(adapter);
        // Both the list and empty layouts start hidden, so neither shows before updateDataToUI
        // picks one.
        return_goodslist__sdk_list_layout.setVisibility(View.GONE);
        return_goodslist__sdk_empty_layout.setVisibility(View.GONE);

    }

    @Override
    protected void initListener() {
        return_goodslist__sdk_des_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFlowDescClicked();
            }
        });
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // Shows the adapter's current state before the request is sent, so the list or empty
        // layout is in place while the request is in flight.
        updateDataToUI();
        requestReturnGoodsList();
    }

    @Override
    protected String[] provideBroadcastActions() {
        // Names the two actions that onReceiveBroadcast dispatches on.
        return new String[] { ReturnActionConstants.RETURN_GOODSLIST, ReturnActionConstants.RETURN_COMMIT };
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        // Progress is hidden for either action before dispatch, so a failed commit only clears the
        // indicator and leaves the screen as it was.
        CartSupport.hideProgress(getActivity());
        if (ReturnActionConstants.RETURN_GOODSLIST.equals(action)) {
            if (VipAPIActionUtil.isSuccess(intent)) {
                onReturnGoodsListDataLoaded();
            } else {
                onReturnGoodsListDataLoadFailed();
            }
        } else if (ReturnActionConstants.RETURN_COMMIT.equals(action)) {
            if (VipAPIActionUtil.isSuccess(intent)) {
                onSubmitSuccess();
            }
        }
    }

    @Override
    protected void initSDKTitleBar() {
        /**
         * 不需要初始化 titlebar
         */
    }

    /** 数据源改变后，更新数据到UI上来 */
    protected void updateDataToUI() {
        // Exactly one of the list and empty layouts is visible after this. The title bar's right
        // button, which submits the return, is shown only when there are rows, and this step is
        // skipped when there is no title bar.
        if (adapter.isEmpty()) {
            return_goodslist__sdk_list_layout.setVisibility(View.GONE);
            return_goodslist__sdk_empty_layout.setVisibility(View.VISIBLE);
            if (hasSDKTitleBar()) {
                getSDKTitleBar().setRightVisibility(View.GONE);
            }
        } else {
            return_goodslist__sdk_list_layout.setVisibility(View.VISIBLE);
            return_goodslist__sdk_empty_layout.setVisibility(View.GONE);
            if (hasSDKTitleBar()) {
                getSDKTitleBar().setRightVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 请求退货商品列表
     */
    protected void requestReturnGoodsList() {
        CartSupport.showProgress(getActivity());
        ReturnCreator.getReturnController().requestReturnGoodsList(getActivity());
    }

    protected void onReturnGoodsListDataLoadFailed() {
        // A failed load closes the hosting activity rather than showing the empty layout.
        finish();
    }

    protected void onReturnGoodsListDataLoaded() {
        // Reads the list the return controller holds, converts it into adapter rows, then
        // refreshes which layout is visible.
        adapter.transferData(ReturnCreator.getReturnController().returnGoodsList);
        updateDataToUI();
    }

    @Override
    public void onLeftClicked() {
        finish();
    }

    @Override
    public void onRightClicked() {
        // The adapter's selection comes back as one string. A null or empty result means nothing
        // was chosen, so a tip is shown and no request is sent.
        String data = adapter.getReturnGoodsList();
        if (TextUtils.isEmpty(data)) {
            CartSupport.showTip(
                    getActivity(),
                    getActivity().getString(
                            R.string.return_goods_choose_tip));
        } else {
            CartSupport.showProgress(getActivity());
            // The result comes back as a RETURN_COMMIT broadcast handled in onReceiveBroadcast.
            // The order number comes from the order controller's current order.
            ReturnCreator.getReturnController().commitReturn(
                    getActivity(),
                    OrderCreator.getOrderController().getCurrentSn(), data);
        }
    }

    protected void onFlowDescClicked() {
        ReturnCreator.getReturnFlow().showFlowExplain(getActivity());
    }

    /**
     * 提交成功
     */
    protected void onSubmitSuccess() {
        // Updates the current order's status locally before the finish step is shown and the
        // activity closes.
        OrderStatus.setReturnSuccessStatusLocal(OrderCreator.getOrderController().getCurrentOrder());
        ReturnCreator.getReturnFlow().showReturnFinish(getActivity());
        getActivity().finish();
    }

    public void finish() {
        // getActivity is null once the fragment is detached, for example when a broadcast arrives
        // after that, so the call is skipped in that case.
        if (null != getActivity()) {
            getActivity().finish();
        }
    }

    protected void initTestData() {
        // Builds seven sample rows, each holding one goods item with a quantity of 2 and seven
        // return reasons. It passes them straight to the adapter with setData rather than through
        // the controller, then hides progress and refreshes the layout.
        List<ReturnGoodsListAdapter.ReturnGoodsListData> list = new ArrayList<ReturnGoodsListAdapter.ReturnGoodsListData>();
        for (int i = 0; i < 7; i++) {
            GoodsModel goodsModel = new GoodsModel();
            goodsModel.brandName = "阿玛尼";
            goodsModel.name = "2014阿玛尼新款西装 拽到爆 哈哈哈哈哈";
            goodsModel.sizeName = "均码";
            goodsModel.vipshopPrice = "100";
            SizeInfo sizInfo = new SizeInfo();
            sizInfo.productInfo = goodsModel;
            sizInfo.num = "2";
            ReturnGoodsListAdapter.ReturnGoodsListData data = new ReturnGoodsListAdapter.ReturnGoodsListData();
            data.productSizeInfo = sizInfo;
            data.reasonList = new ArrayList<ReturnGoodsList.ReturnReason>();
            for (int j = 0; j < 7; j++) {
                ReturnGoodsList.ReturnReason reason = new ReturnGoodsList.ReturnReason();
                reason.reasonInfo = "太垃圾了";
                data.reasonList.add(reason);
            }
            list.add(data);
        }
        CartSupport.hideProgress(getActivity());
        adapter.setData(list);
        updateDataToUI();
    }
}
