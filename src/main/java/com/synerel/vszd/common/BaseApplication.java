/*
 * Sets up the process: onCreate stores the Application in a static, copies the API key into the
 * SDK's request parameters, records screen info, starts both image libraries and MonitorEngine,
 * and then calls initSDK. initSDK fills the SDK's static holders with the app's own objects:
 * support bridges, flows and a few config switches, then three fragment creators keyed on
 * SDKFragmentType and two adapter creators keyed on SDKAdapterType. Each creator builds a new app
 * fragment or adapter for the types it lists and returns null for any other type. exitApp and
 * clearAll are process-wide helpers that any screen can call through getInstance().
 */
package com.synerel.vszd.common;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.MonitorEngine;
import com.synerel.sdk.address.AddressCreator;
import com.synerel.sdk.advertise.AdConfig;
import com.synerel.sdk.api.ParametersUtils;
import com.synerel.sdk.cart.CartConfig;
import com.synerel.sdk.checkout.CheckoutCreator;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.custom.PayFragmentCreator;
import com.synerel.sdk.custom.PaySupport;
import com.synerel.sdk.custom.SDKAdapterFactory;
import com.synerel.sdk.custom.SDKSupport;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.custom.SessionFragmentCreator;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.custom.WalletCreator;
import com.synerel.sdk.logistics.LogisticsCreator;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.vippms.VipPMSCreator;
import com.synerel.sdk.wallet.WalletConfig;
import com.synerel.sdk.warehouse.modle.HouseResult;
import com.synerel.vszd.ui.sdk.accountmanager.ZuidaSessionFlow;
import com.synerel.vszd.ui.sdk.accountmanager.fragment.ZuidaFindPasswordViewFragment;
import com.synerel.vszd.ui.sdk.accountmanager.fragment.ZuidaLoginFragment;
import com.synerel.vszd.ui.sdk.accountmanager.fragment.ZuidaRegisterNewFragment;
import com.synerel.vszd.ui.sdk.addressmanager.ZuidaAddAddressFragment;
import com.synerel.vszd.ui.sdk.addressmanager.ZuidaAddressAdminFragment;
import com.synerel.vszd.ui.sdk.addressmanager.ZuidaAddressFlow;
import com.synerel.vszd.ui.sdk.addressmanager.ZuidaAddressListAdapter;
import com.synerel.vszd.ui.sdk.addressmanager.ZuidaUpdateAddressFragment;
import com.synerel.vszd.ui.sdk.cart.ZuidaCheckoutFlow;
import com.synerel.vszd.ui.sdk.cart.adapter.ZuidaCartGoodsListAdapter;
import com.synerel.vszd.ui.sdk.cart.fragment.ZuidaCartFragment;
import com.synerel.vszd.ui.sdk.giftcard.ZuidaVipPMSController;
import com.synerel.vszd.ui.sdk.giftcard.fragment.ZuidaGiftCardFragment;
import com.synerel.vszd.ui.sdk.order.ZuidaLogisticsFlow;
import com.synerel.vszd.ui.sdk.order.ZuidaOrderFlow;
import com.synerel.vszd.ui.sdk.order.Fragment.ZuidaOrderAllFragment;
import com.synerel.vszd.ui.sdk.order.Fragment.ZuidaOrderUnPaidDetailFragment;
import com.synerel.vszd.ui.sdk.order.Fragment.ZuidaOrderUnPaidFragment;
import com.synerel.vszd.ui.sdk.order.Fragment.ZuidaOrderUnReceiveFragment;
import com.synerel.vszd.ui.sdk.order.adapter.ZuidaOrderAllListAdapter;
import com.synerel.vszd.ui.sdk.order.adapter.ZuidaOrderUnPaidListAdapter;
import com.synerel.vszd.ui.sdk.order.adapter.ZuidaOrderUnReceiveListAdapter;
import com.synerel.vszd.ui.sdk.pay.ZuidaCheckoutAddressListAdapter;
import com.synerel.vszd.ui.sdk.pay.ZuidaCheckoutMainFragment;
import com.synerel.vszd.ui.sdk.pay.ZuidaPayTypeSelectFragment;
import com.synerel.vszd.ui.sdk.support.ZuidaCartSupport;
import com.synerel.vszd.ui.sdk.support.ZuidaPaySupport;
import com.synerel.vszd.ui.sdk.support.ZuidaSDKSupport;
import com.synerel.vszd.ui.sdk.support.ZuidaSessionSupport;
import com.synerel.vszd.ui.sdk.wallet.ZuidaWalletBindBankcardFragment;
import com.synerel.vszd.ui.sdk.wallet.ZuidaWalletDetailAdapter;
import com.synerel.vszd.ui.sdk.wallet.ZuidaWalletFlow;
import com.synerel.vszd.ui.sdk.wallet.ZuidaWalletWithdrawDescFragment;
import com.synerel.vszd.ui.sdk.wallet.ZuidaWalletWithdrawFragment;

