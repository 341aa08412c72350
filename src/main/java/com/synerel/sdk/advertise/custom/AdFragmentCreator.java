/*
 * Maps fragment types to fragments for the ad module. Callers can install their own creator.
 * getFragment asks the installed creator first and falls back to the built-in one when it returns
 * null. Because the installed creator starts as the built-in one and the setter ignores null, a
 * creator is always present.
 */
package com.synerel.sdk.advertise.custom;

import android.support.v4.app.Fragment;

import com.synerel.sdk.advertise.ui.AdFragment;
import com.synerel.sdk.custom.ISDKFragmentCreator;

/**
 * This will implement the ISDKFragmentCreator to provide the Module in this SDK.
 */
public class AdFragmentCreator implements ISDKFragmentCreator {
    /**
     * Must be declared before iSDKFragmentCreator, since static fields are set in text order and
     * that field copies this one.
     */
    private static ISDKFragmentCreator defaultFragmentCreator = new AdFragmentCreator();

    private static ISDKFragmentCreator iSDKFragmentCreator = defaultFragmentCreator;
    
    @Override
    public Fragment creatorFragment(final SDKFragmentType fragmentType) {
        Fragment fragment = null;
        // Only SDK_AD_AdFragment is handled, with a new AdFragment on every call. Every other type
        // yields null.
        switch (fragmentType) {
        case SDK_AD_AdFragment:
            fragment = new AdFragment();
            break;
        default:
            break;
        }
        
        return fragment;
    }
    
    public static final ISDKFragmentCreator getFragmentCreator() {
        return iSDKFragmentCreator;
    }

    public static void setFragmentCreator(ISDKFragmentCreator fragmentCreator) {
        if (fragmentCreator != null) {
            AdFragmentCreator.iSDKFragmentCreator = fragmentCreator;
        }
    }
    
    /** 
     * Asks the current creator first and falls back to the default one.
     */
    public static Fragment getFragment(SDKFragmentType fragmentType) {
        Fragment fragment = null;
        if (iSDKFragmentCreator != null) {
            fragment = iSDKFragmentCreator.creatorFragment(fragmentType);
            // A custom creator that does not know a type still gets AdFragment for
            // SDK_AD_AdFragment through this fallback.
            if (fragment == null) {
                fragment = defaultFragmentCreator.creatorFragment(fragmentType);
            }
            return fragment;
        } else {
            return fragment;
        }
    }
}
