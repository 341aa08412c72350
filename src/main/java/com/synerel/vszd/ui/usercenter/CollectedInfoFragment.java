/*
 * Shows collected entries from DataService.getCollectedInfo in a pull-to-refresh list, ten per
 * page. initView builds the view once per fragment instance and requests the first page.
 * onConnection derives the offset from the optional first argument and fetches. onProcessData then
 * clears and refills collectedInfo for a first-page result, or appends for a load-more result, and
 * refreshData syncs the adapter and chooses between the list and the empty view. A
 * PERSON_INFO_REFRESH_INFO broadcast removes one entry by index or reloads, and becoming visible
 * fires a statistics event.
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
import com.synerel.vszd.data.model.CollectedInfoData;
import com.synerel.vszd.data.model.CollectedInfoModel;
import com.synerel.vszd.ui.common.BaseFragment;
import com.synerel.vszd.ui.usercenter.adapter.CollectedInfoAdapter;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.SimpleProgressDialog;
import com.synerel.vszd.view.XListView;

import java.util.ArrayList;

/**
 * Refresh and load-more gestures from listContent are delivered to this fragment through this
 * listener interface.
 */
public class CollectedInfoFragment extends BaseFragment implements XListView.IXListViewListener {
    private View emptyView;
    private LoadFailView failView;
    private LayoutInflater inflater;
    // 启动Fragemnt的Activity
    private Context mContext;
    // 显示列表
    private ArrayList<CollectedInfoModel> collectedInfo;
    private XListView listContent;
    // 列表适配器
    private CollectedInfoAdapter collectedInfoAdapter;
    /**
     * Shared action codes: 1 reloads from the start and replaces the list, 2 fetches the next page
     * and appends it.
     */
    private final int GET_COLLECTED_INFO = 1;
    private final int GET_COLLECTED_INFO_MORE = 2;
    /**
     * offset is reassigned at the start of every onConnection call, so its initial "0" never
     * reaches the service; a first-page request sends "".
     */
    private String limit = "10";
    private String userId = "0";
    private String offset = "0";

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        // No argument or a null one yields ""; otherwise the value's string form is used, so a
        // load more with 40 items sends "40".
        offset = params.length == 0 || Utils.isNull(params[0]) ? "" : String.valueOf(params[0]);
        switch (action) {
            case GET_COLLECTED_INFO:
            case GET_COLLECTED_INFO_MORE:
                try {
                    // Both actions share this call and differ only in offset. A caught exception
                    // is returned rather than thrown and is examined in onProcessData.
                    return DataService.getInstance(mContext).getCollectedInfo(userId, offset, limit);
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
        // Every request path opens the progress dialog, so each result closes it whatever
        // happened.
        SimpleProgressDialog.dismiss();

        switch (action) {
            case GET_COLLECTED_INFO:
                // Only a result that handleException does not treat as an error clears and refills
                // the list; on failure the old entries remain and no cast happens.
                if (!Utils.handleException(failView, data)) {
                    // 如果正常请求则清空数据
                    if (!Utils.isNull(collectedInfo)) {
                        collectedInfo.clear();
                    }
                    // 添加数据
                    if (!Utils.isNull(((CollectedInfoData) data).article_list)) {
                        collectedInfo.addAll(((CollectedInfoData) data).article_list);
                    }
                }
                break;
            case GET_COLLECTED_INFO_MORE:
                // The load-more result is cast only after the error check.
                if (!Utils.handleException(failView, data)
                        && Utils.notNull(((CollectedInfoData) data).article_list)) {
                    // 添加更多的数据
                    collectedInfo.addAll(((CollectedInfoData) data).article_list);
                }
                break;
            default:
                break;
        }
        // Runs after every action, failures included, so the empty view tracks the current list
        // size.
        refreshData();
    }

    /**
     * The first call creates and binds the adapter; later calls pass the same list through
     * updateData. The cast requires mContext to be the hosting activity, as initView sets it.
     */
    private void refreshData() {
        if (Utils.isNull(collectedInfoAdapter)) {
            collectedInfoAdapter = new CollectedInfoAdapter((Activity) mContext, collectedInfo);
            listContent.setAdapter(collectedInfoAdapter);
            collectedInfoAdapter.notifyDataSetChanged();
        } else {
            collectedInfoAdapter.updateData(collectedInfo);
        }

        if (collectedInfo.size() > 0) {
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
            // Android does not allow adding a view that already has a parent, so a reused cached
            // view is detached from its old container before being returned.
            if (!Utils.isNull(mView.getParent()))
                ((ViewGroup) mView.getParent()).removeView(mView);
        }

        return mView;
    }

    /**
     * Runs only while mView is null, so inflation and the first load happen once per fragment
     * instance; the failView retry repeats the first-page load.
     */
    private void initView() {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.collected_base_fragment, null);
        emptyView = mView.findViewById(R.id.empty_view);
        failView = (LoadFailView) mView.findViewById(R.id.load_fail_view);
        failView.setCallback(new LoadFailView.LoadFailCallback() {
            @Override
            public void onRefresh() {
                async(GET_COLLECTED_INFO);
                SimpleProgressDialog.show(mContext);
            }
        });
        listContent = (XListView) mView.findViewById(R.id.x_list_view);
        listContent.setPullRefreshEnable(true);
        // Both pull directions are enabled and reported back to this fragment.
        listContent.setPullLoadEnable(true);
        listContent.setXListViewListener(this);
        // Created before the first request, because result handling fills it without a null check.
        collectedInfo = new ArrayList<CollectedInfoModel>();

        async(GET_COLLECTED_INFO);
        SimpleProgressDialog.show(mContext);
    }

    @Override
    public void onRefresh() {
        // Requests the first page again; the absent offset argument makes onConnection send "".
        async(GET_COLLECTED_INFO);
        SimpleProgressDialog.show(mContext);
    }

    @Override
    public void onLoadMore() {
        // The held item count is the next offset: 10 items ask for offset "10", limit "10". A null
        // list would send 0.
        async(GET_COLLECTED_INFO_MORE, (Utils.notNull(collectedInfo) ? collectedInfo.size() : 0));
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
        return new String[] {BroadCastActionConstants.PERSON_INFO_REFRESH_INFO};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        if (BroadCastActionConstants.PERSON_INFO_REFRESH_INFO.equals(action)) {
            // The string extra is a list index. A missing value or one at or past the list size
            // triggers a full reload; otherwise that entry is removed with no request, so 4 items
            // and "3" leave 3.
            String position = intent.getStringExtra("position");
            if (Utils.isNull(position) || collectedInfo.size() <= Integer.valueOf(position)) {
                async(GET_COLLECTED_INFO);
            } else {
                // parseInt gives a primitive int, so List.remove(int) drops the entry at that
                // index rather than searching for an equal object.
                collectedInfo.remove(Integer.parseInt(position));
                refreshData();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time this page becomes visible it reports selection_id 3.
            CpEvent.trig(CpBaseDefine.ActionMonLikeTypeSelection, "{\"selection_id\":\"3\"}");
        }
    }
}
