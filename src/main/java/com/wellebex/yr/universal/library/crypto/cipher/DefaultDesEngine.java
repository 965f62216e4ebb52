/*
 * DesEngine with no changes: the key goes straight to the DesEngine constructor, so only its first
 * eight bytes count.
 */
package com.wellebex.yr.universal.library.crypto.cipher;

import com.wellebex.yr.universal.library.crypto.DesEngine;

/**
 * 默认密钥3DES使用的单DES，与 {@link DesEngine} 相同。
 */
public class DefaultDesEngine extends DesEngine {

    public DefaultDesEngine(byte[] key) {
        super(key);
    }
}
