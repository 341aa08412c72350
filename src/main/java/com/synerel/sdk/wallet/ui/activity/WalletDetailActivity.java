/*
 * Shows the wallet balance log as a paged list. initData installs an adapter from
 * PayAdapterCreator and calls requestDetail, which clears the list and resets paging.
 * checkLoadNextPage then asks WalletController for the next page, guarded by the mIsLoading and
 * mHasNextPage flags. Each successful page is appended and either the list or the empty view is
 * shown; paging stops when the adapter holds at least the reported total or a result is null.
 * Further pages are requested when scrolling stops with the last row visible.
 */
package com.synerel.sdk.wallet.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.custom.PaySupport;
import com.synerel.sdk.custom.WalletCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.pay.ui.adapter.PayAdapterCreator;
import com.synerel.sdk.wallet.WalletConfig;
import com.synerel.sdk.wallet.control.WalletController;
import com.synerel.sdk.wallet.model.entity.WalletDetail;
import com.synerel.sdk.wallet.model.entity.WalletListItem;
import com.synerel.sdk.wallet.ui.adapter.WalletDetailAdapter;

import java.util.ArrayList;

/**
 * 余额log明细列表
 *
 */
public class WalletDetailActivity extends BaseActivity {

    /**
     * Last page loaded; requestDetail sets it to 0 and each successful page adds one, so the next
     * request asks for mCurPage + 1.
     */
    protected int mCurPage = 1;

    protected boolean mHasNextPage = true;

    /**
     * True while a page request is in flight; both callbacks clear it before handling the result,
     * so after a failure the same page can be tried again on the next idle scroll.
     */
    protected boolean mIsLoading;

    protected ListView mWalletDetailListView;

    protected View mNoDataLayout;

    protected WalletDetailAdapter mAdapter;

    protected WalletController mWalletController;


    @Override
    protected String getStatisticsPageName() {
        return "wallet_detail";
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.wallet_detail_layout;
    }

    @Override
    protected void initView(Bundle bundle) {
        mWalletDetailListView = (ListView) findViewById(R.id.wallet_detail_list);
        mNoDataLayout=findViewById(R.id.walletEmpty);
        // Both views start hidden until the first loaded page lets updateDataToUI pick which one
        // to show.
        mWalletDetailListView.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        mWalletDetailListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The argument means skip, and it is false only when the last visible row is
                    // the adapter's last item: with 20 rows, last position 19 is not below 19, so
                    // a load is tried, while at 18 it is skipped.
                    checkLoadNextPage(mAdapter == null || mWalletDetailListView.getLastVisiblePosition() < mAdapter.getCount() - 1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void initSDKTitleBar() {
        //空实现--不需要头部布局
    }

    @Override
    protected void initData(Bundle bundle) {
        mWalletController = WalletCreator.getWalletController();

        mAdapter = (WalletDetailAdapter) PayAdapterCreator.getInstance().createAdapter(this, ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_WALLET_DETAIL);
        mWalletDetailListView.setAdapter(mAdapter);

        requestDetail();
    }

    protected void requestDetail() {
        // Page 0 plus the +1 in checkLoadNextPage makes the first request ask for page 1.
        mCurPage = 0;
        mHasNextPage = true;
        //清空所有已有记录
        mAdapter.setData(null);

        // Passing false clears only the scroll condition; the flags still apply, so no request is
        // sent while an earlier one is in flight.
        checkLoadNextPage(false);
    }

    protected void checkLoadNextPage(boolean notNeedLoadNext) {
        if (!mIsLoading && mHasNextPage && !notNeedLoadNext) {
            int pageNum = mCurPage + 1;

            PaySupport.showProgress(this);
            mIsLoading = true;
            final Context activity = this;
            mWalletController.requestWalletDetail(this, pageNum,WalletConfig.walletDetailPageSize,"", new VipAPICallback() {
                @Override
                public void onSuccess(Object result) {
                    PaySupport.hideProgress(activity);
                    //已经返回了
                    mIsLoading = false;
                    onLoadNextPageSuccess(activity, result);
                }

                @Override
                public void onFailed(VipAPIStatus exception) {
                    PaySupport.hideProgress(activity);
                    //已经返回了
                    mIsLoading = false;
                    onLoadNextPageFailed(activity, exception);
                }
            });
        }
    }

    protected void onLoadNextPageSuccess(Context activity, Object result) {
        checkHasNextPageOnSuccess(activity, result);
    }

    protected void onLoadNextPageFailed(Context activity, VipAPIStatus error) {
        PaySupport.showError(activity, error.getMessage());
    }

    /**
     * 检查是否还存在下一页
     *
     * @param result
     */
    protected void checkHasNextPageOnSuccess(Context context, Object result) {
        WalletDetail detail = (WalletDetail) result;
        // A null page ends paging without changing the page count or the views.
        if (detail == null) {
            mHasNextPage = false;
        } else {
            mCurPage++;
            mAdapter.appendData(detail.userWalletList);
            updateDataToUI();
            // Paging ends once the loaded count reaches the server total: with 20 rows per page
            // and a total of 43, the counts go 20, 40, 43, and only the third page stops it.
            if (mAdapter.getCount() >= detail.total) {
                mHasNextPage = false;
            }
        }
    }

    protected void updateDataToUI() {
        // Guards against a call before initData has created the adapter.
        if(mAdapter == null){
            return;
        }

        if(mAdapter.isEmpty()){
            mWalletDetailListView.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        }else{
            mWalletDetailListView.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
        }
    }

    protected void testCode(){
        WalletDetail detail = new WalletDetail();
        detail.total =43;
        detail.userWalletList= new ArrayList<WalletListItem>(20);
        for(int i=0; i< 20; i++){
            WalletListItem item = new WalletListItem();
            item.money="100";
            item.addTime=1212423534;
            item.target="哈哈"+(i+1);
            item.typeName="购物";
            detail.userWalletList.add(item);
        }

        checkHasNextPageOnSuccess(this,detail);
    }

    @Override
    public void onLeftClicked() {
        finish();
    }
}
