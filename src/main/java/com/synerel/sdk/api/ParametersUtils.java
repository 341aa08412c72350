package com.synerel.sdk.api;

import com.synerel.sdk.base.utils.VipAPISecret;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

/**
 *
 * @描述：把请求参数对象转成请求参数（按名称排序）和请求头
 *
 */
public class ParametersUtils {

    /** Sent by every BaseParam as apiKey; the host app sets it before the first request. */
    public static String API_KEY;

    /** Header carrying the user secret, the same name BankCardExecutor uses. */
    private static final String HEADER_USER_SECRET = "usersecret";

    /**
     * A TreeMap keeps parameters sorted by name, which gives getReqURL its key order.
     */
    private TreeMap<String, String> mReqMap = new TreeMap<String, String>();
    private HashMap<String, String> mHeaderMap = new HashMap<String, String>();

    public ParametersUtils(BaseParam param) {
        this(param, null);
    }

    /**
     * Reads every instance field of param, its own first and then its superclasses' (a field
     * redeclared in a subclass hides the parent's). Null values and @VipAPIIgnore fields are left
     * out; @VipAPISecret fields go to the usersecret header instead of the parameters.
     */
    public ParametersUtils(BaseParam param, HashMap<String, String> headers) {
        if (headers != null) {
            // Caller headers go in first, so a @VipAPISecret value replaces any usersecret passed
            // in here.
            mHeaderMap.putAll(headers);
        }
        if (param == null) {
            return;
        }
        HashSet<String> seen = new HashSet<String>();
        for (Class<?> clz = param.getClass(); clz != null && clz != Object.class; clz = clz.getSuperclass()) {
            for (Field field : clz.getDeclaredFields()) {
                // Static and compiler-generated fields, such as an inner class's outer reference,
                // are never sent.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || !seen.add(field.getName())) {
                    continue;
                }
                if (field.isAnnotationPresent(VipAPIIgnore.class)) {
                    continue;
                }
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(param);
                } catch (IllegalAccessException e) {
                    continue;
                }
                // A null field is left out entirely rather than sent as the text "null".
                if (value == null) {
                    continue;
                }
                if (field.isAnnotationPresent(VipAPISecret.class)) {
                    // Only one secret header exists. If several fields are marked, the one read
                    // last wins, and superclasses are read after subclasses.
                    mHeaderMap.put(HEADER_USER_SECRET, String.valueOf(value));
                } else {
                    mReqMap.put(field.getName(), String.valueOf(value));
                }
            }
        }
    }

    /**
     * Current time in milliseconds.
     */
    public static long getExactlyCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * The query part, "?k1=v1&k2=v2" in key order with UTF-8 encoded values, or "" when there
     * are no parameters.
     */
    public String getReqURL() {
        StringBuilder buf = new StringBuilder();
        for (Map.Entry<String, String> entry : mReqMap.entrySet()) {
            buf.append(buf.length() == 0 ? '?' : '&').append(entry.getKey()).append('=');
            try {
                // Only values are encoded. Keys are appended as the raw field names.
                buf.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java runtime must support, so this fallback is not
                // reached in practice.
                buf.append(entry.getValue());
            }
        }
        return buf.toString();
    }

    public String getReqURL(String baseUrl) {
        return baseUrl + getReqURL();
    }

    /** The parameters as a POST form. */
    public Map<String, String> getReqMap() {
        // Returns the live map, not a copy. Caller changes affect later getReqURL calls.
        return mReqMap;
    }

    public HashMap<String, String> getHeaderMap() {
        // Also the live map, so addHeader and caller edits share it.
        return mHeaderMap;
    }

    public void addHeader(String name, String value) {
        mHeaderMap.put(name, value);
    }
}
