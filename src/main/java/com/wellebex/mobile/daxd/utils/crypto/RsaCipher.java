/*
 * Performs RSA decryption, and encryption with a private key, on data of any length. The input is
 * cut into fixed-size blocks, each block goes through its own PKCS#1-padded doFinal, and the
 * outputs are concatenated. Keys arrive as Base64 PKCS#8 strings and are parsed on every call.
 */
package com.wellebex.mobile.daxd.utils.crypto;

import com.wellebex.mobile.daxd.utils.Base64Utils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Rsa加密解密 支持分段加密解密
 */
public class RsaCipher {

    /**
     * Removes CR and LF so a key stored with wrapped lines still Base64-decodes; null passes
     * through unchanged.
     */
    private static String removeLineBreaks(String s) {
        // 去掉换行
        if (null == s) return null;
        return s.replaceAll("\\r", "").replaceAll("\\n", "");
    }

    /**
     * Each 128-byte slice of data is one ciphertext block. For example, 256 input bytes give two
     * doFinal calls at offsets 0 and 128, and their plaintexts are joined in order.
     */
    public static byte[] decryptByPrivateKey(byte[] data, String privateKey) throws Exception {
        byte[] keyBytes = Base64Utils.decode(removeLineBreaks(privateKey));

        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);

        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");

        cipher.init(Cipher.DECRYPT_MODE, privateK);

        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;

        // 对数据分段解密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The next offset comes from the block counter, so it always lands on a block
            // boundary.
            offSet = i * MAX_DECRYPT_BLOCK;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();

        return decryptedData;
    }

    /**
     * Plaintext goes in slices of at most 117 bytes. For example, 300 bytes split into 117, 117
     * and 66 yield 3 × 128 = 384 output bytes. The key string is decoded as given.
     */
    public static byte[] encryptByPrivateKey(byte[] data, String privateKey) throws Exception {
        byte[] keyBytes = Base64Utils.decode(privateKey);

        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, privateK);
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return encryptedData;
    }

    /**
     * 128 bytes is the block size of a 1024-bit RSA key.
     */
    private static final int MAX_DECRYPT_BLOCK = 128;
    /**
     * 117 is 128 minus the 11 bytes PKCS#1 v1.5 padding needs.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;
}
