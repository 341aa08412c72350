/*
 * Fragment that shows a rotating ad banner with radio-button page indicators. initData sizes the
 * container from screen width, renders whatever is already in mAdList, then calls refresh, which
 * requests ads asynchronously and on success replaces mAdList in place and rebuilds the adapter,
 * indicators and auto-play timer. The request parameters and the optional RequestAdCallback must
 * be set by the host before initData runs to affect the first request. An empty list hides the
 * container entirely.
 */
package com.synerel.sdk.advertise.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.advertise.AdConfig;
import com.synerel.sdk.advertise.AdvertiseCreator;
import com.synerel.sdk.advertise.R;
import com.synerel.sdk.advertise.cache.FileCache;
import com.synerel.sdk.advertise.model.entity.AdvertisementItem;
import com.synerel.sdk.advertise.model.request.GetAdvertiseParam;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.customui.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 广告Fragment
 */
public class AdFragment extends BaseFragment implements View.OnClickListener {
    protected RadioGroup mIndicatorGroup;
    protected ViewFlow mAdViewFlow;
    protected FrameLayout mAdContainer;
    /**
     * Shared by reference with the adapter, which is why refresh clears and refills it instead of
     * assigning a new list.
     */
    protected ArrayList<AdvertisementItem> mAdList = new ArrayList();
    protected ADViewFlowAdapter mAdAdapter;
    protected GetAdvertiseParam mGetAdvertiseParam;
    protected RequestAdCallback mRequestAdCallback;

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_adv_layout;
    }

    @Override
    protected void initView(View rootView) {
        mIndicatorGroup = (RadioGroup) rootView.findViewById(R.id.sdk_adv_indicator);
        mAdViewFlow = (ViewFlow) rootView.findViewById(R.id.sdk_ad_view_flow);
        mAdContainer = (FrameLayout) rootView.findViewById(R.id.sdk_adv_frame);
    }

    public void setRequestAdCallback(RequestAdCallback requestAdCallback) {
        mRequestAdCallback = requestAdCallback;
    }

    @Override
    protected void initListener() {

    }

    /**
     * 获取广告
     */
    public void refresh() {
        try {
            // Any exception thrown while starting the request is only printed, so a failed call
            // leaves the current ads on screen.
            AdvertiseCreator.getAdevertiseController().requestGetFirstPageAD(getActivity(), mGetAdvertiseParam, new VipAPICallback() {
                @Override
                public void onSuccess(Object result) {
                    super.onSuccess(result);
                    // The response can arrive after the fragment is detached; without this check
                    // initAdData would build views with a null context.
                    if (null == getActivity()) {
                        return;
                    }

                    ArrayList<AdvertisementItem> advertisementItems = (ArrayList<AdvertisementItem>) result;
                    // A null result keeps the previous ads; a non-null empty list clears them and
                    // initAdData then hides the container.
                    if (null != result) {
                        mAdList.clear();
                        mAdList.addAll(advertisementItems);
                        initAdData();
                    }

                    // Fires for both a null and an empty result, so a null result reports empty
                    // while still showing the old ads.
                    if (null != mRequestAdCallback && (null == advertisementItems || 0 == advertisementItems.size())) {
                        mRequestAdCallback.onEmptyAdReceived();
                    }
                }

                @Override
                public void onFailed(VipAPIStatus apiStatus) {
                    if (null != mRequestAdCallback) {
                        mRequestAdCallback.onGetAdFailed(apiStatus);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // On first run mAdList is empty, so initAdData hides the container until refresh returns
        // ads.
        autoSetLayoutSize(mAdContainer);
        initAdData();
        refresh();
    }


    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
    }

    public void setGetAdParameter(GetAdvertiseParam getAdvertiseParam) {
        this.mGetAdvertiseParam = getAdvertiseParam;
    }

    private void initAdData() {
        // Each call builds a fresh adapter and listener rather than reusing the old ones.
        if (mAdList.size() > 0) {
            mAdContainer.setVisibility(View.VISIBLE);
            mAdAdapter = new ADViewFlowAdapter(mAdList, getActivity());
            mAdViewFlow.setAdapter(mAdAdapter);
            mAdViewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
                @Override
                public void onSwitched(View view, int position) {
                    if (!Utils.isNull(mIndicatorGroup)) {
                        // Indicator buttons carry ids 0 to n-1, so the modulo maps the flow
                        // position to a button, e.g. position 5 with 3 ads checks id 2.
                        mIndicatorGroup.check(position % mAdList.size());
                    }
                }
            });
            mAdViewFlow.setmSideBuffer(mAdList.size()); // 实际图片数量
            // 指示器
            setIndicatorIcon(mIndicatorGroup, mAdList.size(), getActivity());
            long showTime = calculateShowTime();
            mAdViewFlow.setTimeSpan(showTime);
            mAdViewFlow.startAutoFlowTimer(); // 启动自动播放
            mAdAdapter.notifyDataSetChanged();
            //clear unused cache
            ArrayList<String> filesNames = new ArrayList<String>();
            for (AdvertisementItem adItem : mAdList) {
                filesNames.add(adItem.filename);
            }
            FileCache fileCache = new FileCache(getActivity());
            fileCache.clear(filesNames);
        } else {
            mAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The view must already have LayoutParams, since they are fetched and mutated rather than
     * created.
     */
    public void setLayoutSize(View view, int width, int hight) {
        ViewGroup.LayoutParams para = view.getLayoutParams();
        para.height = hight;
        para.width = width;
        view.setLayoutParams(para);
    }


    /**
     * 自动适配布局大小
     */
    protected void autoSetLayoutSize(View view) {
        int screenWidth = Utils.getScreenWidth(view.getContext());
        float screenHeight = Utils.getScreenWidth(view.getContext());// 仍使用屏幕的宽度，不考虑虚拟按钮的因素
        // Height is width times the configured ratio, e.g. a 1080 px wide screen with a ratio of
        // 0.5 gives a 1080 x 540 banner.
        int adHeight = (int) (screenHeight * AdConfig.adAspectRatio);
        setLayoutSize(view, screenWidth, adHeight);
    }

    /*
     * 设置广告indicator图片
     */
    public static void setIndicatorIcon(RadioGroup indicator,
                                        int indicatorCount, Context mContext) {
        // Zero ads leaves the group untouched, including any buttons from an earlier list.
        if (indicatorCount == 0) {
            return;
        }

        // Old buttons are removed first so a repeated call with a new count does not stack
        // indicators.
        indicator.removeAllViewsInLayout();
        if (indicatorCount == 1 && indicator != null) {
            // A single ad hides the indicator but keeps its space, as INVISIBLE differs from GONE.
            indicator.setVisibility(View.INVISIBLE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
        // 配置指示图标间距等属性
        int indicatorWidth = mContext.getResources().getDimensionPixelSize(
                R.dimen.sdk_advertise_indicator_horizontal_padding);
        int indicatorHeight = mContext.getResources().getDimensionPixelSize(
                R.dimen.sdk_advertise_indicator_vertical_padding);
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                indicatorWidth, indicatorHeight);

        for (int i = 0; i < indicatorCount; i++) {
            RadioButton rb = new RadioButton(mContext);
            rb.setGravity(Gravity.CENTER);
            rb.setLayoutParams(indicatorParams);
            rb.setButtonDrawable(R.drawable.ad_indicator);
            // The id equals the index so onSwitched can check the button by position modulo count.
            rb.setId(i);
            // Buttons only mirror the flow's position; taps on them do nothing.
            rb.setClickable(false);
            if (i == 0) {
                rb.setChecked(true);
            }
            indicator.addView(rb);
        }
    }

    /**
     * Optional host hooks; both are null-checked, so leaving it unset is allowed.
     */
    public interface RequestAdCallback {

        void onEmptyAdReceived();

        void onGetAdFailed(VipAPIStatus apiStatus);
    }

    /**
     * Starts from AdConfig.timeSpan, optionally overridden by the first ad's showtime, and never
     * returns less than AdConfig.minShowTime. A null or non-numeric showtime throws
     * NumberFormatException and keeps the default; e.g. showtime "1000" with minShowTime 3000
     * yields 3000.
     */
    private long calculateShowTime() {
        long timeSpan = AdConfig.timeSpan;
        // 读取广告返回的播放时间
        if(AdConfig.useServerShowTime&&mAdList.size()>0){
            try {
                timeSpan = Long.valueOf(mAdList.get(0).showtime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return Math.max(timeSpan, AdConfig.minShowTime);
    }


}
