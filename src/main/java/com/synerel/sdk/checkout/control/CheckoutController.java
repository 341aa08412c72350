/*
 * Drives the checkout steps by pulling state from other SDK modules and handing work to this
 * module's flow and manager. gotoCheckout runs the login flow first and opens checkout through
 * CheckoutFlow only if a session exists afterwards. requestCheckoutInfo assembles a
 * CheckoutInfoParam from the session, cart settings, the caller's area and the current promotion
 * choice, then passes it to CheckoutManager. gotoPay hands order creation to the order module's
 * OrderController.
 */
package com.synerel.sdk.checkout.control;

import android.content.Context;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.checkout.CheckoutCreator;
import com.synerel.sdk.checkout.model.request.CheckoutInfoParam;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.control.OrderController;
import com.synerel.sdk.pay.model.entity.PayTypeSelectModel;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.vippms.VipPMSCreator;
import com.synerel.sdk.vippms.control.callback.SelectPMSInfo;

/**
 * 订单控制器
 */

public class CheckoutController {

    public void gotoCheckout(final Context context) {
        Session.startNormalLogin(context, new SessionCallback() {
            @Override
            public void callback(UserEntity result) {
                // Checks the session state rather than the callback result, so checkout opens only
                // when a user is logged in at callback time.
                if (Session.isLogin()) {
                    CheckoutCreator.getCheckoutFlow().enterCheckout(context);
                }
            }
        });
    }

    public void requestCheckoutInfo(Context c, String areaId, VipAPICallback apiCallback) {

        CheckoutInfoParam param = new CheckoutInfoParam();
        // This method makes no login check itself; the token and secret are read straight from the
        // current session's user entity.
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();

        param.warehouse = CartSupport.getWarehouse(c);
        param.source = CartSupport.getSource();

        param.areaId = areaId;

        // When no promotion choice is current, couponType, favourableId and brandCoupon are all
        // sent as null.
        SelectPMSInfo selectPMSInfo = VipPMSCreator.getVipPMSController().getCurrentUsedSelectPMSInfo();
        param.couponType = selectPMSInfo != null ? selectPMSInfo.couponType : null;
        param.favourableId = selectPMSInfo != null ? selectPMSInfo.favourableId : null;
        param.brandCoupon = selectPMSInfo != null ? selectPMSInfo.brandCoupon : null;

        CheckoutCreator.getCheckoutManager().requestCheckoutInfo(param, apiCallback);
    }

    public void gotoPay(Context c, String addressId, PayTypeSelectModel mSelectedPayType, String invoiceType,
            String invoice, VipAPICallback apiCallback) {
        // 创建订单
        OrderController orderController = OrderCreator.getOrderController();

        // mSelectedPayType must be non-null; its network-form getters supply the payment way, type
        // and id, and isCod() is passed as the order's cod flag.
        orderController.createOrder(c, mSelectedPayType.getPaymentWayForNetwork(),
                mSelectedPayType.getPayTypeForNetwork(), mSelectedPayType.getPayIdForNetwork(), invoiceType, invoice,
                addressId, mSelectedPayType.isCod(), apiCallback);
    }
}
