/*
 * An area node with an id, a name and a single child link, so nodes form a chain. It also offers a
 * lookup of whether a name is one of a set of special cities.
 */
package com.synerel.sdk.address.model.entity;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.cart.R;

public class AreaLevelItem {

    /**
     * These built-in defaults are replaced by the resource array in the static block below, which
     * runs after this initializer.
     */
    protected static String[] SPEC_CITIES = {"北京市", "天津市", "上海市", "重庆市"};

    public String id;
    public String name;
    public AreaLevelItem child;

    public AreaLevelItem() {
    }

    public AreaLevelItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static boolean isSpecCity(String name) {
        for (int i = 0; i < SPEC_CITIES.length; i++) {
            if (SPEC_CITIES[i].equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The match is exact and case-sensitive, and a null name never matches.
     */
    public boolean isSpecCity() {
        return isSpecCity(name);
    }

    @Override
    public String toString() {
        return "AreaLevelItem{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", child='" + child + '\'' +
                '}';
    }

    static {
        // Any failure to load the resource array is swallowed, which leaves the four built-in
        // defaults in place.
        try {
            SPEC_CITIES = BaseApplication.getAppContext().getResources().getStringArray(R.array.address_spec_cities);
        } catch (Exception ex) {
        }
    }
}
