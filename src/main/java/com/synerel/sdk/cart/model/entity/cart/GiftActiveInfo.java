/*
 * Wraps one ActiveInfo holding a gift promotion's details.
 */
package com.synerel.sdk.cart.model.entity.cart;

/**
 * 赠品（如满就送等）活动相关信息
 */
public class GiftActiveInfo {
    public ActiveInfo activeInfo;
}
