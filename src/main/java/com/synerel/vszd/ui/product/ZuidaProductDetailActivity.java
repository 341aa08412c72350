/*
 * Shows a product's detail screen. onCreate reads the product id from the launching intent, shows
 * a loading tip and starts ACTION_GET_DETAIL through the base class's async; onConnection and
 * onProcessData each handle that same action code. A fetched GoodsDetailModel then either builds a
 * ZuidaDetailFragment into the container or reveals the empty view. A result rejected by
 * Utils.handleException leaves the fail view, whose refresh callback repeats the request. Back
 * presses go to the fragment first, and the "home_back" extra decides whether the home screen is
 * opened before finishing.
 */
package com.synerel.vszd.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.GoodsDetailModel;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.view.LoadFailView;

public class ZuidaProductDetailActivity extends BaseActivity {
    public static final String INTENT_PRODUCT_ID = "INTENT_PRODUCT_ID";
    public static final String INTENT_COLLECTION_ID = "INTENT_COLLECTION_ID";
    public static final String INTENT_POST_ID = "INTENT_POST_ID";
    public static final String INTENT_POSITION = "INTENT_POSITION";

    public static final int ACTION_GET_DETAIL = 1;

    //详情
    protected GoodsDetailModel goodsDetailModel;
    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent; the value
     * is then passed unchanged to getProductDetail.
     */
    private String mProductID = "0";

    //错误处理的View
    protected LoadFailView failView = null;

    /**
     * Stays null until a detail load builds it, so onKeyDown checks for null before delegating
     * back presses.
     */
    ZuidaDetailFragment zuidaDetailFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        Intent intent = getIntent();
        mProductID = intent.getStringExtra(INTENT_PRODUCT_ID);

        failView = (LoadFailView) findViewById(R.id.load_fail_view);

        // Retry path: the fail view's refresh re-issues the same detail request and shows the
        // loading tip again.
        failView.setCallback(new LoadFailView.LoadFailCallback() {
            @Override
            public void onRefresh() {
                async(ACTION_GET_DETAIL);
                showLoadingTips();
            }
        });

        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // With the boolean extra home_back set to true, the home screen is opened before
                // this screen finishes; without it the screen just finishes.
                if (getIntent().getBooleanExtra("home_back", false)) {
                    ActivityHelper.goToHome(ZuidaProductDetailActivity.this);
                }
                finish();
            }
        });

        async(ACTION_GET_DETAIL);
        showLoadingTips();

    }


    public RelativeLayout getTitleBar() {
        return (RelativeLayout) findViewById(R.id.product_header_layout);
    }

    protected void initFragment() {
        // Only a type equal to "1" picks mode 1 with the whole model; every other type value picks
        // mode 2 and passes only goodsInfo.
        if (!Utils.isNull(goodsDetailModel.type) &&goodsDetailModel.type.equals("1")) {
            zuidaDetailFragment = ZuidaDetailFragment.newInstance(1, goodsDetailModel);
        } else {
            zuidaDetailFragment = ZuidaDetailFragment.newInstance(2, goodsDetailModel.goodsInfo);
        }
        // commitAllowingStateLoss lets the transaction run even if the activity state was already
        // saved when the result arrives, at the cost of the change possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, zuidaDetailFragment).commitAllowingStateLoss();
    }

    protected void initNoneView() {
        View noneView = findViewById(R.id.fl_wish_product_none);
        noneView.setVisibility(View.VISIBLE);
    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        Object result = null;
        switch (action) {
            case ACTION_GET_DETAIL:
                try {
                    // Exceptions are caught and returned as the result rather than thrown, so
                    // onProcessData receives them as data and can hand them to the fail view.
                    result = DataService.getInstance(this).getProductDetail(mProductID);
                } catch (Exception e) {
                    result = e;
                }
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void onProcessData(int action, Object data, Object... params) {
        switch (action) {
            case ACTION_GET_DETAIL:
                // handleException gets the fail view and the raw result; data is cast to
                // GoodsDetailModel only when it returns false.
                if (!Utils.handleException(failView, data)) {
                    goodsDetailModel = (GoodsDetailModel) data;
                    if(goodsDetailModel != null){
                        // Code "200000" shows the empty view; any other code builds the detail
                        // fragment.
                        if(!goodsDetailModel.code.equals("200000"))
                            initFragment();
                        else
                            initNoneView();
                    }
                }

                // The loading tip is dismissed on every outcome: fragment, empty view or failure.
                dismissLoadingTips();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is offered to the fragment first; the activity leaves only if there is no
            // fragment or the fragment returns false, and true is returned either way so back is
            // always consumed here.
            if (zuidaDetailFragment == null || !zuidaDetailFragment.onKeyDown(keyCode, event)) {
                if (getIntent().getBooleanExtra("home_back",false)) {
                    ActivityHelper.goToHome(this);
                }
                finish();
            }
            return true;
        }
        // Keys other than back return false without calling the superclass.
        return false;

    }
}
