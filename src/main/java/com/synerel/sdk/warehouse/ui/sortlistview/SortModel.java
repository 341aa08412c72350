/*
 * Plain mutable holder pairing a display name with its sort letters; both fields start null and
 * are stored unchecked, so callers set them before use.
 */
package com.synerel.sdk.warehouse.ui.sortlistview;

/**
 * 列表项：名称及其拼音首字母（非字母为 "#"）
 */
public class SortModel {

    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
