package com.synerel.sdk.advertise.control;

import com.synerel.sdk.advertise.model.entity.AdvertisementItem;

/**
 * Interface for AdvertiseFlow, define business flow interaction.
 */
public interface IAdvertiseFlow {
    /**
     * Called when the user taps an ad.
     */
    public void onAdClicked(AdvertisementItem ai);
}
