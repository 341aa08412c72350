/*
 * Hosts the cart screen by extending the base cart fragment and swapping in local views, a swipe
 * menu and login-aware empty-state text. The base class drives the set-up through initView,
 * initListener and initData; this class then attaches a two-button swipe menu (favorite, delete)
 * to goods rows. A swipe action is handed to the goods adapter, or, for favorite, to a background
 * task that adds the favorite and then removes the item from the cart. After each refresh or load
 * failure the empty-cart tip and login button are switched by login state, and a pair of slide
 * animations is rebuilt to hide or reveal the bottom checkout bar. A static reference lets other
 * code reach the live fragment between onCreate and onDestroy.
 */
package com.synerel.vszd.ui.cart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.cart.ui.fragment.CartFragment;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.vszd.R;
import com.synerel.vszd.data.DataService;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.view.swipemenulist.SwipeMenu;
import com.synerel.vszd.view.swipemenulist.SwipeMenuCreator;
import com.synerel.vszd.view.swipemenulist.SwipeMenuItem;
import com.synerel.vszd.view.swipemenulist.SwipeMenuListView;

/**
 * 购物车主页
 *
 */
public class ZuidaCartFragment extends CartFragment implements View.OnClickListener{

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
     * after destruction.
     */
    private static ZuidaCartFragment instance = null;
    /**
     * True once the hide animation has started; false once the show animation has started.
     */
    private boolean isGone = false;
    /**
     * True while either bar animation is running; hide and show requests are ignored during that
     * time.
     */
    private boolean isStart = false;
    /**
     * Set in onStart and cleared in onStop.
     */
    public boolean isVisibleToUser = false;

