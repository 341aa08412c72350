/*
 * Parses numbers leniently by trimming the input and falling back to a default, and formats
 * decimals at a fixed scale.
 */
package com.synerel.sdk.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 宽松的数字解析：null、空串或格式不对时返回默认值（未给出时为 0）。
 */
public class NumberUtils {

    public static int getInt(String value) {
        return getInt(value, 0);
    }

    /**
     * A null value throws NullPointerException at trim. The catch turns that into defValue, as it
     * does for "12a" or for an out-of-range "3000000000".
     */
    public static int getInt(String value, int defValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * There is no overload that takes a default, so every failure gives 0.
     */
    public static long getLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static double getDouble(String value) {
        return getDouble(value, 0d);
    }

    public static double getDouble(String value, double defValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * The value with exactly scale decimals, rounded half up: format(5, 2) is "5.00".
     */
    public static String format(double value, int scale) {
        // String.valueOf keeps the double's shortest decimal text, so format(2.675, 2) gives
        // "2.68" instead of rounding the binary value down. NaN or infinity makes BigDecimal throw
        // NumberFormatException.
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