/**
 * The app's Application: sets up the image loaders and points the SDK modules at the app's own
 * screens, flows, bridges and adapters before any screen opens.
 */
public class BaseApplication extends com.synerel.sdk.base.BaseApplication {

    /** Broadcast that every app screen (ui.common.BaseActivity) finishes on. */
    public static final String ACTION_EXIT_APP = "com.vipshop.vszd.exitapp";
    /**
     * Held by this app alone (signature level): its receivers of its own broadcasts take them only
     * from holders, and its senders send with it.
     */
    public static final String APP_BROADCAST_PERMISSION = "com.synerel.vszd.permission.APP_BROADCAST";

    /** Ad zone of the home banner. */
    public static final int ADVERTISE_ZONE_ID_1 = 1;
    /** Ad zone of the brand goods. */
    public static final int ADVERTISE_ZONE_ID_2 = 2;

    /** Unread-message dots on the main tab bar and on the "me" tab. */
    public static boolean isShowMainTip;
    public static boolean isShowPersonTip;

    /**
     * Set once in onCreate and never cleared, so it is null only before onCreate has run.
     */
    private static BaseApplication instance;

    /** Server time in milliseconds, as last reported by the server. */
    public long SERVIER_TIME;

    /** Warehouse matched for the located province (old warehouse screen). */
    public HouseResult houseResult;

    /**
     * Returns the Application stored in onCreate; code that runs earlier in the process gets null.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // The SDK base Application's own startup runs first, and the values set below are assigned
        // after it.
        super.onCreate();
        // Stored before the setup calls below, so any code they trigger can already reach
        // getInstance().
        instance = this;
        // The key goes into the SDK's static ParametersUtils before initSDK registers anything
        // that could build a request.
        ParametersUtils.API_KEY = AppConfig.getAPIKEY();
        AppConfig.setScreenInfo(this);

        // Two image libraries are set up. clearAll empties the memory cache of each one, so
        // another loader added here would need its own clear call there too.
        Fresco.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        MonitorEngine.initEngine(this);

        // Application.onCreate finishes before any Activity of the process is created, so every
        // registry below is filled before a screen can look it up.
        initSDK();
    }

    /**
     * Finishes every open screen.
     */
    public void exitApp() {
        // Sent with APP_BROADCAST_PERMISSION, so only receivers whose app holds that permission
        // get it. Only screens that have a receiver registered at that moment close, and the
        // broadcast is delivered asynchronously, so they close after this call returns.
        sendBroadcast(new Intent(ACTION_EXIT_APP), APP_BROADCAST_PERMISSION);
    }

    /**
     * Frees the decoded images held in memory by both image loaders.
     */
    public void clearAll() {
        // Both calls free memory caches only. Neither one touches a disk cache.
        Fresco.getImagePipeline().clearMemoryCaches();
        ImageLoader.getInstance().clearMemoryCache();
    }