    protected SwipeMenuListView mGoodsLV;
    protected SwipeMenuListView mReInsertLV;
    protected TextView mCartEmptyTV;
    protected ImageButton mCartLogin;
    protected ZuidaCartGoodsListAdapter zuidaAdapter;
    private Animation showAnima,hideAnima;
    private int height;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }
    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_cart_main;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        initTitleBar(getString(R.string.sdk_cart_title));

        // When not created inside the main screen, the bottom info layout's bottom margin is set
        // to zero; the other margins are kept.
        if (!CREATE_IN_MAIN) {
            // 非MainFragment时去掉底部布局的下边距
            RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.cart_main_info_rl);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)rl.getLayoutParams();
            int topMargin = rlp.topMargin;
            int leftMargin = rlp.leftMargin;
            int rightMargin = rlp.rightMargin;
            int bottomMargin = rlp.bottomMargin;

            // Layout params are reassigned only when the margin actually changes.
            if (bottomMargin != 0){
                rlp.setMargins(rlp.leftMargin,rlp.topMargin,rlp.rightMargin,0);
                rl.setLayoutParams(rlp);
            }
        }

        // 初始化ListView
        mGoodsLV = (SwipeMenuListView)mGoods_LV;
        mGoodsLV.setOnScrollListener(new GoodsScrollListener());
        mGoodsLV.setAutoRefreshFlag(true);

        mReInsertLV = (SwipeMenuListView) rootView.findViewById(R.id.cart_reinsert_lv);
        mGoHome_TV = (TextView) rootView.findViewById(R.id.tv_cart_main_empty);

        mCartLogin = (ImageButton) rootView.findViewById(R.id.ib_cart_main_login);
        mCartEmptyTV = (TextView) rootView.findViewById(R.id.tv_cart_main_empty);
    }

    /**
     * 初始化titleBar部分
     * @param tilte 标题
     */
    private void initTitleBar(String tilte){
        // The left title-bar button is hidden when the fragment is embedded in the main screen and
        // shown when it stands alone; the right button is always hidden.
        if (CREATE_IN_MAIN) {
            mRootView.findViewById(R.id.left).setVisibility(View.INVISIBLE);
        } else {
            mRootView.findViewById(R.id.left).setVisibility(View.VISIBLE);;
        }

        mRootView.findViewById(R.id.right).setVisibility(View.INVISIBLE);

        TextView titleTV  = (TextView) mRootView.findViewById(R.id.title);
        titleTV.setText(tilte);
    }

    @Override
    protected void initListener(){
        super.initListener();

        mCartLogin.setOnClickListener(this);
        // Row taps are forwarded to the adapter, which opens details only for single-goods rows.
        mGoodsLV.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ((ZuidaCartGoodsListAdapter)mGoodsAdapter).showProductDtatilInfo(position);
            }
        });
    }

    @Override
    protected void initData(View rootView,Bundle savedInstanceState) {
        super.initData(rootView, savedInstanceState);

        // 初始化data
        zuidaAdapter = (ZuidaCartGoodsListAdapter)mGoodsAdapter;
        mGoodsLV.setMenuCreator(new ZuidaSwipeMenuCreator(getActivity()));
        mGoodsLV.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(View v, int position, SwipeMenu menu, int index) {
                // Index follows the order in which ZuidaSwipeMenuCreator adds items: 0 is the
                // favorite item, 1 is delete with a confirmation dialog.
                switch (index) {
                    case 0:
                        processGoodsFav(v, position, index);
                        break;
                    case 1:
                        ((ZuidaCartGoodsListAdapter)mGoodsAdapter).deleteProductAndShowDailog(position);
                        break;
                }
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The login button is visible only in the not-logged-in empty state, so returning to the
        // screen (for example after the login flow) reloads the cart.
        if (mCartLogin != null && mCartLogin.getVisibility() == View.VISIBLE) {
            loadCartGoodsList();
        }
    }

    /**
     * Looks up the child whose id equals the menu index and reads the TextView stored in its tag,
     * so the item's label can be changed once the task finishes.
     */
    protected void processGoodsFav(View convertView, final int position, int index) {
        ViewGroup vg = (ViewGroup)convertView;
        vg = (ViewGroup)vg.findViewById(index);
        final TextView tv = (TextView)vg.getTag();
        final String tagText = tv.getText().toString();
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

            // Favorite type sent with the add request; it stays 0 in this code.
            private int type = 0;
            boolean isFavorited = false;
            @Override
            protected Boolean doInBackground(Void... params) {
                String userToken = AccountHelper.getInstance().getUserInfo().userToken;
                try{
                    String goodId = zuidaAdapter.getGoodsId(position);
                    isFavorited = DataService.getInstance(getActivity()).queryProductFavorite(goodId);
                    if (isFavorited) {
                        return true;
                    }

                    return DataService.getInstance(getActivity()).addProductFavorite(goodId, type);
                }catch(Exception e){
                    e.printStackTrace();
                }

                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Already-favorited goods only get their label changed and stay in the cart. A
                // newly added favorite also removes the item from the cart without a confirmation
                // dialog.
                if (isFavorited) {
                    tv.setText(R.string.cart_favorited);
                } else if (!result) {
                    // The error prompt is skipped if the fragment has been detached while the task
                    // ran.
                    if (getActivity() != null) {
                        CartSupport.showError(getActivity(), getActivity().getString(R.string.cart_add_favorited_error));
                    }
                } else {
                    ToastUtils.showToast(R.string.cart_add_favorited);
                    tv.setText(R.string.cart_favorited);

                    ((ZuidaCartGoodsListAdapter)mGoodsAdapter).deleteProduct(position);
                }
            }
        };

        task.execute();
   }

    @Override
    protected void onCartRefreshed() {
        super.onCartRefreshed();
        // 初始化底部弹出布局的动画
        if (mCartInfo_RL.getVisibility() == View.VISIBLE) {
            initAnima();
        }

        // 根据登陆情况切换提示语
        if (cartController.isCartEmpty()) {
            if(!AccountHelper.getInstance().isLogin()){
                mCartEmptyTV.setText(R.string.cart_not_login_tip);
                mCartLogin.setVisibility(View.VISIBLE);
            }else{
                mCartEmptyTV.setText(R.string.cart_empty);
                mCartLogin.setVisibility(View.GONE);
                mReInsertLV.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onLoadCartGoodsListFailed(Context context, VipAPIStatus status) {
        int errorCode = status.getCode();

        // For code -102 the empty layout is shown whatever the login state, and the tip is chosen
        // by login state.
        if(errorCode == -102){
            mCartEmpty_RL.setVisibility(View.VISIBLE);
            mCartInfo_RL.setVisibility(View.GONE);

            // 根据登陆情况切换提示语
            if(!AccountHelper.getInstance().isLogin()){
                mCartEmptyTV.setText(R.string.cart_not_login_tip);
                mCartLogin.setVisibility(View.VISIBLE);
            }else{
                mCartEmptyTV.setText(R.string.cart_empty);
                mCartLogin.setVisibility(View.GONE);
            }
        }else if (errorCode == 90001 && !AccountHelper.getInstance().isLogin()) {
            // 错误码 90001 且未登录时显示登录提示
            mCartEmpty_RL.setVisibility(View.VISIBLE);
            mCartInfo_RL.setVisibility(View.GONE);

            mCartEmptyTV.setText(R.string.cart_not_login_tip);
            mCartLogin.setVisibility(View.VISIBLE);
        } else{
            super.onLoadCartGoodsListFailed(context, status);
        }
    }

    @Override
    protected void loadCartHistoryGoodsList() {
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ib_cart_main_login:
                SessionCreator.getSessionFlow().enterNormalLogin(getActivity());
                break;
        }
    }

    /**
     * Builds swipe buttons only for rows of view type 1; other rows get an empty menu.
     */
    class ZuidaSwipeMenuCreator implements SwipeMenuCreator {

        protected final int SWIPE_MENU_WIDTH = 140;
        protected final int SWIPE_MENU_TEXT_SIZE = 14;

        protected Context context = null;

        public ZuidaSwipeMenuCreator(Context context) {
            this.context = context;
        }

        @Override
        public void create(SwipeMenu menu) {
            if (menu.getViewType() == 1) {
                createFavoriteMenu(menu);
            }
        }

        /**
         * The add order sets the indices used in onMenuItemClick: the favorite item is 0 and the
         * delete item is 1.
         */
        public void createFavoriteMenu(SwipeMenu menu) {
            SwipeMenuItem collectItem = new SwipeMenuItem(
                    context);
            collectItem
                    .setBackground(new ColorDrawable(Color.rgb(254, 249, 240)));
            collectItem.setWidth(SWIPE_MENU_WIDTH);
            collectItem.setTitle(R.string.cart_favorite);
            collectItem.setTitleSize(SWIPE_MENU_TEXT_SIZE);
            collectItem.setTitleColor(Color.rgb(128, 125, 120));
            menu.addMenuItem(collectItem);

            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    context);
            deleteItem
                    .setBackground(new ColorDrawable(Color.rgb(255, 239, 242)));
            deleteItem.setWidth(SWIPE_MENU_WIDTH);
            deleteItem.setTitle(R.string.cart_del);
            deleteItem.setTitleSize(SWIPE_MENU_TEXT_SIZE);
            deleteItem.setTitleColor(Color.rgb(252, 173, 54));
            menu.addMenuItem(deleteItem);
        }
    }

    public class GoodsScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /**
     * Converts dp to pixels with the display density, truncating toward zero: 60 dp at density 3.0
     * gives 180. Needs an attached activity.
     */
    private int dp2px(int dp) {
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                        getActivity().getResources().getDisplayMetrics());
    }

    /**
     * Both animations move the bar vertically by the same 60 dp height, over 200 ms each. Show
     * starts one bar-height below and ends in place; hide does the reverse. Fill-after keeps the
     * bar at its end position.
     */
    public void initAnima() {
        height = dp2px(60);
        showAnima = new TranslateAnimation(0f, 0f, height, 0f);
        showAnima.setDuration(200);
        showAnima.setStartOffset(0);
        showAnima.setFillAfter(true);
        showAnima.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isStart = true;
                isGone = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isStart = false;
            }
        });

        hideAnima = new TranslateAnimation(0f, 0f, 0f, height);
        hideAnima.setDuration(200);
        hideAnima.setFillAfter(true);
        hideAnima.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                isStart = true;
                isGone = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                isStart = false;
            }
        });
    }

    public void hideCheckoutBarLayout() {
        // Starts hiding only when no animation is running and the bar is not already hidden, so
        // repeated calls while scrolling have no effect.
        if(!isStart && !isGone){
            mCartInfo_RL.clearAnimation();
            mCartInfo_RL.setAnimation(hideAnima);
            hideAnima.start();
        }
    }

    public void showCheckoutBarLayout() {
        // Starts showing only when no animation is running and the bar was hidden.
        if (!isStart && isGone) {
            mCartInfo_RL.clearAnimation();
            mCartInfo_RL.setAnimation(showAnima);
            showAnima.start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isVisibleToUser = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisibleToUser = false;
    }

    public static ZuidaCartFragment getInstance(){
        return instance;
    }

}
