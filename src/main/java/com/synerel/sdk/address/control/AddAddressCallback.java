/*
 * Callback for the add-address flow: either the added address is delivered or a cancellation is
 * reported.
 */
package com.synerel.sdk.address.control;

import com.synerel.sdk.address.model.entity.AddressInfo;

public interface AddAddressCallback {

    /**
     * 用户添加了一个地址
     * 
     * @param addressInfo
     *            用户添加的地址
     */
    void onAddressAdded(AddressInfo addressInfo);

    /**
     * 用户取消添加地址
     */
    void onUserCanceled();
}
