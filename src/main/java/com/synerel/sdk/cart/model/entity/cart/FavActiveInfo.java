/*
 * Wraps one ActiveInfo holding a discount promotion's details.
 */
package com.synerel.sdk.cart.model.entity.cart;

/**
 * 促销（如满二赠一等）相关活动信息
 */
public class FavActiveInfo {
    public ActiveInfo activeInfo;
}
