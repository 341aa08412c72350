package com.synerel.sdk.base.utils;

/**
 * 字符串工具。
 */
public class StringUtils {

    /**
     * True for null, blank text, or a number equal to zero ("0", "0.00"); false for other text.
     */
    public static boolean isEmptyOrZero(String value) {
        if (value == null || value.trim().length() == 0) {
            return true;
        }
        try {
            // "0.00", "-0" and "1e-400" (which underflows) count as zero; "NaN" does not.
            return Double.parseDouble(value.trim()) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
