/*
 * Applies one DES pass from DefaultTripleDesCodec keyed by secretKey, after any delegate stage:
 * encrypt calls the codec's decryptBytes and decrypt calls its encryptBytes.
 */
package com.wellebex.yr.universal.library.crypto.cipher;

public class CipherChain extends CipherStage {

    private String secretKey = "example_prefs_key";

    private CipherStage delegate;

    @Override
    public byte[] encrypt(byte[] data) {
        if (delegate != null) {
            data = delegate.encrypt(data);
        }
        data = DefaultTripleDesCodec.decryptBytes(data,secretKey);
        return data;
    }

    @Override
    public byte[] decrypt(byte[] data) {
        if (delegate != null) {
            data = delegate.decrypt(data);
        }
        data = DefaultTripleDesCodec.encryptBytes(data,secretKey);
        return data;
    }
}
