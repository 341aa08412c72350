/*
 * Shows the user's orders in three swipeable tabs (all, unpaid and not yet received) and keeps
 * count badges on the unpaid and unreceived tab labels. initView builds the pager, tab labels and
 * badge views, then registers a local broadcast receiver. Tapping a label or swiping selects a
 * page, and the page listener recolors the labels and moves the indicator. When
 * ORDERS_REFRESH_ACTION arrives, refreshTip reads counts from the OrderController set in initData
 * and posts messages to uiHandler, which updates the badges. The receiver is unregistered in
 * onDestroy.
 */
package com.synerel.vszd.ui.usercenter.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.cart.ui.fragment.OrderAllFragment;
import com.synerel.sdk.cart.ui.fragment.OrderUnPaidFragment;
import com.synerel.sdk.cart.ui.fragment.OrderUnReceiveFragment;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.order.OrderActionConstants;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.control.OrderController;
import com.synerel.vszd.R;
import com.synerel.vszd.view.widget.VSIndicator;

import java.util.ArrayList;
import java.util.List;

public class ZuidaOrderActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Sizes tvArrays, so it has to match the three fragments added in initView and the tab indices
	 * 0 to 2.
	 */
	private final int TAG_NUM = 3 ;//tab nums

	protected List<Fragment> fragments;
	protected ViewPager viewPager;
	protected VSIndicator indicator ;
	/**
	 * Tab labels indexed like the pager pages, so tvArrays[i] is the label for page i.
	 */
	protected TextView[] tvArrays;

    protected TextView unPaidTipTV ;
    protected TextView unReceiveTipTV ;

	protected final int TAB_ORDER_ALL = 0 ;//index
	protected final int TAB_ORDER_UNPAID = 1;
	protected final int TAB_ORDER_UNRECEIVE = 2 ;

	/**
	 * Index of the last selected page; onPageSelected uses it to work out how far the indicator
	 * moves before overwriting it.
	 */
	protected int currentPosition = 0;
	public OrderController mController ;

    public class OnOrderPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int statu) {

        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPx) {

        }

        @Override
        public void onPageSelected(int postion) {
            // turn receives the signed page distance: moving from page 0 to page 2 passes 2, and
            // moving from 2 back to 1 passes -1.
            indicator.turn(postion - currentPosition);
            currentPosition = postion;

            // Every label is reset to color_tab_normal and only the label at the selected index
            // gets color_fc; null entries are skipped.
            for(int i = 0 ;i < tvArrays.length ;i++){
                if(tvArrays[i] != null){
                    tvArrays[i].setTextColor(getResources().getColor(R.color.color_tab_normal));
                    if(i == postion){
                        tvArrays[i].setTextColor(getResources().getColor(R.color.color_fc));
                    }
                }
            }
        }

    }

    /**
     * Serves the fragments from the list it is given, so page order is the order in which initView
     * added them.
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {

        List<String> titls;
        List<Fragment> fragmentList;

        public OrderPagerAdapter(FragmentManager fm,
                                 List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }

    public class OrderAllReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only ORDERS_REFRESH_ACTION triggers refreshTip; any other action is ignored.
            if (OrderActionConstants.ORDERS_REFRESH_ACTION.equals(action)) {
                // 刷新各种类型订单数量
                refreshTip();
            }
        }

    }
    /**
     * The same instance is registered at the end of initView and unregistered in onDestroy.
     */
    public OrderAllReceiver receiver = new OrderAllReceiver();

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_order_all_list;
    }

	@Override
	protected void initView(Bundle savedInstanceState) {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		indicator = (VSIndicator) findViewById(R.id.indicator);

        initTitleBar(getString(R.string.order_mine_text));

        fragments = new ArrayList<>();

        // The three fragments come from FragmentCreator and are cast to their concrete types. They
        // are added in the order all, unpaid, unreceived so they line up with TAB_ORDER_ALL,
        // TAB_ORDER_UNPAID and TAB_ORDER_UNRECEIVE.
        OrderAllFragment orderAllFragment = (OrderAllFragment) FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_OrderAllFragment);
        OrderUnPaidFragment orderUnPaidFragment = (OrderUnPaidFragment) FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_OrderUnPaidFragment);
        OrderUnReceiveFragment orderUnReceiveFragment = (OrderUnReceiveFragment) FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_OrderUnReceiveFragment);

        fragments.add(orderAllFragment);
        fragments.add(orderUnPaidFragment);
        fragments.add(orderUnReceiveFragment);

        tvArrays = new TextView[TAG_NUM];
        viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(),
                fragments));
        viewPager.setCurrentItem(TAB_ORDER_ALL);
        // Set after the initial setCurrentItem(TAB_ORDER_ALL), so the listener sees only later page
        // changes and that tab keeps its layout color at start.
        viewPager.setOnPageChangeListener(new OnOrderPageChangeListener());


		tvArrays[0] = (TextView) findViewById(R.id.order_all_tv);
		tvArrays[1] = (TextView) findViewById(R.id.order_unpaid_tv);
		tvArrays[2] = (TextView) findViewById(R.id.order_unreceive_tv);

        unPaidTipTV = (TextView) findViewById(R.id.order_unpapid_tip);
        unReceiveTipTV = (TextView) findViewById(R.id.order_unreceiver_tip);

        LocalBroadcasts.registerLocalReceiver(receiver, OrderActionConstants.ORDERS_REFRESH_ACTION);
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Asks Order to refresh on every resume; the badges themselves change only through
        // refreshTip, when the refresh broadcast arrives.
        Order.refreshOrder(this) ;
    }

    /**
     * Hides the header's right view with INVISIBLE, so it keeps its space, and sets the title
     * through the inherited mRootView.
     */
    private void initTitleBar(String tilte){
        // 标题栏
        findViewById(R.id.right).setVisibility(View.INVISIBLE);

        TextView tvTitle = (TextView) mRootView.findViewById(R.id.title);
        tvTitle.setText(tilte);
    }

	@Override
	protected void initListener() {
		// Depends on initView having filled all three tvArrays entries; a null entry would throw
		// here.
		for(TextView tv : tvArrays){
			tv.setOnClickListener(this);
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
        // refreshTip reads its counts from this controller, so it must be assigned before the
        // first refresh broadcast is handled.
        mController = OrderCreator.getOrderController();
    }

   @Override
    public void onDestroy(){
       super.onDestroy();
       LocalBroadcasts.unregisterLocalReceiver(receiver);
   }

	@Override
	public void onClick(View v) {
		// Each label id maps to its tab index, and setCurrentItem then drives the recoloring and
		// the indicator move through the page listener.
		switch(v.getId()){
		case R.id.order_all_tv:
			viewPager.setCurrentItem(TAB_ORDER_ALL);
			break ;
		case R.id.order_unpaid_tv:
			viewPager.setCurrentItem(TAB_ORDER_UNPAID);
			break;
		case R.id.order_unreceive_tv:
			viewPager.setCurrentItem(TAB_ORDER_UNRECEIVE);
			break ;
		}
	}

    /**
     * 刷新红点
     */

    int unPaidNumber ;
    int unReceiveNumber ;

    /**
     * Distinct message codes for uiHandler, with one show code and one hide code for each badge.
     */
    final int UNPAID_TIP_SHOW = 0 ;
    final int UNPAID_TIP_HIDE = 1 ;
    final int UNRECEIVE_TIP_SHOW = 2 ;
    final int UNRECEIVE_TIP_HIDE = 3 ;

    /**
     * Built with the default constructor, so it handles messages on the looper of the thread that
     * created the activity. It reads unPaidNumber and unReceiveNumber when a message is handled,
     * not when it was sent, so any queued message shows the latest counts.
     */
    Handler uiHandler = new Handler(){

        @Override
        public void handleMessage(Message msg){

            switch(msg.what){
                case UNPAID_TIP_SHOW:
                    unPaidTipTV.setVisibility(View.VISIBLE);
                    unPaidTipTV.setText(String.valueOf(unPaidNumber));
                    break ;
                case UNPAID_TIP_HIDE:
                    unPaidTipTV.setVisibility(View.INVISIBLE);
                    break ;
                case UNRECEIVE_TIP_SHOW:
                    unReceiveTipTV.setVisibility(View.VISIBLE);
                    unReceiveTipTV.setText(String.valueOf(unReceiveNumber));
                    break ;
                case UNRECEIVE_TIP_HIDE:
                    unReceiveTipTV.setVisibility(View.INVISIBLE);
                    break ;
            }
        }
    } ;

    /**
     * A count above zero shows its badge with the number, and zero or less hides the badge with
     * INVISIBLE. For example, 3 unpaid and 0 unreceived sends UNPAID_TIP_SHOW, which displays "3",
     * and UNRECEIVE_TIP_HIDE.
     */
    protected void refreshTip(){

        unPaidNumber = mController.getUnPaidNumber();
        unReceiveNumber = mController.getUnReceiverNumber();

        if(unPaidNumber > 0){
            uiHandler.sendEmptyMessage(UNPAID_TIP_SHOW) ;
        }else{
            uiHandler.sendEmptyMessage(UNPAID_TIP_HIDE) ;
        }

        if(unReceiveNumber > 0){
            uiHandler.sendEmptyMessage(UNRECEIVE_TIP_SHOW);
        }else{
            uiHandler.sendEmptyMessage(UNRECEIVE_TIP_HIDE);
        }
    }
}
