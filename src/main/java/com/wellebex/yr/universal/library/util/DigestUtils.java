/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte result as 32 lowercase hex
 * characters.
 */
package com.wellebex.yr.universal.library.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具：MD5，小写十六进制。
 */
public class DigestUtils {

    public static String digest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Each byte becomes two digits, high nibble first; the mask undoes sign extension.
                // For example, byte 0xAB (-85): -85 >> 4 is -6, and -6 & 0xf is 10, giving 'a';
                // 0xAB & 0xf is 11, giving 'b'.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
