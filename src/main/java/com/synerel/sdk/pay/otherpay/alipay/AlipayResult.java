/*
 * Parses the result string of an Alipay payment call into its resultStatus and memo values and
 * compares the status with the success and cancel codes. A missing or malformed part leaves its
 * value null, so both checks then return false.
 */
package com.synerel.sdk.pay.otherpay.alipay;

import android.text.TextUtils;

/**
 * 解析支付宝PayTask.pay返回的结果串：resultStatus={9000};memo={...};result={...}
 * 9000为支付成功，6001为用户取消。
 */
public class AlipayResult {

    public static final String STATUS_SUCCESS = "9000";
    public static final String STATUS_CANCELED = "6001";

    private String resultStatus;
    private String memo;

    public AlipayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Each ";"-separated part is matched by key prefix; "resultStatus={9000};memo={ok}" yields
        // "9000" and "ok". A memo containing ";" is split apart, loses its closing brace, and ends
        // up null.
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("memo")) {
                memo = getValue(part, "memo");
            }
        }
    }

    private static String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // lastIndexOf lets a value contain "}" itself, so "memo={x}y}" gives "x}y". "memo={}"
        // gives an empty string.
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return null;
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /** 支付宝返回的说明文字(memo) */
    public String getResultStatusMsg() {
        return memo;
    }

    public boolean isSuccess() {
        return STATUS_SUCCESS.equals(resultStatus);
    }

    public boolean isCanceled() {
        return STATUS_CANCELED.equals(resultStatus);
    }
}
