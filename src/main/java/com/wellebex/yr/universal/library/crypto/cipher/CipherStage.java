package com.wellebex.yr.universal.library.crypto.cipher;

/**
 * 加密算法链的单个阶段
 *
 */

public abstract class CipherStage implements Encryptor, Decryptor {
}
