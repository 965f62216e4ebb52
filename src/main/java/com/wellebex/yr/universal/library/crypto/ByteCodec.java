package com.wellebex.yr.universal.library.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 编解码，结果以字节数组返回。
 */
public class ByteCodec {

    public static byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }

    public static byte[] decode(String data) {
        return decode(data.getBytes(StandardCharsets.US_ASCII));
    }

    public static byte[] decode(byte[] data) {
        // The MIME decoder skips line breaks and other characters outside the Base64 alphabet.
        return Base64.getMimeDecoder().decode(data);
    }
}
