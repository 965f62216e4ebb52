/*
 * Encrypts and decrypts with single DES in ECB mode while keeping the output as long as the input.
 * Both public methods call crypt, which builds a new Cipher each time; full blocks go straight
 * through, a ragged end uses ciphertext stealing, and data under eight bytes is XORed with the
 * encrypted zero block.
 */
package com.wellebex.yr.universal.library.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 单DES（ECB），密钥取前8字节。
 * encrypt 与 decrypt 互为逆运算且不改变数据长度：整块按 ECB 处理，末尾不足8字节时用密文挪用
 * （ciphertext stealing）；数据不足8字节时与 DES(全零块) 的前几个字节异或。
 */
public class DesEngine {

    private static final int BLOCK = 8;

    private final SecretKeySpec key;

    public DesEngine(byte[] key) {
        // Longer keys are cut to eight bytes; shorter ones leave the remaining bytes zero.
        byte[] k = new byte[BLOCK];
        System.arraycopy(key, 0, k, 0, Math.min(key.length, BLOCK));
        this.key = new SecretKeySpec(k, "DES");
    }

    public byte[] encrypt(byte[] data) {
        return crypt(data, Cipher.ENCRYPT_MODE);
    }

    public byte[] decrypt(byte[] data) {
        return crypt(data, Cipher.DECRYPT_MODE);
    }

    private byte[] crypt(byte[] data, int mode) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
            int length = data.length;
            byte[] out = new byte[length];
            if (length < BLOCK) {
                // Encrypt mode in both directions, so applying the same XOR again undoes it; empty
                // input gives an empty array.
                cipher.init(Cipher.ENCRYPT_MODE, key);
                byte[] pad = cipher.doFinal(new byte[BLOCK]);
                for (int i = 0; i < length; i++) {
                    out[i] = (byte) (data[i] ^ pad[i]);
                }
                return out;
            }
            cipher.init(mode, key);
            int rest = length % BLOCK;
            int whole = length - rest;
            if (rest == 0) {
                return cipher.doFinal(data);
            }
            // Blocks before the last whole block.
            int head = whole - BLOCK;
            if (head > 0) {
                cipher.doFinal(data, 0, head, out, 0);
            }
            // Last whole block and the short tail (ciphertext stealing; the steps are the same in
            // both directions).
            byte[] last = cipher.doFinal(data, head, BLOCK);
            // For 13 bytes: rest 5, whole 8, head 0, so joined is input bytes 8 to 12 followed by
            // bytes 5 to 7 of last, and output bytes 8 to 12 take bytes 0 to 4 of last.
            byte[] joined = new byte[BLOCK];
            System.arraycopy(data, whole, joined, 0, rest);
            System.arraycopy(last, rest, joined, rest, BLOCK - rest);
            cipher.doFinal(joined, 0, BLOCK, out, head);
            System.arraycopy(last, 0, out, whole, rest);
            return out;
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
