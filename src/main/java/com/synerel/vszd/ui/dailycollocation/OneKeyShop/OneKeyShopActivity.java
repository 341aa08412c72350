/*
 * Lets the user buy a set of goods in one step. The goods ids passed in the intent are fetched
 * with their stock through async, onConnection and onProcessData. initSizeData then drops items
 * that are off shelf, sold out or have no sizes, and starts every kept item as chosen. The adapter
 * and MyChoseGoodsListener keep the chosen rows and the header totals in step. The add-to-bag
 * click needs a size picked for each chosen row, then builds comma-joined size ids and quantities.
 * After a login check it sends them to CartHelper, whose callbacks refresh the bag badge and
 * report success or failure.
 */
package com.synerel.vszd.ui.dailycollocation.OneKeyShop;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.data.model.CollectionDpItemGoods;
import com.synerel.vszd.data.model.ProductSkuInfo;
import com.synerel.vszd.data.model.VipProductItem;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.helper.CartHelper;
import com.synerel.vszd.ui.common.BaseActivity;
import com.synerel.vszd.utils.StringHelper;
import com.synerel.vszd.utils.ToastManager;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.connection.MyDialog;
import com.synerel.vszd.view.CartLeavesTextView;
import com.synerel.vszd.view.LoadFailView;
import com.synerel.vszd.view.OneKeyShopAddCartAnimation;
import com.synerel.vszd.view.SimpleProgressDialog;

import java.util.ArrayList;
import java.util.Collections;

public class OneKeyShopActivity extends BaseActivity implements View.OnClickListener, CartHelper.ICartEvent {

    /**
     * Action code passed to async; onConnection runs the fetch for it and onProcessData handles
     * its result.
     */
    public final static int ACTION_GET_PRODUCT_WITH_SKU = 1;  //获取商品信息

    public static String DPGOODS = "DpGoods";
    public static String POSTID = "postId";
    public static String COLLOCATIONID = "CollocationId";
    OneKeyShopAdapter oneKeyShopAdapter;
    private LinearLayout mBagLayout;
    private Button mBagBtn;
    private ImageView bagImg;
    private TextView mBagNum;
    private CartLeavesTextView downTime;
    private TextView marketPrice;//市场价
    private TextView vipPrice;//唯品价
    /**
     * Running totals for the chosen rows, parsed from the items' price strings, plus their count;
     * initSizeData resets them and updateHeader changes them one row at a time.
     */
    private int marketShopPrice = 0;
    private int vipShopPrice = 0;
    private int totalNum = 0;

    private TextView buyNum;//已选件数
    /**
     * Positions in canBuyListInfo of the chosen rows; the adapter holds a separate copy kept in
     * step through MyChoseGoodsListener, and the add-to-bag click reads this one.
     */
    private ArrayList<Integer> choseGoods = new ArrayList<Integer>();
    /**
     * Stock lists of the kept items, in the same order as the filtered canBuyListInfo.
     */
    private ArrayList<ArrayList<ProductSkuInfo>> mSkuListData = new ArrayList<ArrayList<ProductSkuInfo>>();
    private ListView goodsList;

    private ArrayList<CollectionDpItemGoods> oriListInfo;
    /**
     * Replaced by each fetch result and then filtered in place by initSizeData, so its positions
     * match the list rows.
     */
    private ArrayList<VipProductItem> canBuyListInfo;//数据源

    private RelativeLayout noData;
    private int mCartNum;
    private ImageView targetView;
    private OneKeyShopAddCartAnimation productAddCartAnimation;

    private RelativeLayout mDetailLinearLayout;

    /**
     * Comma-joined goods ids built once in initData and kept, so the load-failure refresh and the
     * failure dialog resend the same request.
     */
    private StringBuilder builder = new StringBuilder();

    private LoadFailView loadFile;
    private String postId;
    private String collocationId;
    /**
     * Comma-joined size ids and matching quantities, rebuilt on each add-to-bag click and read by
     * the cart call in performAddToBagAction.
     */
    private StringBuilder builderSizeId = new StringBuilder();
    private StringBuilder builderNum = new StringBuilder();

    @Override
    public Object onConnection(int initTabType, Object... params) throws Exception {
        Object result;
        switch (initTabType) {
            case ACTION_GET_PRODUCT_WITH_SKU:
                result = DataService.getInstance(this).getProductListWithSku(String.valueOf(params[0]));
                break;
            default:
                result = super.onConnection(initTabType, params);
                break;
        }
        return result;
    }

