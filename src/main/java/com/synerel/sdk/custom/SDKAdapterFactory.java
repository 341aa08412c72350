/*
 * Keeps one ISDKAdapterCreator per module in a static SparseArray keyed by the MODULE_TYPE_
 * integer codes, with a getter and setter pair for each module. Nothing is registered by default,
 * so each getter returns null until the host calls the matching setter. A later set for the same
 * module replaces the earlier one.
 */
package com.synerel.sdk.custom;

import android.util.SparseArray;

public class SDKAdapterFactory {

    /**
     * Keys into adapterCreatorSparseArray. Each must stay distinct, since two modules sharing a
     * code would overwrite each other's creator.
     */
    private static final int MODULE_TYPE_CART = 1;
    private static final int MODULE_TYPE_SESSION = 2;
    private static final int MODULE_TYPE_PAY = 3;
    private static final int MODULE_TYPE_WAREHOUSE = 4;
    private static final int MODULE_TYPE_ACSSERVICE = 5;
    private static final int MODULE_TYPE_CATEGORY = 6;
    private static final int MODULE_TYPE_BRAND = 7;

    /**
     * SparseArray maps int keys to objects without boxing, and get on an absent key returns null.
     */
    private static SparseArray<ISDKAdapterCreator> adapterCreatorSparseArray = new SparseArray<ISDKAdapterCreator>();

    private static ISDKAdapterCreator getCustomAdapterCreator(int code) {
        return adapterCreatorSparseArray.get(code);
    }

    /**
     * put replaces any earlier value for the code. A null creator is stored as null, so the getter
     * then returns null just as if nothing had been set.
     */
    private static void setCustomAdapterCreator(int code, ISDKAdapterCreator iSDKAdapterCreator) {
        adapterCreatorSparseArray.put(code, iSDKAdapterCreator);
    }

    public static ISDKAdapterCreator getPayCustomAdapterCreator() {
        return getCustomAdapterCreator(MODULE_TYPE_PAY);
    }

    public static void setPayCustomAdapterCreator(ISDKAdapterCreator payCustomAdapterCreator) {
        setCustomAdapterCreator(MODULE_TYPE_PAY, payCustomAdapterCreator);
    }

    public static void setCartCustomAdapterCreator(ISDKAdapterCreator cartCustomAdapterCreator) {
        setCustomAdapterCreator(MODULE_TYPE_CART, cartCustomAdapterCreator);
    }

    public static ISDKAdapterCreator getCartCustomAdapterCreator() {
        return getCustomAdapterCreator(MODULE_TYPE_CART);
    }

    /**
     * Reads the array directly rather than through getCustomAdapterCreator, with the same result.
     */
    public static ISDKAdapterCreator getWareHouseAdapterCreator() {
        return adapterCreatorSparseArray.get(MODULE_TYPE_WAREHOUSE);
    }

    public static void setWareHouseAdapterCreator(ISDKAdapterCreator wareHouseCustomAdapterCreator) {
        adapterCreatorSparseArray.put(MODULE_TYPE_WAREHOUSE, wareHouseCustomAdapterCreator);
    }

    public static void setAcsServiceAdapterCreator(ISDKAdapterCreator acsServiceAdapterCreator) {
        adapterCreatorSparseArray.put(MODULE_TYPE_ACSSERVICE, acsServiceAdapterCreator);

    }

    public static ISDKAdapterCreator getAcsServiceAdapterCreator() {
        return adapterCreatorSparseArray.get(MODULE_TYPE_ACSSERVICE);
    }

    public static void setCategoryAdapterCreator(ISDKAdapterCreator categoryAdapterCreator) {
        adapterCreatorSparseArray.put(MODULE_TYPE_CATEGORY, categoryAdapterCreator);
    }

    public static ISDKAdapterCreator getCategoryAdapterCreator() {
        return adapterCreatorSparseArray.get(MODULE_TYPE_CATEGORY);
    }

    public static void setBrandAdapterCreator(ISDKAdapterCreator brandAdapterCreator) {
        adapterCreatorSparseArray.put(MODULE_TYPE_BRAND, brandAdapterCreator);
    }

    public static ISDKAdapterCreator getBrandAdapterCreator() {
        return adapterCreatorSparseArray.get(MODULE_TYPE_BRAND);
    }
}
