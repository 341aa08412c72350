/*
 * Default flow whose ad-click handler does nothing.
 */
package com.synerel.sdk.advertise.control;

import com.synerel.sdk.advertise.model.entity.AdvertisementItem;

/**
 * Flow for advertise.
 */
public class AdvertiseFlow implements IAdvertiseFlow {

    @Override
    public void onAdClicked(AdvertisementItem ai) {
    }

}