    @Override
    public void onProcessData(int actionType, Object result, Object... inputParams) {
        SimpleProgressDialog.dismiss();
        switch (actionType) {
            case ACTION_GET_PRODUCT_WITH_SKU:
                boolean isException = Utils.handleException(loadFile, result);
                if (!isException) {
                    canBuyListInfo.clear();
                    canBuyListInfo = ((ArrayList<VipProductItem>) result);
                    initSizeData();
                }
                break;
        }
        super.onProcessData(actionType, result, inputParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_shop);

        oriListInfo = new ArrayList<CollectionDpItemGoods>();
        canBuyListInfo = new ArrayList<VipProductItem>();
        // The goods arrive serialized in the intent under DPGOODS; postId and collocationId may be
        // absent and are then sent as "0" at add time.
        oriListInfo = (ArrayList<CollectionDpItemGoods>) getIntent().getSerializableExtra(DPGOODS);
        postId = getIntent().getStringExtra(POSTID);
        collocationId = getIntent().getStringExtra(COLLOCATIONID);



        if (canBuyListInfo.size() == 0) {

        }
        // Registered here and removed in onDestroy, so cart add results and count changes reach
        // onCartAddComplete and onCartUpdate while the screen exists.
        CartHelper.getInstance().registerListener(this);
        initView();
        initData();
    }

    /**
     * Joins each goods id with commas and drops the trailing one, e.g. ids g1 and g2 give "g1,g2",
     * then starts the fetch; an empty list sends no request. The final updateHeader(-1, false)
     * hides prices and count, since the totals are still zero.
     */
    private void initData() {
        if (oriListInfo.size() > 0) {
            for (CollectionDpItemGoods trueItemGood : oriListInfo) {
                builder.append(trueItemGood.baseInfo.gid).append(",");
            }
            builder.deleteCharAt(builder.lastIndexOf(","));
            async(ACTION_GET_PRODUCT_WITH_SKU, builder.toString());
            SimpleProgressDialog.show(this);
        }
        updateHeader(-1, false);
    }

