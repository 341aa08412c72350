/*
 * Shows a pull-to-refresh list of hot products and opens HotProductDetailActivity for the tapped
 * item. The root view is kept in mView and reused across onCreateView calls, so views and
 * listeners are only built on the first call. Both async actions fetch the same product list;
 * onProcessData passes a refresh result to initData so it replaces productData and a load-more
 * result so it is appended. The adapter is created on the first non-null result and only notified
 * after that. Failures go either through Utils.handleException with the load-failure view or
 * through onException, which shows a toast.
 */
package com.synerel.vszd.ui.hotproducts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.HotProductInfo;
import com.synerel.vszd.ui.common.BaseFragment;
import com.synerel.vszd.ui.hotproducts.adapter.HotProductsWaterFallAdapter;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.CartInfoView;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.SimpleProgressDialog;
import com.synerel.vszd.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class HotProductsFragment extends BaseFragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener{

	protected static final int GET_COLLECTION_GROUP_REFRESH = 1; // 服务接口
	protected static final int GET_COLLECTION_GROUP_MORE = 2; // 服务接口
	
	protected LayoutInflater inflater = null;
	protected ImageView backTop = null;
	protected LoadFailView loadingFailed = null;
	protected XListView xListView = null;
	private static final String PAGE_ITEM_COUNT = "10"; // 每次加载条目数

	/**
	 * The rows shown in the list; initData replaces or extends this list in place.
	 */
	private List<HotProductInfo> productData = new ArrayList<HotProductInfo>();

	protected HotProductsWaterFallAdapter hotProductsWaterFallAdapter = null;
	CartInfoView cartInfoView = null;
	@Override
	public void onStart() {
	    super.onStart();
        CpPage page = new CpPage(CpPageDefine.PageChannelProduct);
        CpPage.enter(page);
        // cartInfoView is set in initTitleBar during onCreateView, which runs before onStart.
        cartInfoView.updateCartInfo();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;

		// A view can have only one parent, so a reused mView still attached to an earlier
		// container is removed from it before being returned again.
		if (Utils.isNull(mView)) {
			initView();
		} else {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
				initListener();
			}
		}

		return mView;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}

	protected void initView() {
		// Inflated with no parent; the fragment container attaches it after onCreateView returns.
		mView = inflater.inflate(R.layout.fragment_hot_products, null);

		backTop = (ImageView) mView.findViewById(R.id.back_top);
		loadingFailed = (LoadFailView) mView.findViewById(R.id.failed);
		xListView = (XListView) mView.findViewById(R.id.water_fall_list_view);

		initTitleBar(getString(R.string.hot_products));
		initData();
		initListener();
		// The first load runs only when the view is built, not each time the fragment is shown.
		async(GET_COLLECTION_GROUP_REFRESH);
		SimpleProgressDialog.show(mActivity);
	}

	protected void initData() {

	}

	protected void initListener() {
		backTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                backTop.setVisibility(View.GONE);
                xListView.setSelection(0);
            }
        });

		loadingFailed.setCallback(new LoadFailView.LoadFailCallback() {
			@Override
			public void onRefresh() {
				// Clears the failure state before retrying and showing the progress dialog again.
				loadingFailed.showNothing();
				async(GET_COLLECTION_GROUP_REFRESH);
				SimpleProgressDialog.show(mActivity);
			}
		});
		
		// Only pull-to-refresh is turned on; pulling up for more is disabled here.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(true);
        xListView.setOnItemClickListener(this);
        xListView.setXListViewListener(this);
        // The two true flags pause image loading while the list scrolls and while it flings.
        xListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true){
        	 @Override
             public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                     int totalItemCount) {
                 super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                 // The back-to-top button appears once the first visible position is past 5, for
                 // example at 6, and hides again at 5 or less.
                 if (firstVisibleItem > 5) {
                     backTop.setVisibility(View.VISIBLE);
                 } else {
                     backTop.setVisibility(View.GONE);
                 }
             }
        });
	}

	private void initTitleBar(String name) {
		TextView tv_top_title = (TextView) mView.findViewById(R.id.title);
		// INVISIBLE hides these views but keeps their space, so the title stays in place.
		mView.findViewById(R.id.left).setVisibility(View.INVISIBLE);
		mView.findViewById(R.id.right).setVisibility(View.INVISIBLE);
		mView.findViewById(R.id.title_diver).setVisibility(View.INVISIBLE);
		cartInfoView = (CartInfoView) mView.findViewById(R.id.cart_info); // 购物车
		tv_top_title.setText(name);
		cartInfoView.setVisibility(View.VISIBLE);
		mView.findViewById(R.id.header).setBackgroundResource(R.color.title_bg);
		tv_top_title.setTextColor(0xFFFFFFFF);
	}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		Object result = null;
		switch (action) {
		
		case GET_COLLECTION_GROUP_REFRESH:
			try {
				ArrayList<HotProductInfo> hotProductInfos = DataService
						.getInstance(mActivity).getHotProducts();
				result = hotProductInfos;
			} catch (Exception e) {
				result = e;
				e.printStackTrace();
			}
			break;
			
		case GET_COLLECTION_GROUP_MORE:
			try {
				ArrayList<HotProductInfo> hotProductInfos = DataService
						.getInstance(mActivity).getHotProducts();
				result = hotProductInfos;
			} catch (Exception e) {
				result = e;
				e.printStackTrace();
			}
			break;

		default:
			result = super.onConnection(action, params);
			break;
		}

		return result;
	}

	@Override
	public void onProcessData(int action, Object resultObj, Object... params) {

		switch (action) {
		case GET_COLLECTION_GROUP_REFRESH:
			if (!Utils.handleException(loadingFailed, resultObj)) {
				@SuppressWarnings("unchecked")
				List<HotProductInfo> result = (List<HotProductInfo>) resultObj;

				// A server error is shown only when an empty result meets an empty list. If 10
				// items are already shown and a refresh returns 0, initData clears the list to 0
				// rows.
				if (result.size() == 0 && productData.size() == 0) {
					loadingFailed.showServerError();
				} else {
					initData(result, true);
				}
			}
			break;
		case GET_COLLECTION_GROUP_MORE:
			if (!Utils.handleException(loadingFailed, resultObj)) {
				@SuppressWarnings("unchecked")
				List<HotProductInfo> result = (List<HotProductInfo>) resultObj;
				initData(result, false);
			}
			break;
		}
		// Both list indicators and the dialog are reset after every processed result, whatever the
		// action.
		stopListViewRefresh();
		SimpleProgressDialog.dismiss();
		super.onProcessData(action, resultObj, params);
	}

    @Override
    public void onException(int action, Exception e, Object... params) {
        // Resets the same UI state as onProcessData, then shows a message instead of updating the
        // list.
        SimpleProgressDialog.dismiss();
        if (xListView != null) {
            xListView.stopRefresh();
            xListView.stopLoadMore();
        }
        Toast.makeText(getActivity(), "对不起服务器正忙,请稍后再试!", Toast.LENGTH_LONG).show();
    }
	
	private void initData(List<HotProductInfo> data, boolean isRefresh) {
		// A null result changes nothing, including on refresh.
		if (data != null) {
			if (isRefresh) {
				productData.clear();
			}
			productData.addAll(data);
			
			if (hotProductsWaterFallAdapter == null) {
				// The adapter gets productData when it is created; later results change that list
				// and only notify the adapter.
				hotProductsWaterFallAdapter = new HotProductsWaterFallAdapter(mActivity, productData);
				xListView.setAdapter(hotProductsWaterFallAdapter);
			} else {
				hotProductsWaterFallAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onRefresh() {
		async(GET_COLLECTION_GROUP_REFRESH);
	}

	@Override
	public void onLoadMore() {
		async(GET_COLLECTION_GROUP_MORE);
	}
	
	protected void stopListViewRefresh() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
    Intent intent = new Intent(
            mActivity, HotProductDetailActivity.class);

    // The list position counts one row before the data, so position 3 reads productData index 2,
    // and position 0 is clamped to the first item.
    int selectId = position-1;
    if(selectId <0){
        selectId = 0;
    }
    // The image URL is read from productData by position, while the id and title below come from
    // the tag on the clicked row's cover image.
    intent.putExtra("url",productData.get(selectId).brandImage);
		ImageView iv = (ImageView) view.findViewById(R.id.products_cover);
    // When the row has no cover image, the detail screen starts without postId or title extras.
    if(iv != null){
        HotProductInfo info = (HotProductInfo)iv.getTag();
        intent.putExtra(HotProductDetailActivity.POST_ID,info.bid);
        intent.putExtra("title", info.name);
    }
    mActivity.startActivity(intent);
        
	}
}
