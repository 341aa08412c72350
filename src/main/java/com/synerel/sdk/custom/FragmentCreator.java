/*
 * Builds the SDK's cart, address, order, return, coupon and gift-card screens from an
 * SDKFragmentType. Callers use getFragment, which asks the currently installed creator and falls
 * back to this class's built-in mapping when that creator returns null, so a host creator can
 * replace only some screens. The built-in creator is kept in its own field and is never replaced;
 * setFragmentCreator changes only the active one.
 */
package com.synerel.sdk.custom;

import android.support.v4.app.Fragment;

import com.synerel.sdk.cart.ui.fragment.AddAddressFragment;
import com.synerel.sdk.cart.ui.fragment.AddressAdminFragment;
import com.synerel.sdk.cart.ui.fragment.AddressSelectFragment;
import com.synerel.sdk.cart.ui.fragment.CartFragment;
import com.synerel.sdk.cart.ui.fragment.OrderAllFragment;
import com.synerel.sdk.cart.ui.fragment.OrderDetailFragment;
import com.synerel.sdk.cart.ui.fragment.OrderUnPaidDetailFragment;
import com.synerel.sdk.cart.ui.fragment.OrderUnPaidFragment;
import com.synerel.sdk.cart.ui.fragment.OrderUnReceiveDetailFragment;
import com.synerel.sdk.cart.ui.fragment.OrderUnReceiveFragment;
import com.synerel.sdk.cart.ui.fragment.UpdateAddressFragment;
import com.synerel.sdk.checkout.ui.NewCheckoutMainFragment;
import com.synerel.sdk.returngoods.ui.fragment.ReturnDetailFragment;
import com.synerel.sdk.returngoods.ui.fragment.ReturnExplainFragment;
import com.synerel.sdk.returngoods.ui.fragment.ReturnGoodsListFragment;
import com.synerel.sdk.returngoods.ui.fragment.ReturnSuccessFragment;
import com.synerel.sdk.vippms.ui.fragment.CouponFragment;
import com.synerel.sdk.vippms.ui.fragment.GiftCardFragment;
import com.synerel.sdk.vippms.ui.fragment.UsableCouponFragment;
import com.synerel.sdk.vippms.ui.fragment.UsableGiftCardFragment;

public class FragmentCreator implements ISDKFragmentCreator{


    /**
     * Declared before the active-creator field because static initializers run in text order; in
     * the other order, the active creator would start as null.
     */
    private static ISDKFragmentCreator defaultFragmentCreator = new FragmentCreator();

    private static ISDKFragmentCreator iSDKFragmentCreator = defaultFragmentCreator;

    @Override
    public Fragment creatorFragment(SDKFragmentType type) {
        // Each call returns a new fragment. Types not listed in the switch leave the result null,
        // and a null type makes the enum switch throw NullPointerException.
        Fragment rFragment = null;
        switch (type){
            case SDK_AddAddressFragment:
                rFragment = new AddAddressFragment();
                break;
            case SDK_AddressAdminFragment:
                rFragment = new AddressAdminFragment();
                break;
            case SDK_AddressSelectFragment:
                rFragment = new AddressSelectFragment();
                break;
            case SDK_CartFragment:
                rFragment = new CartFragment();
                break;
            case SDK_NewCheckoutMainFragment:
                rFragment = new NewCheckoutMainFragment();
                break;
            case SDK_ReturnGoodsListFragment:
                rFragment = new ReturnGoodsListFragment();
                break;
            case SDK_ReturnExplainFragment:
                rFragment = new ReturnExplainFragment();
                break;
            case SDK_ReturnDetailFragment:
                rFragment = new ReturnDetailFragment();
                break;
            case SDK_ReturnSuccessFragment:
                rFragment = new ReturnSuccessFragment();
                break;
            case SDK_UpdateAddressFragment:
                rFragment = new UpdateAddressFragment();
                break;
            case SDK_OrderAllFragment:
                rFragment = new OrderAllFragment();
                break;
            case SDK_OrderUnPaidFragment:
                rFragment = new OrderUnPaidFragment();
                break;
            case SDK_OrderUnReceiveFragment:
                rFragment = new OrderUnReceiveFragment();
                break;
            case SDK_OrderDetailFragment:
                rFragment = new OrderDetailFragment();
                break;
            case SDK_OrderUnPaidDetailFragment:
                rFragment = new OrderUnPaidDetailFragment();
                break;
            case SDK_OrderUnReceiveDetailFragment:
                rFragment = new OrderUnReceiveDetailFragment();
                break;
            case SDK_PMS_GiftCardFragment:
                rFragment = new GiftCardFragment();
                break;
            case SDK_PMS_UsableGiftCardFragment:
                rFragment = new UsableGiftCardFragment();
                break;
            case SDK_PMS_CouponListFragment:
                rFragment = new CouponFragment();
                break;
            case SDK_PMS_UsableCouponFragment:
                rFragment = new UsableCouponFragment();
                break;
        }
        return rFragment;
    }
    /**
     * Returns the active creator, which is this class's default until setFragmentCreator installs
     * another.
     */
    public final static  ISDKFragmentCreator getFragmentCreator(){
        return  iSDKFragmentCreator;
    }

    public static void setFragmentCreator(ISDKFragmentCreator creator){
        // Null is ignored, so the active creator can never be cleared.
        if(null != creator){
            iSDKFragmentCreator = creator;
        }
    }

    public static Fragment getFragment(SDKFragmentType type){
        Fragment rFragment = null;
        if(null != iSDKFragmentCreator){
            rFragment = iSDKFragmentCreator.creatorFragment(type);
            // Suppose a host creator builds only SDK_CartFragment. It returns null for
            // SDK_OrderAllFragment, so the default builds a new OrderAllFragment here. A type that
            // neither creator knows still yields null.
            if(null == rFragment){
                rFragment = defaultFragmentCreator.creatorFragment(type);
            }
        }
        return  rFragment;
    }
}
