/*
 * Shows the refund amounts and return address for the current order's return. initView registers a
 * local receiver for the detail success and failure actions. initData shows progress and asks the
 * return controller for the detail of the current order number. On success, the receiver fills the
 * screen from the controller's currentReturnDetail, and either outcome hides the progress
 * indicator. The amount breakdown folds and unfolds when its header is tapped, and the receiver is
 * unregistered in onDestroy.
 */
package com.synerel.sdk.returngoods.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.returngoods.ReturnActionConstants;
import com.synerel.sdk.returngoods.ReturnCreator;
import com.synerel.sdk.returngoods.model.entity.ReturnDetail;

/**
 * 退货详情页
 */
public class ReturnInfoActivity extends BaseActivity {

	protected TextView return_total_TV;
	protected TextView return_goods_total_gold_TV;
	protected TextView return_active_TV;
	protected TextView return_coupon_TV;
	protected TextView freight_TV;
	
	protected TextView return_freight_TV;
	protected TextView return_vip_TV;
	protected TextView return_old_road_TV;
	protected TextView return_gift_card_TV;
	
	protected TextView return_name_TV;
	protected TextView return_post_TV;
	protected TextView return_phone_TV;
	protected TextView return_email_TV;
	protected TextView return_address_TV;
	
	/**
	 * Created with the activity, so the same instance is registered in initView and unregistered
	 * in onDestroy.
	 */
	protected MyReceiver receiver = new MyReceiver();
	
    protected View return_total_warp_LL;
	
	protected ImageView return_total_arrow_IV;
	
	protected View return_gold_info_LL;
	protected View return_info_amount_Layout;
	protected View return_info_address_Layout;

	@Override
	protected int provideLayoutResId() {
		return R.layout.return_info_layout_sdk;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
	    // Handles only these two actions, and stays registered until onDestroy.
	    LocalBroadcasts.registerLocalReceiver(receiver, ReturnActionConstants.RETURN_DETAIL_SUCCESS, ReturnActionConstants.RETURN_DETAIL_FAILED);
		return_total_warp_LL = findViewById(R.id.return_total_warp_ll);
		return_total_arrow_IV = (ImageView) findViewById(R.id.return_total_arrow_iv);
		return_gold_info_LL = findViewById(R.id.return_gold_info_ll);
		return_total_TV = (TextView) findViewById(R.id.return_total_tv);
		return_goods_total_gold_TV = (TextView) findViewById(R.id.return_goods_total_gold_tv);
		return_active_TV = (TextView)findViewById(R.id.return_active_tv);
		return_coupon_TV = (TextView) findViewById(R.id.return_coupon_tv);
		freight_TV = (TextView) findViewById(R.id.freight_tv);
		
		return_freight_TV = (TextView) findViewById(R.id.return_freight_tv);
		return_vip_TV = (TextView) findViewById(R.id.return_vip_tv);
		return_old_road_TV = (TextView) findViewById(R.id.return_old_road_tv);
		return_gift_card_TV = (TextView) findViewById(R.id.return_gift_card_tv);
		
		return_name_TV = (TextView) findViewById(R.id.return_name_tv);
		return_post_TV = (TextView) findViewById(R.id.return_post_tv);
		return_phone_TV = (TextView) findViewById(R.id.return_phone_tv);
		return_email_TV = (TextView) findViewById(R.id.return_email_tv);
		return_address_TV = (TextView) findViewById(R.id.return_address_tv);
		
		return_info_amount_Layout = findViewById(R.id.return_info_amount_layout);
		return_info_address_Layout = findViewById(R.id.return_info_address_layout);
	}

