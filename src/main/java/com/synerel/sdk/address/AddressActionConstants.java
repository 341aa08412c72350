/*
 * Action strings built from this class's fully qualified name plus a dot, keeping them distinct.
 */
package com.synerel.sdk.address;

public class AddressActionConstants {

    private static final String PREFIX = AddressActionConstants.class.getName() + ".";

    // 刷新地址列表
    public static final String ADDRESS_LIST_REFRESH = PREFIX + "ADDRESS_LIST_REFRESH";
    
   }
