/*
 * Callback reporting whether any usable payment option exists, with extra values of any type.
 */
package com.synerel.sdk.vippms.control.callback;

public interface CheckUsablePMSCallback {
    
    public void callback(boolean hasUsablePMS, Object...otherParams);
}
