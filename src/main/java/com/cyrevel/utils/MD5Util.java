/*
 * Turns a string into its MD5 digest written as hex text.
 */
package com.cyrevel.utils;

import java.security.MessageDigest;

public class MD5Util {

    /**
     * The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String getMD5Code(String text) {
        try {
            // Null text is hashed like the empty string instead of failing.
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // High nibble first; masking with 0xF drops the sign bits that shifting a negative
                // byte carries in.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