    private void initSDK() {
        // Each setter is called once per process from here. The bridge objects are created in this
        // method and passed straight to the SDK.
        SDKSupport.setSDKSupport(new ZuidaSDKSupport());
        CartSupport.setCartSupport(new ZuidaCartSupport());
        PaySupport.setPaySupport(new ZuidaPaySupport());
        SessionSupport.setSessionSupport(new ZuidaSessionSupport());

        // The session flow is registered before getSessionController() is first called on the
        // following lines.
        SessionCreator.setSessionFlow(new ZuidaSessionFlow());
        // the session controller clears the user when any API answers a token error
        SessionCreator.getSessionController();
        // Orders, logistics, wallet, address and checkout each get one app flow object, created
        // here and held by the matching SDK creator.
        OrderCreator.setOrderFlow(new ZuidaOrderFlow());
        LogisticsCreator.setLogisticFlow(new ZuidaLogisticsFlow());
        WalletCreator.setWalletFlow(new ZuidaWalletFlow());
        // the wallet's withdraw (off in the SDK by default) leads to the app's withdraw screens below
        WalletConfig.isWithdrawEnabled = true;
        AddressCreator.setAddressFlow(new ZuidaAddressFlow());
        CheckoutCreator.setCheckoutFlow(new ZuidaCheckoutFlow());
        VipPMSCreator.setVipPMSController(new ZuidaVipPMSController());
        // a tap on a home ad opens its screen (ZuidaAdvertiseFlow)
        AdConfig.adItemClickable = true;
        // the share SDK is set up before use: the app shares by SMS and to WeChat
        com.synerel.sdk.share_sdk.ShareConfig.SMS_SUPPORT = true;
        // The share configuration reuses the WeChat app id already held in the SDK's BaseConfig,
        // so the two values cannot drift apart.
        com.synerel.sdk.share_sdk.ShareConfig.WX_APP_ID = com.synerel.sdk.base.utils.BaseConfig.WX_APP_ID;
        // the add-to-cart captcha dialog opens when the server asks for a captcha (11030)
        CartConfig.useAddToCartCaptcha = true;

        // A new fragment is built on every call for the ten listed types, for example the cart,
        // checkout, the address screens, the four order screens and the gift card screen. Every
        // other type returns null.
        FragmentCreator.setFragmentCreator(new ISDKFragmentCreator() {
            @Override
            public Fragment creatorFragment(SDKFragmentType type) {
                // The switch is over an enum, so a null type throws NullPointerException before
                // any case is tested.
                switch (type) {
                    case SDK_CartFragment:
                        return new ZuidaCartFragment();
                    case SDK_NewCheckoutMainFragment:
                        return new ZuidaCheckoutMainFragment();
                    case SDK_AddAddressFragment:
                        return new ZuidaAddAddressFragment();
                    case SDK_AddressAdminFragment:
                        return new ZuidaAddressAdminFragment();
                    case SDK_UpdateAddressFragment:
                        return new ZuidaUpdateAddressFragment();
                    case SDK_OrderAllFragment:
                        return new ZuidaOrderAllFragment();
                    case SDK_OrderUnPaidFragment:
                        return new ZuidaOrderUnPaidFragment();
                    case SDK_OrderUnReceiveFragment:
                        return new ZuidaOrderUnReceiveFragment();
                    case SDK_OrderUnPaidDetailFragment:
                        return new ZuidaOrderUnPaidDetailFragment();
                    case SDK_PMS_GiftCardFragment:
                        return new ZuidaGiftCardFragment();
                    default:
                        return null;
                }
            }
        });

        // This is a second, separate creator. It maps pay-type selection and the three wallet
        // screens (withdraw, withdraw description, bank card binding) to new app fragments and
        // returns null for every other type.
        PayFragmentCreator.setFragmentCreator(new ISDKFragmentCreator() {
            @Override
            public Fragment creatorFragment(SDKFragmentType type) {
                switch (type) {
                    case SDK_PayTypeSelectFragment:
                        return new ZuidaPayTypeSelectFragment();
                    case SDK_WALLET_WITHDRAW:
                        return new ZuidaWalletWithdrawFragment();
                    case SDK_WALLET_WITHDRAW_DESC:
                        return new ZuidaWalletWithdrawDescFragment();
                    case SDK_WALLET_BIND_BANKCARD:
                        return new ZuidaWalletBindBankcardFragment();
                    default:
                        return null;
                }
            }
        });

        // Only login, registration and password recovery map to app fragments here. Any other
        // session type returns null.
        SessionFragmentCreator.setFragmentCreator(new ISDKFragmentCreator() {
            @Override
            public Fragment creatorFragment(SDKFragmentType type) {
                switch (type) {
                    case SDK_SESSION_LoginFragment:
                        return new ZuidaLoginFragment();
                    case SDK_SESSION_RegisterFragment:
                        return new ZuidaRegisterNewFragment();
                    case SDK_SESSION_FindPWDFragment:
                        return new ZuidaFindPasswordViewFragment();
                    default:
                        return null;
                }
            }
        });

        // Six list types map to new app adapters built on the given context. A type that is not
        // listed leaves adapter null.
        SDKAdapterFactory.setCartCustomAdapterCreator(new ISDKAdapterCreator() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T createAdapter(Context context, SDKAdapterType adapterType) {
                BaseAdapter adapter = null;
                switch (adapterType) {
                    case SDK_ADAPTER_TYPE_CART_GOODS_LIST:
                        adapter = new ZuidaCartGoodsListAdapter(context);
                        break;
                    case SDK_ADAPTER_TYPE_ADDRESS_LIST:
                        adapter = new ZuidaAddressListAdapter(context);
                        break;
                    case SDK_ADAPTER_TYPE_CHECKOUT_ADDRESS_LIST:
                        adapter = new ZuidaCheckoutAddressListAdapter(context);
                        break;
                    case SDK_ADAPTER_TYPE_ORDER_ALL_LIST:
                        adapter = new ZuidaOrderAllListAdapter(context);
                        break;
                    case SDK_ADAPTER_TYPE_ORDER_UNPAID_LIST:
                        adapter = new ZuidaOrderUnPaidListAdapter(context);
                        break;
                    case SDK_ADAPTER_TYPE_ORDER_UN_RECEIVE_LIST:
                        adapter = new ZuidaOrderUnReceiveListAdapter(context);
                        break;
                    default:
                        break;
                }
                // Generic types are erased, so this cast checks nothing at run time. A caller that
                // assigns the result to an incompatible type gets a ClassCastException at its own
                // assignment, not here.
                return (T) adapter;
            }
        });

        SDKAdapterFactory.setPayCustomAdapterCreator(new ISDKAdapterCreator() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T createAdapter(Context context, SDKAdapterType adapterType) {
                // Of the pay adapters, only the wallet detail list is replaced. Every other
                // adapter type asked of this creator returns null.
                if (adapterType == SDKAdapterType.SDK_ADAPTER_TYPE_WALLET_DETAIL) {
                    return (T) new ZuidaWalletDetailAdapter(context);
                }
                return null;
            }
        });
    }
}
