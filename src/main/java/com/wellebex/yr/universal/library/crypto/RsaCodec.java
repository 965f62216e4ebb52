/*
 * Encrypts a string with an RSA public key using RSA/ECB/PKCS1Padding. The input bytes are split
 * into chunks of at most 117 bytes, each chunk is encrypted separately, and the outputs are
 * concatenated before ByteCodec encodes them. loadPublicKey turns the key text, through
 * ByteCodec.decode, into X.509 key bytes, and encryptRsaUtf8 fixes the charset to UTF-8.
 */
package com.wellebex.yr.universal.library.crypto;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCodec {
    /**
     * A null or empty charset means the platform default is used both for the input bytes and for
     * the returned string. Any exception, including a bad key, is rethrown with the charset in its
     * message.
     */
    public static String encryptRsa(String encryptContent, String publicKeyStr,
                                    String charset) throws Exception {
        try {
            PublicKey key = loadPublicKey(publicKeyStr, charset);
            // 对数据加密
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            int inputLen;
            if (TextUtils.isEmpty(charset)) {
                inputLen = encryptContent.getBytes().length;
            } else {
                inputLen = encryptContent.getBytes(charset).length;
            }
            int offSet = 0;
            byte[] cache;
            byte[] inputData;
            if (TextUtils.isEmpty(charset)) {
                inputData = encryptContent.getBytes();
            } else {
                inputData = encryptContent.getBytes(charset);
            }
            int i = 0;
            // 对数据分段加密
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // For 250 input bytes, the loop encrypts bytes 0 to 116, 117 to 233 and 234 to 249 in
            // three doFinal calls. Each call's output is one RSA block the size of the key
            // modulus.
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > 117) {
                    cache = cipher.doFinal(inputData, offSet, 117);
                } else {
                    cache = cipher.doFinal(inputData, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                // The offset is recomputed from the chunk count rather than incremented, which
                // gives the same positions 0, 117, 234 and so on.
                offSet = i * 117;
            }
            byte[] encryptedData = ByteCodec.encode(out.toByteArray());
            out.close();
            if (TextUtils.isEmpty(charset)) {
                return new String(encryptedData);
            } else {
                return new String(encryptedData, charset);
            }
        } catch (Exception e) {
            throw new Exception("error occured in rsaEncrypt: charset = " + charset, e);
        }
    }

    /**
     * The key text is turned into bytes with the given charset, or the platform default when it is
     * empty, before ByteCodec.decode.
     */
    public static PublicKey loadPublicKey(String publicKeyStr, String charset) throws Exception {
        byte[] buffer = ByteCodec.decode(TextUtils.isEmpty(charset) ? publicKeyStr.getBytes() : publicKeyStr.getBytes(charset));
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    public static String encryptRsaUtf8(String encryptContent, String publicKeyStr)
            throws Exception {
        return encryptRsa(encryptContent, publicKeyStr, "UTF-8");
    }
}
