/*
 * Uses the same three-pass scheme as TripleDesCodec, but built on DefaultDesEngine and
 * StringDecoder, with fixed fallback keys for any key left empty. decryptWithDefaults decodes the
 * text and applies encryptBytes with key3, key2 and key1 in that order. encryptBytes and
 * decryptBytes are single-key passes that CipherChain also calls directly.
 */
package com.wellebex.yr.universal.library.crypto.cipher;

import android.text.TextUtils;

/**
 * 3DES加解密，未传密钥时使用默认密钥
 */

public class DefaultTripleDesCodec {
    public static String decryptWithDefaults(String data, String key1, String key2,
                                             String key3) {
        // Null or empty data returns "" at once, before any key handling.
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String result = "";
        // Fallbacks apply key by key, so a caller may pass only some of the keys.
        if (TextUtils.isEmpty(key1)) {
            key1 = "example1";
        }
        if (TextUtils.isEmpty(key2)) {
            key2 = "example3";
        }
        if (TextUtils.isEmpty(key3)) {
            key3 = "example2";
        }

        // Each key is padded with '0' characters to at least 8, as in TripleDesCodec; for example,
        // "abc" becomes "abc00000".
        if (key1.length() < 8) {
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < 8 - key1.length(); i++)
                buf.append("0");
            key1 = key1 + buf.toString();
        }
        if (key2.length() < 8) {
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < 8 - key2.length(); i++)
                buf.append("0");
            key2 = key2 + buf.toString();
        }
        if (key3.length() < 8) {
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < 8 - key3.length(); i++)
                buf.append("0");
            key3 = key3 + buf.toString();
        }

        byte[] tmp = null;
        // A decode failure is printed, and processing continues with a null array.
        try {
            tmp = StringDecoder.decode(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keys are applied in reverse order, key3 first, with encryptBytes.
        tmp = encryptBytes(tmp, key3);
        tmp = encryptBytes(tmp, key2);
        tmp = encryptBytes(tmp, key1);
        try {
            result = new String(tmp, "utf-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Used by CipherChain.decrypt. The key goes to platform bytes, then a String, then UTF-8, and
     * falls back to the platform bytes if that throws. A failing call is retried once, and a
     * second failure propagates.
     */
    public static byte[] encryptBytes(byte[] contentBytes, String keyParam) {
        DefaultDesEngine des = null;
        try {
            String key = new String(keyParam.getBytes());
            des = new DefaultDesEngine(key.getBytes("UTF-8"));
        } catch (Exception ex) {
            des = new DefaultDesEngine(keyParam.getBytes());
        }
        byte[] data = null;
        try {
            data = des.encrypt(contentBytes);
        } catch (Exception ex) {
            data = des.encrypt(contentBytes);
        }
        return data;
    }

    /**
     * 将加密后数据 解密
     */
    public static byte[] decryptBytes(byte[] contentBytes, String keyParam) {
        // Used by CipherChain.encrypt, with the same key conversion and single retry as
        // encryptBytes.
        DefaultDesEngine des = null;
        try {
            String key = new String(keyParam.getBytes());
            des = new DefaultDesEngine(key.getBytes("UTF-8"));
        } catch (Exception ex) {
            des = new DefaultDesEngine(keyParam.getBytes());
        }
        byte[] data = null;
        try {
            data = des.decrypt(contentBytes);
        } catch (Exception ex) {
            data = des.decrypt(contentBytes);
        }
        return data;
    }
}
