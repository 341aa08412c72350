/*
 * Hashes a byte array with SHA-1 or MD5 through MessageDigest and renders the digest as lowercase
 * hex via the shared bytes2Hex helper; null input, or a platform lacking the algorithm, yields
 * null.
 */
package com.synerel.vszd.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EnctryptUtils {

    /**
     * 计算sha1摘要
     *
     * @param srcContent
     * @return
     */
    public static String makeSha1Sum(byte[] srcContent) {
        if (null == srcContent) {
            return null;
        }
        String sha1Hex = null;
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(srcContent);
            byte[] b = sha1.digest();
            sha1Hex = bytes2Hex(b);
        } catch (NoSuchAlgorithmException e) {

        }
        return sha1Hex;
    }

    /**
     * 计算md5摘要
     *
     * @param srcContent
     * @return
     */
    public static String makeMd5Sum(byte[] srcContent) {
        if (null == srcContent) {
            return null;
        }
        String md5sumhex = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(srcContent);
            byte[] b = md5.digest();
            md5sumhex = bytes2Hex(b);
        } catch (NoSuchAlgorithmException e) {

        }
        return md5sumhex;
    }

    /**
     * 将二进制转化为16进制
     *
     * @param byteArray
     * @return
     */
    private static String bytes2Hex(byte[] byteArray) {
        StringBuffer strBuf = new StringBuffer();
        int bytelength = byteArray.length;
        for (int i = 0; i < bytelength; i++) {
            // Bytes 0–15 would print as one hex digit, so a leading zero keeps every byte two
            // characters wide. Negative bytes, masked with 0xFF to 128–255, already print two
            // digits: 0x0A gives "0a", -1 gives "ff".
            if (byteArray[i] >= 0 && byteArray[i] < 16) {
                strBuf.append("0");
            }
            strBuf.append(Integer.toHexString(byteArray[i] & 0xFF));
        }
        return strBuf.toString();
    }

}
