/*
 * Pairs the root of an AreaLevelItem chain with its detail record.
 */
package com.synerel.sdk.address.model.entity;

public class FullAreaLevelInfo {
    public AreaLevelItem root;
    public AreaLevelDetailInfo info;
}
