/*
 * Pairs an AreaLevelDetailInfo with a list of AreaLevelItem entries.
 */
package com.synerel.sdk.address.model.entity;

import java.util.List;

public class AreaLevelInfo {

    public AreaLevelDetailInfo info;
    public List<AreaLevelItem> list;
}