    /**
     * Position -1 changes no totals and only redraws. Otherwise the row's prices are added when
     * chosen or subtracted when cleared, e.g. totals 300/500 minus a row at 100/200 give 200/300
     * and one item fewer. Integer.valueOf requires the prices to be whole-number strings.
     */
    private void updateHeader(int position, boolean isChose) {
        if (position != -1) {
            VipProductItem vipProductItem = canBuyListInfo.get(position);
            if (isChose == true) {
                vipShopPrice += Integer.valueOf(vipProductItem.vipshopPrice);
                marketShopPrice += Integer.valueOf(vipProductItem.marketPrice);
                totalNum++;
            } else {
                vipShopPrice -= Integer.valueOf(vipProductItem.vipshopPrice);
                marketShopPrice -= Integer.valueOf(vipProductItem.marketPrice);
                totalNum--;
            }

        }
        // Both prices show only while the chosen total is positive.
        if (vipShopPrice > 0) {
            vipPrice.setVisibility(View.VISIBLE);
            marketPrice.setVisibility(View.VISIBLE);
            vipPrice.setText("￥" + vipShopPrice);
            marketPrice.setText("￥" + marketShopPrice);
        } else {
            vipPrice.setVisibility(View.GONE);
            marketPrice.setVisibility(View.GONE);
        }
        buyNum.setText("已选" + totalNum + "件");
        // The count line shows after any toggle, even one that brings it to zero, or whenever the
        // total is nonzero.
        buyNum.setVisibility((position != -1 || vipShopPrice != 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * Every item that passes the filter starts out chosen, so the totals and lists are cleared and
     * rebuilt from scratch here.
     */
    private void initSizeData() {
        ArrayList<Integer> removePosition = new ArrayList<Integer>();
        vipShopPrice = 0;
        marketShopPrice = 0;
        totalNum = 0;
        choseGoods.clear();
        removePosition.clear();
        mSkuListData.clear();
        int j = canBuyListInfo.size();
        for (int i = 0; i < j; i++) {
            VipProductItem item = canBuyListInfo.get(i);
            ArrayList<ProductSkuInfo> mSkuList = item.stockList;
            // 商品已下架或者卖光，或者没有尺码，将些商品移除，不展示
            if (StringHelper.isTrue(item.offShelf)
                    || StringHelper.isTrue(item.saleOut)
                    || Utils.isNull(mSkuList)
                    || mSkuList.size() == 0) {
                // After index i is removed, i and j step back so the item that slid into slot i is
                // checked next, and choseGoods holds positions in the filtered list. E.g. with A
                // off shelf, then B and C: A is removed, B is checked at 0 and C at 1, so
                // choseGoods becomes [0, 1].
                removePosition.add(i);
                canBuyListInfo.remove(i);
                i--;
                j--;
            } else {
                choseGoods.add(i);
                mSkuListData.add(mSkuList);

                vipShopPrice += Integer.valueOf(item.vipshopPrice);
                marketShopPrice += Integer.valueOf(item.marketPrice);
                totalNum++;
            }
        }
        if (canBuyListInfo.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
            updateHeader(-1, false);
            // The adapter gets a copy of choseGoods, so its own toggles change only its list and
            // reach this activity through MyChoseGoodsListener.
            ArrayList<Integer> list = new ArrayList<Integer>();
            list.addAll(choseGoods);
            oneKeyShopAdapter = new OneKeyShopAdapter(this, canBuyListInfo, list, new MyChoseGoodsListener());
            goodsList.setAdapter(oneKeyShopAdapter);
            oneKeyShopAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        initTitleBar();
        buyNum = (TextView) findViewById(R.id.tv_buy_number);
        vipPrice = (TextView) findViewById(R.id.tv_vip_price);
        marketPrice = (TextView) findViewById(R.id.tv_market_price);
        marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//加删除线

        goodsList = (ListView) findViewById(R.id.lv_content);

        mBagLayout = (LinearLayout) findViewById(R.id.ll_product_bag_layout);
        bagImg = (ImageView) findViewById(R.id.iv_bag_img);
        mBagNum = (TextView) findViewById(R.id.tv_bag_Num);
        downTime = (CartLeavesTextView) findViewById(R.id.down_time_show);
        mBagBtn = (Button) findViewById(R.id.btn_product_add_bag);
        loadFile = (LoadFailView) findViewById(R.id.load_fail);
        mDetailLinearLayout = (RelativeLayout) findViewById(R.id.main_layout);
        noData = (RelativeLayout) findViewById(R.id.rl_no_data);

        mBagLayout.setOnClickListener(this);
        bagImg.setOnClickListener(this);
        mBagNum.setOnClickListener(this);
        downTime.setOnClickListener(this);
        mBagBtn.setOnClickListener(this);
        loadFile.showNothing();
        // Retry resends the id string kept in builder.
        loadFile.setCallback(new LoadFailView.LoadFailCallback() {
            @Override
            public void onRefresh() {
                async(ACTION_GET_PRODUCT_WITH_SKU, builder.toString());
                SimpleProgressDialog.show(OneKeyShopActivity.this);
            }
        });
    }

    private void initTitleBar() {
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText("购买搭配");

    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        int choseId = v.getId();
        switch (choseId) {
            case R.id.btn_product_add_bag:
                // Sorting puts the size ids in list order, whatever order rows were chosen in; the
                // builders are cleared because they persist between clicks.
                Collections.sort(choseGoods);
                builderSizeId.delete(0, builderSizeId.length());
                builderNum.delete(0, builderNum.length());
                if(choseGoods.size() == 0){
                    ToastManager.show(getApplicationContext(), getString(R.string.firstchosegoods));
                    break;
                }
                boolean sizeChoseOk = true;
                // Each chosen row needs a size picked in its grid, read from the adapter's
                // mSizeId. E.g. chosen [2, 0] with sizes s0 and s2 give "s0,s2" and "1,1". The
                // first row without a size stops the loop, shows a toast and scrolls to that row,
                // and nothing is sent.
                for (int position : choseGoods) {
                    if (oneKeyShopAdapter.mSizeId.containsKey(position)) {
                        builderSizeId.append(oneKeyShopAdapter.mSizeId.get(position) + ",");
                        builderNum.append("1" + ",");
                    } else {
                        ToastManager.show(getApplicationContext(), getString(R.string.firstchosesize));
                        goodsList.setSelection(position);
                        sizeChoseOk = false;
                        break;
                    }
                }
                if (sizeChoseOk) {
                    // Each builder holds at least one trailing comma here, because choseGoods is
                    // non-empty and every row was appended.
                    builderSizeId.deleteCharAt(builderSizeId.lastIndexOf(","));
                    builderNum.deleteCharAt(builderNum.lastIndexOf(","));
                    performAddToBagAction();
                }
                break;
            case R.id.iv_bag_img:
            case R.id.tv_bag_Num:
            case R.id.down_time_show:
                // The cart screen opens only when the cart holds something.
                if (CartHelper.getInstance().getCount() > 0) {
                    CartHelper.openCartActivity(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty ids are sent as "0". The cart call runs only when checkLogin reports a logged-in user;
     * the progress dialog shown then is dismissed in onCartAddComplete.
     */
    public void performAddToBagAction() {
        if(TextUtils.isEmpty(collocationId)){
            collocationId = "0";
        }
        if(TextUtils.isEmpty(postId)){
            postId = "0";
        }
        AccountHelper.getInstance().checkLogin(this, new AccountHelper.AccountCallback() {
            @Override
            public void UserInfo(boolean isLogin, AccountHelper.UserInfo userInfo) {
                if (isLogin) {
                    SimpleProgressDialog.show(OneKeyShopActivity.this);
                    CartHelper.getInstance().addToCart(OneKeyShopActivity.this, "", builderSizeId.toString(), builderNum.toString(), postId, collocationId);
                }
            }
        });
    }

    @Override
    public void onCartAddComplete(boolean result, String info, int errorNo) {
        SimpleProgressDialog.dismiss();
        updateBagNum();
        performAddGoodResult(result, info, errorNo, CartHelper.getInstance().getCount());
    }

    @Override
    public void onCartUpdate(int pCount) {
        updateBagNum();
    }

    /**
     * A non-empty cart shows the count badge and starts the countdown. An empty cart hides the
     * badge and makes the countdown invisible, so it keeps its space.
     */
    public void updateBagNum() {
        int pCount = CartHelper.getInstance().getCount();
        if (pCount > 0) {
            downTime.setVisibility(View.VISIBLE);
            String num = String.valueOf(pCount);
            mBagNum.setVisibility(View.VISIBLE);
            mBagNum.setText(num);
            downTime.startCountDown();
        } else {
            mBagNum.setVisibility(View.GONE);
            downTime.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the badge each time the screen returns to the foreground.
        updateBagNum();
    }

    @Override
    protected void onDestroy() {
        CartHelper.getInstance().unregisterListener(this);
        super.onDestroy();
    }

    /**
     * On success, the toast appears only when msgTxt is "OK", and the add-to-cart animation is
     * built once and reused. On failure, any code other than 11026 and 11007 opens a dialog whose
     * confirm button refetches the goods, so the list is filtered again. Those two codes show a
     * toast instead: msgTxt, a stock message when msgTxt is null, or the network-failure text for
     * "network error".
     */
    public void performAddGoodResult(boolean status, String msgTxt, int returnCode, int CartNum) {
        if (status) {
            downTime.setVisibility(View.VISIBLE);
            if (msgTxt.equals("OK")) {
                ToastManager.show(this, false, getString(R.string.addCartSucess));
            }
            mCartNum = CartNum;
            if (Utils.isNull(productAddCartAnimation)) {
                productAddCartAnimation = new OneKeyShopAddCartAnimation(this, mDetailLinearLayout, mBagBtn, bagImg);
            }
            productAddCartAnimation.addCartAnimation();
        } else {
            if (11026 != returnCode && 11007 != returnCode) {
                MyDialog myDialog = new MyDialog(this);
                myDialog.setDialogInfo(getString(R.string.onekeyshopfailde),
                        getString(R.string.hasSaleOff), getResources().getString(R.string.cancel),
                        getString(R.string.refreshDp), new MyDialog.MyDialogOnClickListener() {

                            @Override
                            public void positiveClick() {
                                async(ACTION_GET_PRODUCT_WITH_SKU, builder.toString());
                                SimpleProgressDialog.show(OneKeyShopActivity.this);
                            }

                            @Override
                            public void negativeClick() {
                            }
                        });
                myDialog.showDialog();
            } else if (Utils.isNull(msgTxt)) {
                ToastManager.show(this, false, getString(R.string.addCartFialde));
            } else {
                ToastManager.show(this, false, "network error".equals(msgTxt) ? getString(R.string.netFailedCheck) : msgTxt);
            }

        }
    }

    /**
     * 获取选择的商品
     */
    private class MyChoseGoodsListener implements OneKeyShopAdapter.ChoseGoodsListener {

        @Override
        public void choseStateChange(boolean choseState, int position) {
            updateHeader(position, choseState);
            if (choseState) {
                choseGoods.add(position);
                if (position == (canBuyListInfo.size() - 1)) {
                    goodsList.setSelection(position);
                }
            } else {
                choseGoods.remove((Integer) position);
            }
        }
    }

}
