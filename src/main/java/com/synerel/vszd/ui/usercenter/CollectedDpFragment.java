/*
 * Shows the user's collected entries from DataService.getCollectedMatch in a multi-column list,
 * ten per page. initView runs once per fragment instance: it builds the view and starts the
 * first-page load. onConnection turns the optional first argument into the offset and fetches a
 * page. onProcessData then either replaces collectedDp (first page) or appends to it (load more),
 * and refreshData syncs the adapter and switches between the list and the empty view. A
 * PERSON_INFO_REFRESH_DP broadcast either drops one entry by index or forces a reload, and each
 * time the page becomes visible it fires a statistics event.
 */
package com.synerel.vszd.ui.usercenter;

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
import com.synerel.vszd.data.model.CollectedData;
import com.synerel.vszd.data.model.CollectedInformationModel;
import com.synerel.vszd.ui.common.BaseFragment;
import com.synerel.vszd.ui.usercenter.adapter.CollectedDPAdapter;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.SimpleProgressDialog;
import com.synerel.vszd.view.XListView;
import com.synerel.vszd.view.waterfall.XMultiColumnListView;

import java.util.ArrayList;

/**
 * Implements both list-listener interfaces; the single onRefresh and onLoadMore below satisfy
 * both, and listContent registers this fragment as its listener.
 */
public class CollectedDpFragment extends BaseFragment implements XListView.IXListViewListener,
        XMultiColumnListView.IXListViewListener {
    private View emptyView;
    private LoadFailView failView;
    private LayoutInflater inflater;
    // 启动Fragemnt的Activity
    private Context mContext;
    // 显示列表
    private ArrayList<CollectedInformationModel> collectedDp;
    private XMultiColumnListView listContent;
    // 列表适配器
    private CollectedDPAdapter collectedDPAdapter;
    /**
     * Action codes passed to async and matched in both onConnection and onProcessData: 1 rebuilds
     * the list from the start, 2 appends the next page.
     */
    private final int GET_COLLECTED_DP = 1;
    private final int GET_COLLECTED_DP_MORE = 2;
    /**
     * Page size and user id go to every request as strings. offset is reassigned at the start of
     * each onConnection call, so its initial value never reaches the service.
     */
    private String limit = "10";
    private String userId = "0";
    private String offset = "";

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        // The first extra argument becomes the offset. async(GET_COLLECTED_DP) passes none, giving
        // "", while load more passes the current list size, so 20 items give "20".
        offset = params.length == 0 || Utils.isNull(params[0]) ? "" : String.valueOf(params[0]);
        switch (action) {
            case GET_COLLECTED_DP:
            case GET_COLLECTED_DP_MORE:
                // Failures are caught and returned as the result instead of being thrown, so the
                // result handling below must check what it received before casting.
                try {
                    return DataService.getInstance(mContext).getCollectedMatch(userId, offset, limit);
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
        // Every request path shows the progress dialog, so each result dismisses it whatever the
        // action or outcome.
        SimpleProgressDialog.dismiss();
        switch (action) {
            case GET_COLLECTED_DP:
                // A first-page result replaces the whole list. data is cast only when
                // handleException reports no error, so after a failure the previously shown items
                // stay in place.
                if (!Utils.handleException(failView, data)) {
                    // 如果正常请求则清空数据
                    if (!Utils.isNull(collectedDp)) {
                        collectedDp.clear();
                    }
                    // 添加数据
                    if (!Utils.isNull(((CollectedData) data).article_list)) {
                        collectedDp.addAll(((CollectedData) data).article_list);
                    }
                }
                break;
            case GET_COLLECTED_DP_MORE:
                // The load-more result is cast only when it is data, so an exception returned by
                // onConnection keeps the items already shown.
                if (data instanceof CollectedData && Utils.notNull(((CollectedData) data).article_list)) {
                    // 添加更多的数据
                    collectedDp.addAll(((CollectedData) data).article_list);
                }
                break;
            default:
                break;
        }
        // Runs for every action, failures included, so the list or empty view always matches the
        // current list size.
        refreshData();
    }

    /**
     * The adapter is created and bound on the first call only; later calls hand it the same list
     * through updateData. An empty list hides listContent and shows emptyView instead.
     */
    private void refreshData() {
        if (Utils.isNull(collectedDPAdapter)) {
            collectedDPAdapter = new CollectedDPAdapter(mContext, collectedDp);
            listContent.setAdapter(collectedDPAdapter);
            collectedDPAdapter.notifyDataSetChanged();
        } else {
            collectedDPAdapter.updateData(collectedDp);
        }
        if (collectedDp.size() > 0) {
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
            // The cached view may still be attached to its previous container when it is returned
            // again; Android rejects adding a view that already has a parent, so it is detached
            // first.
            if (!Utils.isNull(mView.getParent()))
                ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    /**
     * Runs only while mView is null, so the first load starts once per fragment instance. mContext
     * is taken from the hosting activity here and used by every later request and dialog.
     */
    private void initView() {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.collected_dp_fragment, null);
        emptyView = mView.findViewById(R.id.empty_view);
        failView = (LoadFailView) mView.findViewById(R.id.load_fail_view);
        failView.setCallback(new LoadFailView.LoadFailCallback() {
            @Override
            public void onRefresh() {
                async(GET_COLLECTED_DP);
                SimpleProgressDialog.show(mContext);
            }
        });
        listContent = (XMultiColumnListView) mView.findViewById(R.id.x_list_view);
        listContent.setPullLoadEnable(true);
        listContent.setXListViewListener(this);
        // The list must exist before the first request starts, because onProcessData and
        // refreshData write into it unconditionally.
        collectedDp = new ArrayList<>();
        async(GET_COLLECTED_DP);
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
        return new String[] {BroadCastActionConstants.PERSON_INFO_REFRESH_DP};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        // position is a string extra holding a list index. If it is missing or not below the list
        // size, the first page is reloaded; otherwise that entry is removed locally with no
        // request. For example, with 5 items and "2", index 2 is removed and 4 remain.
        if (BroadCastActionConstants.PERSON_INFO_REFRESH_DP.equals(action)) {
            String position = intent.getStringExtra("position");
            if (Utils.isNull(position) || collectedDp.size() <= Integer.valueOf(position)) {
                async(GET_COLLECTED_DP);
            } else {
                // Integer.parseInt yields a primitive int, so List.remove(int) removes by index
                // rather than by value.
                collectedDp.remove(Integer.parseInt(position));
                refreshData();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires each time the page becomes visible; this fragment reports selection_id 1.
        if (isVisibleToUser) {
            CpEvent.trig(CpBaseDefine.ActionMonLikeTypeSelection, "{\"selection_id\":\"1\"}");
        }
    }

    @Override
    public void onRefresh() {
        async(GET_COLLECTED_DP);
        SimpleProgressDialog.show(mContext);
    }

    @Override
    public void onLoadMore() {
        // The current size is the next offset: with 10 items loaded, the request starts at offset
        // "10" and asks for ten more. A null list would send 0.
        async(GET_COLLECTED_DP_MORE, (Utils.notNull(collectedDp) ? collectedDp.size() : 0));
        SimpleProgressDialog.show(mContext);
    }

}
