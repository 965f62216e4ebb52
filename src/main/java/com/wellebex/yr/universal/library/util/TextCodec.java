/*
 * Converts bytes to standard padded Base64 text and back; decode takes the text as a char array.
 */
package com.wellebex.yr.universal.library.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * 字节与可保存文本（Base64）之间的转换。
 */
public class TextCodec {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(char[] data) {
        // The chars are encoded as US-ASCII before decoding; input that is not valid Base64 makes
        // the decoder throw IllegalArgumentException.
        return Base64.getDecoder().decode(new String(data).getBytes(StandardCharsets.US_ASCII));
    }
}
