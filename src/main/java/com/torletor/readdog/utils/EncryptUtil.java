/*
 * Turns a string into AES ciphertext under a fixed key made from a string literal, returned as
 * Base64 on one line with no breaks. The same input always gives the same output, and the Me test
 * relies on this to compare the stored preference.
 */
package com.torletor.readdog.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts what the app keeps in its preferences: AES, Base64 text.
 */
public class EncryptUtil {

    /**
     * getBytes uses the platform charset, and the length of these bytes sets the AES key size.
     */
    private static final byte[] KEY = "torletor.readdog".getBytes();

    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("utf-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any cipher or charset failure, and a null text, becomes an unchecked exception, so
            // callers handle no checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
