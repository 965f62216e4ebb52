/*
 * Byte-to-byte encryption step, implemented by CipherStage alongside Decryptor.
 */
package com.wellebex.yr.universal.library.crypto.cipher;

public interface Encryptor {
    byte[] encrypt(byte[] data);
}
