package com.synerel.vszd.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * String helpers for flags sent as text, prices and countdowns.
 */
public class StringHelper {

    /**
     * True for the text "true" in any case; product flags such as offShelf and saleOut come as
     * "true"/"false".
     */
    public static boolean isTrue(String value) {
        // Null gives false; the literal is the receiver, so nothing throws.
        return "true".equalsIgnoreCase(value);
    }

    /**
     * True for null or text made only of whitespace.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * Reads the whole stream as UTF-8 and closes it.
     */
    public static String inputStream2String(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Closed even when a read fails; the caller must not use the stream afterwards.
            in.close();
        }
        // Decoded only at the end, so a multi-byte character split across two reads stays whole.
        return out.toString("UTF-8");
    }

    /**
     * The text struck through, as for an original price.
     */
    public static SpannableString strikeThrough(String text) {
        SpannableString ss = new SpannableString(text);
        // text must not be null; the span covers every character.
        ss.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Two digits at least: 7 gives "07", 12 gives "12".
     */
    public static String formatTime(int t) {
        return t < 10 ? "0" + t : String.valueOf(t);
    }

    /**
     * Seconds left as minutes and seconds, e.g. 90 gives "01:30".
     */
    public static String getFormatTimeMsg(int seconds) {
        // Minutes are not capped: 3700 gives "61:40".
        return formatTime(seconds / 60) + ":" + formatTime(seconds % 60);
    }
}
