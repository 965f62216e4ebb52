package com.wellebex.mobile.daxd.utils;

import android.util.Base64;

import com.wellebex.mobile.daxd.utils.codec.Base64Encoder;

/**
 * Base64编解码
 *
 *
 */
public class Base64Utils {
	/**
	 * base64编码
	 *
	 * @param content
	 *            待编码的字节数组
	 * @return base64编码后的字符串
	 */
    public static String encode(byte[] content) {
        // Null input gives null rather than throwing.
        return content == null ? null : new Base64Encoder().encode(content);
    }

    /**
     * base64解码
     *
     * @param in
     *            base64编码后的文本
     * @return 解码后的字节数组
     * @throws Exception
     */
    public static byte[] decode(String in) throws Exception {
        // Uses the DEFAULT flags; malformed input throws IllegalArgumentException.
        return Base64.decode(in, Base64.DEFAULT);
    }
}
