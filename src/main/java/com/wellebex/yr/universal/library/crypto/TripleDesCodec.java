/*
 * Runs a string through three DesEngine passes with three text keys, each padded with '0'
 * characters to at least 8. encrypt UTF-8-encodes the data, applies DesEngine.decrypt with key1,
 * key2 and key3 in that order, and ByteCodec-encodes the result. decrypt ByteCodec-decodes the
 * text, applies DesEngine.encrypt with key3, key2 and key1, and reads the bytes as UTF-8, so it
 * runs the opposite engine method in the reverse key order. encryptBytes and decryptBytes each
 * build a new DesEngine for one key.
 */
package com.wellebex.yr.universal.library.crypto;

public class TripleDesCodec {
    public static String decrypt(String data, String key1, String key2,
                                 String key3) throws Exception {
        // Each key must be non-empty; unlike in encrypt, the data argument is not checked here.
        if (key1 == null || key1.length() < 1 || key2 == null
                || key2.length() < 1 || key3 == null || key3.length() < 1) {
            throw new Exception("3Des decrypt is less of key length 3");
        }
        // A key "abc" becomes "abc00000". Keys of 8 or more characters are kept whole, not cut.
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
        tmp = ByteCodec.decode(data);
        // Keys are applied in reverse order, key3 first, with the engine's encrypt method.
        tmp = encryptBytes(tmp, key3);
        tmp = encryptBytes(tmp, key2);
        tmp = encryptBytes(tmp, key1);
        String result = null;
        try {
            // Malformed bytes do not throw here, because the String constructor replaces them.
            result = new String(tmp, "utf-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * The key string is turned into platform-charset bytes, rebuilt into a String and encoded as
     * UTF-8. If that throws, the platform-charset bytes are used directly. A failing engine call
     * is tried once more, and a second failure propagates to the caller.
     */
    public static byte[] encryptBytes(byte[] contentBytes, String keyParam) {
        DesEngine des = null;
        try {
            String key = new String(keyParam.getBytes());
            des = new DesEngine(key.getBytes("UTF-8"));
        } catch (Exception ex) {
            des = new DesEngine(keyParam.getBytes());
        }
        byte[] data = null;
        try {
            data = des.encrypt(contentBytes);
        } catch (Exception ex) {
            data = des.encrypt(contentBytes);
        }
        return data;
    }

    public static String encrypt(String data, String key1, String key2,
                                 String key3) throws Exception {
        // Null or empty data is rejected along with empty keys, so an empty string can never be
        // encrypted.
        if (data == null || data.length() <= 0 || key1 == null
                || key1.length() < 1 || key2 == null || key2.length() < 1
                || key3 == null || key3.length() < 1) {
            throw new Exception("3Des encrypt is less of key length 3");
        }
        byte[] contentBytes = null;
        try {
            // UTF-8 is always supported by Java, so contentBytes is not left null here in
            // practice.
            contentBytes = data.getBytes("UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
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
        // Keys are applied in forward order, key1 first, with the engine's decrypt method.
        tmp = decryptBytes(contentBytes, key1);
        tmp = decryptBytes(tmp, key2);
        tmp = decryptBytes(tmp, key3);
        byte[] result = ByteCodec.encode(tmp);
        String b = new String(result);
        return b;
    }

    /**
     * Same key conversion and single retry as encryptBytes, but calls DesEngine.decrypt.
     */
    public static byte[] decryptBytes(byte[] contentBytes, String keyParam) {
        DesEngine des = null;
        try {
            String key = new String(keyParam.getBytes());
            des = new DesEngine(key.getBytes("UTF-8"));
        } catch (Exception ex) {
            des = new DesEngine(keyParam.getBytes());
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
