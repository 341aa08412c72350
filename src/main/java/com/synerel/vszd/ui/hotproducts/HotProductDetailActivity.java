/*
 * Shows one brand's hot goods: the brand id and a title arrive as intent extras, the header shows
 * the brand name and description, and the list below shows the goods. onCreate queues two async
 * actions, brand info and the first page of goods, and shows a progress dialog. For each action
 * code, onConnection fetches data from DataService and returns either the result or the caught
 * exception. onProcessData receives that object under the same code and updates the header or the
 * adapter. Load-more requests append a further page to the adapter's list, and the back key and
 * back button share one exit path.
 */
package com.synerel.vszd.ui.hotproducts;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vszd.R;
import com.synerel.vszd.cp.CpPageDefine;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.BrandInfoModel;
import com.synerel.vszd.data.model.response.HotGoodInfo;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.ui.hotproducts.adapter.HotProductsAdapter;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.BackButton;
import com.synerel.vszd.view.CartInfoView;
import com.synerel.vszd.view.SimpleProgressDialog;
import com.synerel.vszd.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热销商品详情
 */
public class HotProductDetailActivity extends BaseActivity implements View.OnClickListener,
                                                          XListView.IXListViewListener {

    protected static final int GET_HOT_PRODUCTS_GROUP = 1;
    
    protected static final int GET_BRAND_INFO = 2;
    
    public static final String POST_ID = "postId";
    
    /**
     * Page size is passed to DataService as a string, not an int.
     */
    private static final String PAGE_ITEM_COUNT = "20"; // 每次加载条目数
    private static final int GET_BRAND_INFO_MORE = 3;//加载更多商品信息

    protected CartInfoView cartInfoView = null;
    protected ListView listView = null;
    protected BackButton backButton = null;

    protected TextView headerTV = null; // 头部内容
    protected TextView descrTV = null; // 内容介绍
    protected HotProductsAdapter hotProductsAdapter = null;

    protected String postId;
    protected String title;
    /**
     * Set to the gid of the last loaded item each time onLoadMore runs.
     */
    private String maxId = "-1";// 最大的商品ID
    /**
     * Advanced by one for every load-more request in onConnection.
     */
    private int start = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_product_detail);
        // Concatenating with an empty string turns a missing extra into the text "null" instead of
        // a null reference, so postId and title are never null.
        postId = "" + getIntent().getStringExtra(POST_ID);
        title = "" + getIntent().getStringExtra("title");
        cartInfoView = (CartInfoView) this.findViewById(R.id.cart_info);
        listView = (ListView) this.findViewById(R.id.hot_products_lv);
        backButton = (BackButton) findViewById(R.id.back);
        
        // Must run after listView is found, because the header is added to that list.
        addHeaderView();

        findViewById(R.id.back).setOnClickListener(this);

        hotProductsAdapter = new HotProductsAdapter(this);
        listView.setAdapter(hotProductsAdapter);
        
        // The two requests are independent, so the header and the goods list can be filled in
        // either order.
        async(GET_BRAND_INFO);
        async(GET_HOT_PRODUCTS_GROUP);
        // Of the cases handled here, only the goods-list result dismisses this dialog.
        SimpleProgressDialog.show(this);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        cartInfoView.updateCartInfo();
        // Runs on every return to the screen, so the cart count is refreshed after leaving and
        // coming back.
        cartInfoView.useDefaultTheme(false);
        
        // Page tracking uses the intent title here; the brand-info result records the page again
        // under the server's brand name.
        if (!Utils.isNull(title)) {
            CpPage page = new CpPage(CpPageDefine.PageCommodityList);
            CpPage.property(page, title);
            CpPage.enter(page);
        }
    }
    
    /**
     * 添加头部渲染
     */
    protected void addHeaderView() {
        // Inflating against listView with attach set to false gives the header the list's layout
        // params without adding it twice; addHeaderView attaches it below.
        RelativeLayout header = (RelativeLayout) getLayoutInflater().inflate(R.layout.hot_products_header_ll,
                                     listView, false);
        // 160 dp is converted to pixels for the current screen density.
        header.setMinimumHeight(Utils.dip2px(this, 160F));
        headerTV = (TextView) header.findViewById(R.id.descr_title_tv);
        descrTV = (TextView) header.findViewById(R.id.descr_tv);
        // The intent title is only a placeholder; a successful brand-info result overwrites it
        // with brandName.
        if (!Utils.isNull(title)) {
            headerTV.setText(title);
        }
        
        listView.addHeaderView(header);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
    }
    
    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        Object result = null;
        switch (action) {
            case GET_HOT_PRODUCTS_GROUP:
                try {
                    // With a usable postId, break leaves the switch at once; otherwise control
                    // falls out of the try and the base class handles the action.
                    if (!Utils.isNull(postId)) {
                        result = DataService.getInstance(this).getHotGoodsList(postId,"1",PAGE_ITEM_COUNT,"0");
                        break;
                    }
                } catch (Exception e) {
                    // The exception becomes the result, so onProcessData sees it instead of the
                    // call failing.
                    result = e;
                    e.printStackTrace();
                    break;
                }
                // 没有 postId 时交给父类处理
                result = super.onConnection(action, params);
                break;
            case GET_BRAND_INFO:
                try {
                    if (!Utils.isNull(postId)) {
                        result = DataService.getInstance(this).getBrandDetail(postId);
                        break;
                    }
                } catch (Exception e) {
                    result = e;
                    e.printStackTrace();
                    break;
                }
                result = super.onConnection(action, params);
                break;
            case GET_BRAND_INFO_MORE:
                try {
                        // The counter is advanced before the request, whether or not the request
                        // succeeds.
                        start++;
                        result = DataService.getInstance(this)
                                .getHotGoodsList(postId,"1",PAGE_ITEM_COUNT,"0");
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
            case GET_HOT_PRODUCTS_GROUP:
                // The cast runs only when Utils.handleException returns false for this result.
                if (!Utils.handleException(this, resultObj)) {
                    @SuppressWarnings("unchecked")
                    ArrayList<HotGoodInfo> results = (ArrayList<HotGoodInfo>) resultObj;
                    // Replaces the adapter's data with the first page, using "0" for both extra
                    // arguments.
                    hotProductsAdapter.setData(results, "0", "0");
                    try {
                        hotProductsAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SimpleProgressDialog.dismiss();
                break;
                
            case GET_BRAND_INFO:
                if (!Utils.handleException(this, resultObj)) {
                    BrandInfoModel brandInfoModel = (BrandInfoModel) resultObj;
                    
                    headerTV.setText(brandInfoModel.brandName);
                    // The description view becomes visible only when the server sends an
                    // explanation.
                    if (!Utils.isNull(brandInfoModel.explanation)) {
                        descrTV.setText(brandInfoModel.explanation);
                        descrTV.setVisibility(View.VISIBLE);
                    }
                    
                    CpPage page = new CpPage(CpPageDefine.PageCommodityList);
                    CpPage.property(page, brandInfoModel.brandName); 
                    CpPage.enter(page);
                }
                break;
            case GET_BRAND_INFO_MORE:
                // A load-more result is dropped when the adapter is missing or still empty, so a
                // page cannot be appended before the first page has arrived.
                if (!Utils.handleException(this, resultObj) && hotProductsAdapter != null
                        && hotProductsAdapter.getCount() != 0) {
                    @SuppressWarnings("unchecked")
                    ArrayList<HotGoodInfo> results = (ArrayList<HotGoodInfo>) resultObj;
                    List<HotGoodInfo> hotGoodInfos = hotProductsAdapter.getData();
                    // New goods are appended to the list returned by getData, and the following
                    // notify redraws the rows.
                    hotGoodInfos.addAll(results);
                    hotProductsAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        // The base class sees every action, including those handled above.
        super.onProcessData(action, resultObj, params);
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.back:
                finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {

    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
            List<HotGoodInfo> goods = hotProductsAdapter.getData();
            if (goods != null && goods.size() > 0) {
                // The last loaded item's gid is kept as the boundary, e.g. with 20 items it is the
                // gid at index 19.
                maxId = goods.get(goods.size() - 1).gid;
            }
            async(GET_BRAND_INFO_MORE);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed = false;
        // The back key is consumed and routed through finishActivity, so it obeys the same
        // home_back rule as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            isConsumed = true;
        } else {
            isConsumed = super.onKeyDown(keyCode, event);
        }

        return isConsumed;
    }

    protected void finishActivity() {
        // An intent carrying home_back=true opens the home screen before this activity closes.
        if (getIntent().getBooleanExtra("home_back", false)) {
            ActivityHelper.goToHome(this);
        }

        finish();
    }

}
