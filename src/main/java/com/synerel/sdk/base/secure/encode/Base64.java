/*
 * Decodes Base64 text to bytes through Android's own Base64 decoder with its DEFAULT flags.
 */
package com.synerel.sdk.base.secure.encode;

/**
 * Base64 解码（服务端下发的验证码图片）。
 */
public class Base64 {

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
