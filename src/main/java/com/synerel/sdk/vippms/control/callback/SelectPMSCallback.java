/*
 * Receives the outcome of a selection screen: either the chosen option or a user cancel.
 */
package com.synerel.sdk.vippms.control.callback;

public interface SelectPMSCallback {
    public void onSelected(SelectPMSInfo selectPMSInfo);

    public void onUserCancel();
}
