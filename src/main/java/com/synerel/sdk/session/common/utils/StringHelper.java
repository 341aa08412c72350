package com.synerel.sdk.session.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input checks for account, phone and name fields; null never matches.
 */
public class StringHelper {

    /** 手机号：1 开头的 11 位数字 */
    public static boolean isCellphone(String str) {
        return str != null && str.matches("^1\\d{10}$");
    }

    /** 账号用的手机号，与 isCellphone 规则相同 */
    public static boolean isPhone(String str) {
        return isCellphone(str);
    }

    public static boolean isEmail(String str) {
        return str != null && str.matches("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");
    }

    /** 全部为汉字 */
    public static boolean isChinese(String str) {
        return str != null && str.matches("^[\\u4e00-\\u9fa5]+$");
    }

    public static boolean isPureNumber(String str) {
        return str != null && str.matches("^\\d+$");
    }

    /** 只含字母与数字 */
    public static boolean isNumOrLetter(String str) {
        return str != null && str.matches("^[A-Za-z0-9]+$");
    }

    /**
     * Masks the middle four digits of an 11-digit phone number, e.g. 13812345678 becomes
     * 138****5678; other values are returned unchanged.
     */
    public static String replacePhoneStr(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Reads the whole stream as UTF-8 text; the caller closes the stream.
     */
    public static String inputStream2String(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }
}
