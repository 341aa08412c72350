/*
 * Central factory for the checkout module's manager, controller and flow, kept behind one static
 * instance of SDKBaseCreator. Each static getter asks that instance for its current object, and
 * each setter hands the base class a custom replacement. The createDefault overrides build the
 * plain CheckoutManager, CheckoutController and CheckoutFlow for the base class. The fragment and
 * adapter helpers do not use this instance; they ask the shared fragment and cart adapter
 * factories by type key.
 */
package com.synerel.sdk.checkout;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.checkout.control.CheckoutController;
import com.synerel.sdk.checkout.control.CheckoutFlow;
import com.synerel.sdk.checkout.control.CheckoutManager;
import com.synerel.sdk.checkout.ui.CheckoutAddressListAdapter;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.custom.SDKBaseCreator;

/**
 * 订单(结算中心)创建类
 * <p/>
 * <b>模块使用方法与注意事项：</b>
 * <ol>
 * <li> 获取订单主Fragment， 直接调用<code>getCheckoutMainFragment()</code>方法获得.
 * </ol>
 * <p/>
 */

public class CheckoutCreator extends SDKBaseCreator<CheckoutManager, CheckoutController, CheckoutFlow> {
    /**
     * Created when the class loads, so the static accessors never see it as null.
     */
    private static CheckoutCreator sInstance = new CheckoutCreator();

    public static final CheckoutManager getCheckoutManager() {
        return sInstance.getManager();
    }

    public static void setCheckoutManager(CheckoutManager apiManager) {
        sInstance.setCustomManager(apiManager);
    }

    public static final CheckoutController getCheckoutController() {
        return sInstance.getController();
    }

    public static void setCheckoutController(CheckoutController controller) {
        sInstance.setCustomController(controller);
    }

    public static final CheckoutFlow getCheckoutFlow() {
        return sInstance.getFlow();
    }

    public static void setCheckoutFlow(CheckoutFlow checkoutFlow) {
        sInstance.setCustomFlow(checkoutFlow);
    }

    // 获取订单(结算中心)主Fragment
    public static Fragment getCheckoutMainFragment() {
        // The fragment comes from the shared FragmentCreator keyed by type, not from this
        // creator's instance.
        return FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_NewCheckoutMainFragment);
    }

    public static CheckoutAddressListAdapter getCheckoutAddressListAdapter(Context context) {
        // The cart module's adapter factory builds this by type key; the cast throws
        // ClassCastException if that key yields another adapter class.
        return (CheckoutAddressListAdapter) CartAdapterCreator.getInstance().createAdapter(context,
                ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_CHECKOUT_ADDRESS_LIST);
    }


    @Override
    protected CheckoutManager createDefaultManager() {
        // Locks on the class object, the same lock used by all three factory methods, so default
        // objects are constructed one at a time.
        synchronized (CheckoutCreator.class) {
            return new CheckoutManager();
        }
    }

    @Override
    protected CheckoutController createDefaultController() {
        synchronized (CheckoutCreator.class) {
            return new CheckoutController();
        }
    }

    @Override
    protected CheckoutFlow createDefaultFlow() {
        synchronized (CheckoutCreator.class) {
            return new CheckoutFlow();
        }
    }
}
