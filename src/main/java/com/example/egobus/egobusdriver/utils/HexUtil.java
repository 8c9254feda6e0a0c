/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex characters.
 */
package com.example.egobus.egobusdriver.utils;

import java.security.MessageDigest;

public class HexUtil {

    /**
     * 32 位小写的 MD5
     */
    public static String get32MD5Str(String str) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Writes two zero-padded digits per byte: 0x0a gives "0a" and -1 gives "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
