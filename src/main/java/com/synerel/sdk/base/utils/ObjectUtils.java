package com.synerel.sdk.base.utils;

/**
 * 空值相关工具。
 */
public class ObjectUtils {

    /** True when obj is null. */
    public static boolean checkNull(Object obj) {
        return obj == null;
    }

    /** Throws a NullPointerException with message when obj is null. */
    public static void checkNullAndThrow(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    /** Null-safe equals: two nulls are equal. */
    public static boolean equals(Object a, Object b) {
        // Follows a's equals, so equals(a, b) can differ from equals(b, a).
        return a == null ? b == null : a.equals(b);
    }
}
