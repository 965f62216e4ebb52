/*
 * Turns Base64 text into bytes through ByteCodec.decode, which reads the string as US-ASCII and
 * skips line breaks.
 */
package com.wellebex.yr.universal.library.crypto.cipher;

import com.wellebex.yr.universal.library.crypto.ByteCodec;

/**
 * 将服务端返回的 Base64 文本还原为字节。
 */
public class StringDecoder {

    public static byte[] decode(String data) {
        return ByteCodec.decode(data);
    }
}
