/*
 * Newest-feed list paged by offset, with limit 30, and supporting pull-to-refresh, load-more and
 * retry from a failure view. A first-page request resets offset to 0 in onConnection and then
 * shares the fetch with load-more. onProcessData clears the list only after a successful first
 * page, appends the page, and sets offset to the list size. Local broadcasts either remove a feed
 * by id at once or flag a reload. That flag is acted on in setUserVisibleHint or onResume,
 * whichever comes first.
 */
package com.synerel.vszd.ui.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.BroadCastActionConstants;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.TagDetail;
import com.synerel.vszd.ui.common.BaseFragment;
import com.synerel.vszd.ui.discover.adapter.DiscoverFeedAdapter;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverFeedFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Action codes passed to async, which select the branch in onConnection and onProcessData.
     */
    protected static final int ACTION_GET_NEWEST_LIST = 1;
    protected static final int ACTION_GET_NEWEST_LIST_MORE = 2;
    protected XListView xListView;
    protected ImageView backTop;
    protected LoadFailView loadFailView;

    /**
     * Count of feeds already held, sent as the start index of the next page.
     */
    protected int offset = 0;
    protected final String limit = "30";
    protected DiscoverFeedAdapter adapter = null;
    protected List<TagDetail.FeedInfo> feedInfoList = new ArrayList<TagDetail.FeedInfo>();
    private boolean isNeedRefresh = false;//刷新标记
    private android.content.BroadcastReceiver mReceiver;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated fresh on each call, and a new receiver is registered every time;
        // it is unregistered in onDestroyView.
        mView = inflater.inflate(R.layout.fragment_discover_subject, container, false);
        initView(mView);
        initListener();
        initBroadCast();
        requestData();
        showLoadingTips();
        return mView;
    }

    protected void initView(View mView) {
        xListView = (XListView) mView.findViewById(R.id.xlv_container);
        backTop = (ImageView) mView.findViewById(R.id.back_top);
        loadFailView = (LoadFailView) mView.findViewById(R.id.lfv_failed);
    }

    protected void initListener() {
        backTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                backTop.setVisibility(View.GONE);
                // Jumps to the first row; the scroll listener then keeps the button hidden.
                xListView.setSelection(0);
            }
        });

        loadFailView.setCallback(new LoadFailView.LoadFailCallback() {

            @Override
            public void onRefresh() {
                requestData();
            }
        });

        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        // The two true flags pause image loading while the list is dragged and while it flings.
        xListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(),true,true){
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // The back-to-top button appears once the first visible row index passes 5,
                // meaning from the seventh row on.
                if(firstVisibleItem > 5){
                    backTop.setVisibility(View.VISIBLE);
                }else{
                    backTop.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Always a first-page load; the offset reset happens in onConnection.
     */
    protected void requestData() {
        async(ACTION_GET_NEWEST_LIST);
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onLoadMore() {
        async(ACTION_GET_NEWEST_LIST_MORE);
    }

    /**
     * The adapter is created once on the first successful load; later loads only notify it.
     */
    public void initData() {
        if (adapter == null) {
            adapter = new DiscoverFeedAdapter(mActivity, feedInfoList);
            xListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    protected void initBroadCast() {
        mReceiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(BroadCastActionConstants.DISCOVER_REFRESH)) {
                    String feedId = intent.getStringExtra(BroadCastActionConstants.DISCOVER_ID);

                    int position = -1;
                    for (int i = 0; i < feedInfoList.size(); i++) {
                        // Only the first feed with a matching id is removed. A match implies a
                        // load already succeeded, so the adapter exists by then.
                        if (feedInfoList.get(i).feedId.equals(feedId)) {
                            position = i;
                            break;
                        }
                    }

                    if (position != -1) {
                        feedInfoList.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
                // 标记下次可见时刷新
                else if (action.equals(BroadCastActionConstants.DISCOVER_ADD_REFRESH)) {
                    isNeedRefresh = true;
                }
            }
        };
        IntentFilter intent = new IntentFilter();
        intent.addAction(BroadCastActionConstants.DISCOVER_REFRESH);
        intent.addAction(BroadCastActionConstants.DISCOVER_ADD_REFRESH);
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).registerReceiver(mReceiver,intent);
    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        switch (action) {
        // Falls through on purpose. After two pages offset is 60; a refresh sends "0", and a
        // load-more sends "60".
        case ACTION_GET_NEWEST_LIST:
            offset = 0;
        case ACTION_GET_NEWEST_LIST_MORE:
            try {
                return DataService.getInstance(mActivity).getFeedsList(null, String.valueOf(offset),
                        limit);
            } catch (Exception e) {
                e.printStackTrace();
                // The exception is returned as data rather than thrown, so onProcessData's
                // handleException check can show the failure view.
                return e;
            }
        }
        return super.onConnection(action, params);
    }

    @Override
    public void onProcessData(int action, Object data, Object... params) {
        boolean isException = Utils.handleException(loadFailView, data);
        if (!isException) {
            loadFailView.showNothing();
        }
        switch (action) {
        case ACTION_GET_NEWEST_LIST:
            // Clearing only on success means a failed refresh keeps the old items on screen.
            if (!isException) {
                feedInfoList.clear();
            }
        case ACTION_GET_NEWEST_LIST_MORE:
            if (!isException) {
                TagDetail tagDetail = (TagDetail) data;
                // An empty or missing page adds nothing, but the adapter is still notified.
                if(tagDetail != null && tagDetail.feeds!= null && tagDetail.feeds.size() > 0){
                    feedInfoList.addAll(tagDetail.feeds);
                }
                initData();
            }
            // Recomputed even on failure. Example: 30 held plus a page of 30 gives 60 for the next
            // load-more.
            offset = feedInfoList.size();
            break;
        }
        // Both pull indicators are stopped whatever the action or outcome.
        dismissLoadingTips();
        xListView.stopRefresh();
        xListView.stopLoadMore();
        super.onProcessData(action, data, params);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if(isNeedRefresh){
                requestData();
                isNeedRefresh = false;
            }
            CpPage page = new CpPage(CpPageDefine.PageMonDiscovery);
            try {
                JSONObject rootJson = new JSONObject();
                rootJson.put("page_type", 1);
                CpPage.property(page, rootJson.toString());
            } catch (JSONException e) {
            }
            CpPage.enter(page);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag in both places means a single broadcast triggers only one reload.
        if(isNeedRefresh){
            requestData();
            isNeedRefresh = false;
        }
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }
}
