/*
 * Shows collected goods from DataService.getCollectedSingleGoods in a pull-to-refresh list, ten
 * per page. initView builds the view once and starts the first-page load. onConnection turns the
 * optional first argument into the offset and fetches. onProcessData then replaces collectedPro on
 * a first-page result or appends on a load-more result, before refreshData re-binds the adapter
 * and switches between the list and the empty view. A PERSON_INFO_REFRESH_GOODS broadcast either
 * removes one entry by index or triggers a reload, and becoming visible fires a statistics event.
 */
package com.synerel.vszd.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synerel.sdk.statistics.CpEvent;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpBaseDefine;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.CollectedSingleGoodsData;
import com.synerel.vszd.ui.common.BaseFragment;
import com.synerel.vszd.ui.usercenter.adapter.CollectedProductAdapter;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.SimpleProgressDialog;
import com.synerel.vszd.view.XListView;

import java.util.ArrayList;

/**
 * Pull-down refresh and pull-up loading both arrive through this listener interface as onRefresh
 * and onLoadMore.
 */
public class CollectedGoodsFragment extends BaseFragment implements XListView.IXListViewListener {
    private View emptyView;
    private LoadFailView failView;
    private LayoutInflater inflater;
    // 启动Fragemnt的Activity
    private Context mContext;
    // 显示列表
    private ArrayList<CollectedSingleGoodsData.CollectedSingleGoodsModel> collectedPro;
    private XListView listContent;
    // 列表适配器
    private CollectedProductAdapter collectedProductAdapter;
    /**
     * Action codes shared by async, onConnection and onProcessData: 1 rebuilds the list from
     * offset "", 2 appends the page after the items already held.
     */
    private final int GET_COLLECTED_PRO = 1;
    private final int GET_COLLECTED_PRO_MORE = 2;
    /**
     * Sent as strings with every request. offset is overwritten at the start of each onConnection
     * call, so it only holds the most recent request's value.
     */
    private String limit = "10";
    private String userId = "0";
    private String offset = "";

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        // A missing or null first argument gives "". Otherwise its string form is used, so a load
        // more with 30 items sends "30".
        offset = params.length == 0 || Utils.isNull(params[0]) ? "" : String.valueOf(params[0]);
        switch (action) {
            case GET_COLLECTED_PRO:
            case GET_COLLECTED_PRO_MORE:
                try {
                    // Both actions call the same service method; only the offset differs. A caught
                    // failure is returned instead of thrown, for the error check in onProcessData.
                    return DataService.getInstance(mContext).getCollectedSingleGoods(userId, offset, limit);
                } catch (Exception e) {
                    e.printStackTrace();
                    return e;
                }

            default:
                return super.onConnection(action, params);
        }
    }

    @Override
    public void onProcessData(int action, Object data, Object... params) {
        super.onProcessData(action, data, params);
        // 只要走了结果回调,就将停止更新标识为停止
        stopListViewAddData();
        // Each request path shows the progress dialog, so every result closes it regardless of
        // action or outcome.
        SimpleProgressDialog.dismiss();
        switch (action) {
            case GET_COLLECTED_PRO:
                // A first-page result replaces the list only when handleException reports no
                // error; on failure the old items are kept and the cast is never reached.
                if (!Utils.handleException(failView, data)) {
                    // 如果正常请求则清空数据
                    if (!Utils.isNull(collectedPro)) {
                        collectedPro.clear();
                    }
                    // 添加数据
                    if (!Utils.isNull(((CollectedSingleGoodsData) data).goods_list)) {
                        collectedPro.addAll(((CollectedSingleGoodsData) data).goods_list);
                    }
                }
                break;
            case GET_COLLECTED_PRO_MORE:
                // The load-more result is cast only after an error check, so a returned exception
                // goes to the fail view.
                if (!Utils.handleException(failView, data)
                        && Utils.notNull(((CollectedSingleGoodsData) data).goods_list)) {
                    // 添加更多的数据
                    collectedPro.addAll(((CollectedSingleGoodsData) data).goods_list);
                }
                break;
            default:
                break;
        }

        // Called for every action, failures included, so visibility always follows the list's
        // current size.
        refreshData();

    }

    /**
     * The adapter is built and bound once, on the first result; afterwards updateData receives the
     * same list. The adapter needs an Activity, so mContext must be the hosting activity set in
     * initView.
     */
    private void refreshData() {
        if (Utils.isNull(collectedProductAdapter)) {
            collectedProductAdapter = new CollectedProductAdapter((Activity) mContext, collectedPro);
            listContent.setAdapter(collectedProductAdapter);
            collectedProductAdapter.notifyDataSetChanged();
        } else {
            collectedProductAdapter.updateData(collectedPro);
        }

        if (collectedPro.size() > 0) {
            listContent.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listContent.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        // 初始化mView,防止反复加载
        if (Utils.isNull(mView)) {
            initView();
        } else {
            // A reused view can still sit in its old container, and Android rejects adding a view
            // that already has a parent, so it is removed first.
            if (!Utils.isNull(mView.getParent()))
                ((ViewGroup) mView.getParent()).removeView(mView);
        }

        return mView;
    }

    /**
     * Reached only while mView is null, so the view is inflated and the first load started once
     * per fragment instance; the retry callback on failView repeats the first-page load.
     */
    private void initView() {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.collected_base_fragment, null);
        emptyView = mView.findViewById(R.id.empty_view);
        failView = (LoadFailView) mView.findViewById(R.id.load_fail_view);
        failView.setCallback(new LoadFailView.LoadFailCallback() {
            @Override
            public void onRefresh() {
                async(GET_COLLECTED_PRO);
                SimpleProgressDialog.show(mContext);
            }
        });
        listContent = (XListView) mView.findViewById(R.id.x_list_view);
        // Both pull directions are enabled and routed to this fragment's onRefresh and onLoadMore.
        listContent.setPullRefreshEnable(true);
        listContent.setPullLoadEnable(true);
        listContent.setXListViewListener(this);
        // Must be created before the first async call, because result handling writes into it
        // without a null check.
        collectedPro = new ArrayList<CollectedSingleGoodsData.CollectedSingleGoodsModel>();

        async(GET_COLLECTED_PRO);
        SimpleProgressDialog.show(mContext);
    }

    @Override
    public void onRefresh() {
        // Reloads from the start; with no offset argument, onConnection sends an empty offset.
        async(GET_COLLECTED_PRO);
        SimpleProgressDialog.show(mContext);
    }

    @Override
    public void onLoadMore() {
        // Uses the current size as the next offset, for example 20 goods give offset "20" and
        // limit "10"; a null list would send 0.
        async(GET_COLLECTED_PRO_MORE, (Utils.notNull(collectedPro) ? collectedPro.size() : 0));
        SimpleProgressDialog.show(mContext);
    }

    public void stopListViewAddData() {
        if (!Utils.isNull(listContent)) {
            listContent.stopRefresh();
            listContent.stopLoadMore();
        }
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[] {BroadCastActionConstants.PERSON_INFO_REFRESH_GOODS};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        if (BroadCastActionConstants.PERSON_INFO_REFRESH_GOODS.equals(action)) {
            // position names a list index as a string. When it is missing or at least the list
            // size, everything is reloaded; otherwise that one entry is dropped locally, so 3
            // items and "0" leave 2 without any request.
            String position = intent.getStringExtra("position");
            if (Utils.isNull(position) || collectedPro.size() <= Integer.valueOf(position)) {
                async(GET_COLLECTED_PRO);
            } else {
                // parseInt returns a primitive int, which selects List.remove(int) and removes by
                // index, not by value.
                collectedPro.remove(Integer.parseInt(position));
                refreshData();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This fragment reports selection_id 2 each time it becomes visible.
            CpEvent.trig(CpBaseDefine.ActionMonLikeTypeSelection, "{\"selection_id\":\"2\"}");
        }
    }
}
