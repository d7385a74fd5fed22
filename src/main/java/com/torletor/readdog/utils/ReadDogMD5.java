/*
 * Hex digest helper: MD5Encode hashes the bytes of origin and writes each of the 16 digest bytes
 * as two lowercase hex digits, giving 32 characters.
 */
package com.torletor.readdog.utils;

import android.text.TextUtils;

import java.security.MessageDigest;

public class ReadDogMD5 {

    /** Signs requests to the user API: ByKey = MD5(userid + ByKey). */
    public static final String ByKey = "torletor_readdog";

    /** Lower-case hex MD5 of origin in the given charset, or the platform's when it is empty. */
    public static String MD5Encode(String origin, String charsetname) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(TextUtils.isEmpty(charsetname) ? origin.getBytes() : origin.getBytes(charsetname));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask turns a negative byte such as -1 into 255, printed as ff, instead of a
                // sign-extended int.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // An unknown charset name surfaces here as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
