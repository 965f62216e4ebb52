/*
 * Prepares a parameter map for a request. signParams replaces each value with a TripleDesCodec
 * ciphertext made under three fresh UUID keys, and adds those keys RSA-encrypted as dkey1 to
 * dkey3. It then adds a digest of the sorted query string as singnStr. The map is changed in
 * place, so the caller sends the same map object afterwards.
 */
package com.wellebex.yr.universal.library.crypto;

import com.wellebex.yr.universal.library.util.DigestUtils;
import com.wellebex.yr.universal.library.util.UuidGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RequestSigner {

    public static String encodeValue(String value) {
        String digest = DigestUtils.digest(value);
        return digest;
    }

    /**
     * Keys are sorted in natural String order, so equal maps give equal strings, and null values
     * print as empty. For example, {b=2, a=null} gives "a=&b=2", and an empty map gives "".
     */
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder();
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        int index = 0;
        String value;
        for (String key : keys) {
            value = params.get(key);
            stringBuilder.append(((index == 0) ? "" : "&")).append(key).append(
                    '=').append(value == null ? "" : value);
            index++;
        }

        return stringBuilder.toString();
    }

    /**
     * Reserved names are rejected first because they are written later. TripleDesCodec.encrypt
     * rejects empty data, so any empty or null value makes this throw a RuntimeException. Values
     * processed before that point stay encrypted in the map.
     */
    public static void signParams(Map<String, String> params, String publicKey) {
        String[] unsupportedKeys = new String[] { "dkey1", "dkey2", "dkey3",
                "singnStr" };
        for (String key : unsupportedKeys) {
            if (params.containsKey(key)) {
                throw new RuntimeException("参数中不允许使用约定关键字：" + key);
            }
        }

        // New keys on every call, so the same params produce different ciphertexts each time.
        String key1 = UuidGenerator.newUuid();
        String key2 = UuidGenerator.newUuid();
        String key3 = UuidGenerator.newUuid();
        try {
            for (String key : params.keySet()) {
                String value = params.get(key);
                params.put(key, TripleDesCodec.encrypt(value, key1, key2, key3));
            }
            String dkey1 = RsaCodec.encryptRsaUtf8(key1, publicKey);
            String dkey2 = RsaCodec.encryptRsaUtf8(key2, publicKey);
            String dkey3 = RsaCodec.encryptRsaUtf8(key3, publicKey);
            params.put("dkey1", dkey1);
            params.put("dkey2", dkey2);
            params.put("dkey3", dkey3);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

        // The digest covers the encrypted values and the three dkey entries, in sorted order. If
        // this step throws, the map is left without a singnStr entry.
        try {
            String queryString = RequestSigner.buildQueryString(params);
            String signature = RequestSigner.encodeValue(queryString);
            params.put("singnStr", signature);
        } catch (Exception e) {
        }
    }
}