	@Override
	protected void initListener() {
	    return_total_warp_LL.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            // Toggles from the current visibility: a visible breakdown collapses, while GONE
	            // or INVISIBLE expands it.
	            expand(v, return_gold_info_LL.getVisibility() != View.VISIBLE);
	        }
	    });
	}
	
	protected void expand(View title, boolean isExpand) {
	    // The arrow image follows the breakdown: up when it is shown, down when it is hidden.
	    if (isExpand) {
	        return_gold_info_LL.setVisibility(View.VISIBLE);
	        return_total_arrow_IV.setImageResource(R.drawable.sdk_checkout_consignee_arrow_up);
	    } else {
	        return_gold_info_LL.setVisibility(View.GONE);
	        return_total_arrow_IV.setImageResource(R.drawable.sdk_checkout_consignee_arrow_down);
	    }
        
    }

    @Override
	protected void initData(Bundle savedInstanceState) {
		CartSupport.showProgress(this);
		// Requires a current order in the order controller; its order number selects which return
		// detail is fetched.
		ReturnCreator.getReturnController().getReturnDetail(this,
		        OrderCreator.getOrderController().getCurrentOrder().orderSn);
	}

	@Override
	public void onLeftClicked() {
		finish();
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcasts.unregisterLocalReceiver(receiver);
    }
	
	protected void setData(ReturnDetail returnDetail) {
	    // Each section is hidden when its part of the detail is null, so a partial reply shows
	    // only the parts it carries.
	    if (returnDetail.returnAmount == null) {
	        return_info_amount_Layout.setVisibility(View.GONE);
	    } else {
	        return_info_amount_Layout.setVisibility(View.VISIBLE);
	        
	        // Every amount goes through formalValue, so a missing amount shows as 0.
	        return_total_TV.setText(formalValue(returnDetail.returnAmount.totalMoney));
	        return_goods_total_gold_TV.setText(formalValue(returnDetail.returnAmount.totalGoodsMoney));
	        return_active_TV.setText(formalValue(returnDetail.returnAmount.activeFavMoney));
	        return_coupon_TV.setText(formalValue(returnDetail.returnAmount.couponMoney));
	        freight_TV.setText(formalValue(returnDetail.returnAmount.returnCarriage));
	        
	        return_freight_TV.setText(formalValue(returnDetail.returnAmount.returnBackCarriage));
	        return_vip_TV.setText(formalValue(returnDetail.returnAmount.returnSurplus));
	        return_old_road_TV.setText(formalValue(returnDetail.returnAmount.returnMoney));
	        return_gift_card_TV.setText(formalValue(returnDetail.returnAmount.returnGifCard));
	    }
	    
        if (returnDetail.returnAddress == null) {
            return_info_address_Layout.setVisibility(View.GONE);
        } else {
            return_info_address_Layout.setVisibility(View.VISIBLE);

            // formalValue is applied to the contact fields too, so an empty name, post code, phone
            // or email also shows as 0.
            return_name_TV.setText(formalValue(returnDetail.returnAddress.consignee));
            return_post_TV.setText(formalValue(returnDetail.returnAddress.postCode));
            return_phone_TV.setText(formalValue(returnDetail.returnAddress.telephone));
            return_email_TV.setText(formalValue(returnDetail.returnAddress.email));
            // The address line is a string resource prefix, taken from the application context,
            // followed by the address.
            return_address_TV.setText(BaseApplication.getAppContext().getString(R.string.order_return_order_address_tip) + formalValue(returnDetail.returnAddress.address));
        }
	}
	
	protected String formalValue(String value) {
	    // Example: null or an empty string gives "0", while "12.50" is returned unchanged.
	    if (TextUtils.isEmpty(value)) {
	        return "0";
	    } else {
	        return value;
	    }
	}
	
	/**
	 * An inner, non-static class, so it can call setData and hide progress on this activity.
	 */
	public class MyReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ReturnActionConstants.RETURN_DETAIL_SUCCESS .equals( action) ) {
                // The detail is read from the controller rather than from the intent; a null
                // detail leaves the screen unchanged.
                ReturnDetail returnDetail = ReturnCreator.getReturnController().currentReturnDetail;
                if (returnDetail != null) {
                    setData(returnDetail);
                }
            } else if (ReturnActionConstants.RETURN_DETAIL_FAILED.equals(action)) {
                
            }
            // Runs for both actions, so a failure only removes the progress indicator.
            CartSupport.hideProgress(ReturnInfoActivity.this);
        }
    }
}
