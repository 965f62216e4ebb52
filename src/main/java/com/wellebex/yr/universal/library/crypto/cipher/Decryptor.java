/*
 * Byte-to-byte decryption step, paired with Encryptor in CipherStage.
 */
package com.wellebex.yr.universal.library.crypto.cipher;

public interface Decryptor {
    byte[] decrypt(byte[] data);
}
